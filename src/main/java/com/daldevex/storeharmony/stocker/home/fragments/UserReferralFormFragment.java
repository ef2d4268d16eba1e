/*
 * Collects a name, email and mobile number for someone to refer, checks them through a validator
 * bound to the form's edit texts, and sends the referral to the sales user API. Pressing the add
 * button validates first and stops with the failing reason if anything is wrong. On a valid form
 * it marks the referral feature as done in the saved feature set, then sends the request
 * asynchronously. On success it opens a chat to the referred mobile with an invitation carrying
 * the returned referral code and closes the form; on failure it shows the server's response body.
 */
package com.daldevex.storeharmony.stocker.home.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import com.daldevex.storeharmony.api.StoreSalesUserApi;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.UserReferral;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.extras.SocialMediaUtils;
import com.daldevex.storeharmony.stocker.inventory.stockin.BaseStockInFragment;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.validators.DataLengthFieldValidator;
import com.daldevex.storeharmony.stocker.validators.EmailValidator;
import com.daldevex.storeharmony.stocker.validators.MobileValidator;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;

import java.util.List;
import java.util.Map;

/**
 * Form for inviting a new user by referral. Use the
 * {@link UserReferralFormFragment#newInstance} factory method to create an
 * instance of this fragment.
 */
public class UserReferralFormFragment extends BaseStockInFragment implements View.OnClickListener {

	private AppCompatButton addReferralButton;
	private ModelDataValidatorImpl<UserReferral> customerDataWatcher;
	private HarmonyGlobalContext globalContext;
	private View view;
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;

	public UserReferralFormFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @param param1
	 *            Parameter 1.
	 * @param param2
	 *            Parameter 2.
	 * @return A new instance of fragment UserReferralFormFragment.
	 */
	public static UserReferralFormFragment newInstance(String param1, String param2) {
		UserReferralFormFragment fragment = new UserReferralFormFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, as with the no-argument constructor, both params stay null.
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		this.view = inflater.inflate(R.layout.fragment_user_referral_form,
				container, false);
		this.globalContext = new HarmonyGlobalContext(this.getActivity());

		UserReferral customer = new UserReferral();
		// The validator is bound to a fresh UserReferral and the inflated view. Each addEditText
		// links a field name to an edit text id and the check applied to it, and getCurrentProfile
		// later reads the filled-in referral back.
		this.customerDataWatcher = new ModelDataValidatorImpl<UserReferral>(
				customer, this.view, container);

		this.customerDataWatcher.addEditText("userName",
				R.id.etNameToRefer, new DataLengthFieldValidator(4));
		this.customerDataWatcher.addEditText("userEmail",
				R.id.etEmailAddress, new EmailValidator(true));

		this.customerDataWatcher.addEditText("userMobile",
				R.id.etMobilePhone, new MobileValidator(false));

		this.addReferralButton = (AppCompatButton) this.view
				.findViewById(R.id.addReferralButton);
		this.addReferralButton.setOnClickListener(this);
		return this.view;
	}

	@Override
	public boolean isValidForm() {
		// This is the same check the add button runs before sending.
		return this.customerDataWatcher
				.isPageValid();
	}

	@Override
	public void updateFields() {

	}

	@Override
	public void resetFields() {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.addReferralButton) {

			StoreWrapper store = MyApplication.getInstance().getDefStore();
			// The referral is read before validation but is used only after isPageValid passes.
			final UserReferral referral = this.customerDataWatcher.getCurrentProfile();
            Log.v("REFERRAL",""+referral);

			if (!this.customerDataWatcher.isPageValid()) {
				DroidSystemUtils.showToastSnack(
						"Fill Form Properly: "
								+ this.customerDataWatcher
										.getLastValidationErrorReason(), v);
				return;
			}

			HarmonyGlobalContext globalContext = new HarmonyGlobalContext(this.getActivity());

			DroidSystemUtils.showToastSnack(
					"Sending invite...", v);


            // The referral flag is saved before the request is sent, so it stays set whatever the
            // server answers.
            Features f = globalContext.getFeaturesSet();
            f.setReferralDone(true);

            globalContext.saveFeatureSets(f);
			try {
				StoreSalesUserApi userApi = new StoreSalesUserApi(
						store.getUsername(), store.getApi_token());
				// The validated name, email and mobile are sent with the store's id and token; the
				// answer arrives on the anonymous callback below.
				userApi.createReferralAsync(store.getStoreId(), store.getApi_token(),
						referral.getUserName(), referral.getUserEmail(), referral.getUserMobile(),"", new ApiCallback<Result>() {

					@Override
					public void onFailure(ApiException e, int statusCode,
							Map<String, List<String>> responseHeaders) {
						// The failing response body is both logged and shown in a snackbar on the
						// clicked view.
						Log.v("REFERRAL", e.getResponseBody(),e);
						DroidSystemUtils.showToastSnack("Could not create invite at the moment: " + e.getResponseBody(), v);
					}

					@Override
					public void onSuccess(final Result result, int statusCode,
							Map<String, List<String>> responseHeaders) {
						// The chat and dismiss touch the UI, so they are posted to the UI thread.
						// A form already left, before or after the post, drops the answer.
						if (getActivity() == null) return;
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (getActivity() == null) return;
								// The invitation text ends with result.getFields() as the referral
								// code and goes to the referred mobile number; dismiss() then
								// closes the form.
								SocialMediaUtils.chatWithContact(getActivity(), "I will like to invite you to install Stocker. A tool that helps you instantly sell anything over whatsapp and get paid. Click here https://app-invite.example/install to install now and use this referral code: "+ result.getFields(),referral.getUserMobile());
								dismiss();
							}
						});

					}

					@Override
					public void onUploadProgress(long bytesWritten,
							long contentLength, boolean done) {

					}

					@Override
					public void onDownloadProgress(long bytesRead,
							long contentLength, boolean done) {

					}

				});
			} catch (Exception e) {
				// Errors while building the client or sending are only printed; the user has
				// already seen "Sending invite..." and gets no further message.
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
}
