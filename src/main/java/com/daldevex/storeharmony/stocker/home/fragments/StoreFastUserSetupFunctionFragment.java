/*
 * Builds the home screen for a standard user. onResume calls updateViews, which greets the user by
 * full name and shows their recent-info notice, both taken from HarmonyGlobalContext's standard
 * user, and makes the referral panel open the referral form. It carries the same Paystack and
 * ApiCallback plumbing as the store setup screen. A successful card transaction here records a
 * WALLET charge and calls fundUserWalletAsync, but nothing in this class calls the card SDK, and
 * the subscription panel is always hidden.
 */
package com.daldevex.storeharmony.stocker.home.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import co.paystack.android.Paystack;
import co.paystack.android.Transaction;

import com.daldevex.storeharmony.api.StoreReportsApi;
import com.daldevex.storeharmony.api.model.CardChargeRequest;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.StoreIntel;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.devmarvel.creditcardentry.library.CreditCardForm;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as click listener, Paystack callback and ApiCallback<Result>, so replies from
 * both the card SDK and the wallet API land in this class.
 */
public class StoreFastUserSetupFunctionFragment extends Fragment implements View.OnClickListener, Paystack.TransactionCallback, ApiCallback<Result> {

    public static final String HOME_REPORT_ARG = "param1";
    /**
     * Assigned in updateViews and disabled in onSuccess(Transaction), so that callback relies on
     * updateViews having run.
     */
    private CreditCardForm creditCardform;
    private View view;

    private StoreIntel mReportType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
    }

    private View getParentView() {
        return  view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_home_store_user_fastsetup, container, false);

        return view;
    }

    /**
     * Rebuilt on each onResume; it needs the view from onCreateView and a non-null standard user
     * from HarmonyGlobalContext.
     */
    public void updateViews() {
        MyApplication app = MyApplication.getInstance();
        StoreWrapper defaultPreference = app.getDefStore();
        creditCardform = (CreditCardForm) getParentView().findViewById(R.id.credit_card_form);


        HarmonyGlobalContext userContext = new HarmonyGlobalContext(getActivity());
        userContext.getFeaturesSet();

        View referralWelcome = getParentView().findViewById(R.id.referralWelcome);
        // Unlike the store screen, where this panel is hidden, here the panel itself is visible
        // and acts as the referral button.
        referralWelcome.setVisibility(View.VISIBLE);
        referralWelcome.setOnClickListener(this);


        View subscribePanel = getParentView().findViewById(R.id.paymentSubscribeLayout);
        // The payment panel is always hidden, yet its button listener and card form are still set
        // up below.
        subscribePanel.setVisibility(View.GONE);


        Button submitSubscriptionPayments = (Button) getParentView().findViewById(R.id.acceptSubscriptionPaymentsNow);
        submitSubscriptionPayments.setOnClickListener(this);

        CreditCardForm creditCardForm =  (CreditCardForm) getParentView().findViewById(R.id.credit_card_form);
        creditCardForm.setCardNumber("", true);


        User currentUser = userContext.getStandardUser();

        TextView notificationLabel = (TextView) getParentView().findViewById(R.id.importantNoticeLabel);

        TextView infoUserLabel =  (TextView) getParentView().findViewById(R.id.infoUserTitleLabel);

        View welcomeNoticePanel = getParentView().findViewById(R.id.welcomeNoticePanel);

        // The panel shows only for non-empty recent info, while the label below is set either way.
        if(currentUser.getRecentInfo() != null && !currentUser.getRecentInfo().isEmpty()) {
            welcomeNoticePanel.setVisibility(View.VISIBLE);
        }else{
            welcomeNoticePanel.setVisibility(View.GONE);
        }

        infoUserLabel.setText("Hi, "+currentUser.getFullname());

        notificationLabel.setText(currentUser.getRecentInfo());

    }

    public StoreFastUserSetupFunctionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume()
    {
        super.onResume();
        updateViews();

    }

    @Override
    public void onClick(View view) {
        // Only the referral welcome panel is handled. Every other click, including the
        // subscription button, falls through and does nothing.
        switch (view.getId()){
            case R.id.referralWelcome:{
                Intent posIntent = new Intent(getContext(), StockerFragmentDisplayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("formid", "referform");
                bundle.putString("title", "Manage Referrals");
                posIntent.putExtras(bundle);
                startActivity(posIntent);
                break;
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

    @Override
    public void onSuccess(Transaction transaction) {
        String tokenRef = transaction.getReference();
        Log.v("Token", tokenRef + "");
        Log.v("CARD", transaction.getReference());
        hideDialog();
        showMessageDialog("Payment Successful!...Updating Your Account Status...Please Wait...");
        creditCardform.setEnabled(false);

        try{
            MyApplication app = MyApplication.getInstance();
            StoreWrapper defaultPreference = app.getDefStore();

            StoreReportsApi api = new StoreReportsApi(defaultPreference.getUsername(), defaultPreference.getApi_token());
            CardChargeRequest ccrequest = new CardChargeRequest();

            ccrequest.setCardChargeAmount(defaultPreference.getResult().getMonthlyFees());
            ccrequest.setTransactionNo(tokenRef);
            ccrequest.setChargeType("WALLET");
            ccrequest.setStatus("PENDING");
            ccrequest.setStoreId(defaultPreference.getStoreId());
            ccrequest.setChargeDate(new Date());
            ccrequest.setChargeToken(defaultPreference.getApi_token());

            app.getSqlKeep().persistEntity(ccrequest);

            api.fundUserWalletAsync(defaultPreference.getStoreId(), defaultPreference.getApi_token(), ccrequest, this);
        }catch(Exception e){
            e.printStackTrace();
            // A failure to build or send the request is routed into onFailure with null arguments,
            // which reads none of them, so the user sees the same message as for a rejected
            // request.
            onFailure(null, 0, null);
        }



    }

    /**
     * ProgressDialog
     */
    private ProgressDialog dialog;

    /**
     * Each call builds a new dialog and overwrites the field, so hideDialog can only reach the
     * most recent one.
     */
    public void showMessageDialog(String message){

        dialog = new ProgressDialog(getContext());
        dialog.setMessage(message);
        dialog.show();
    }

    public void showMessageDialog(int messageId){

        // Looks the text up from a string resource id through getContext(), so the fragment must
        // be attached.
        dialog = new ProgressDialog(getContext());
        dialog.setMessage(getContext().getResources().getString(messageId));
        dialog.show();
    }

    public void hideDialog(){
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void beforeValidate(Transaction transaction) {
        Log.v("CARD", transaction.getReference());
        Log.v("Card OTP Call", transaction.getReference());

    }

    @Override
    public void onError(Throwable error, Transaction transaction) {
        Log.v("CARD", transaction.getReference(), error);
        hideDialog();
        showMessageDialog("Card Process Error: Unable To Process Your Card Due To Problems From the Payment Gateway. Please Try Again. Ref: " + transaction.getReference() );

    }

    /**
     * The progress callbacks of ApiCallback are not used by this screen.
     */
    @Override
    public void onDownloadProgress(long currentDownload, long totalDownload, boolean isCompleted) {

    }

    @Override
    public void onUploadProgress(long bytesWritten, long totalBytes, boolean isCompleted) {

    }

    @Override public void onFailure(final ApiException exception, final int responseCode, final Map<String, List<String>> responseHeaders) {

        // Only the failure reply shows a message. Either reply closes the dialog from
        // onSuccess(Transaction). A screen already left drops the reply.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() { @Override public void run() {
            hideDialog();
            showMessageDialog("Unable to add your card ");
        }});
    }

    /**
     * No stored user or store data is updated on success.
     */
    @Override public void onSuccess(final Result result, final int responseCode, final Map<String, List<String>> responseHeaders) {

        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() { @Override
        public void run() {
            hideDialog();
        }});
    }
}
