/*
 * Form that creates a store user account. The validator wraps a User, taken from the "obj"
 * argument when one is present and otherwise new, and checks four length-limited fields. On the
 * add button, a valid page is copied into a StoreAuths along with the spinner's role, this
 * device's id and the override switch. That StoreAuths is sent with addStoreUserAsync, using the
 * default store's username, token and id. Results come back through a SimpleApiCallback and are
 * shown on the UI thread. The SaveDataListener methods show the same messages but are not on that
 * path. The host activity must implement OnEditorFragmentInteractionListener.
 */
package com.daldevex.storeharmony.stocker.profile.editorforms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.storeharmony.api.StoreReportsApi;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.StoreAuths;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.home.models.HomeReportFeedLoaderModel;
import com.daldevex.storeharmony.stocker.interfaces.SaveDataListener;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.validators.DataLengthFieldValidator;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;

import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CreateEditCashierFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CreateEditCashierFragment extends Fragment implements View.OnClickListener, SaveDataListener {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Its checked state becomes enableOverride on the StoreAuths sent in onClick.
     */
    private SwitchCompat allowOverrideCheck;

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    /**
     * Activity-scoped model; here it is only read for the selected user, which is logged.
     */
    private HomeReportFeedLoaderModel listModel;
    private OnEditorFragmentInteractionListener mListener;
    private Button addSalesAccountButton;
    private ModelDataValidatorImpl modelValidator;
    private Spinner rolesSpinner;
    private SwitchCompat enableUserAccount;


    public CreateEditCashierFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CreateEditCashierFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static CreateEditCashierFragment newInstance(String param1, String param2) {
        // newInstance stores only the two string parameters, so "obj" is present in the arguments
        // only when a caller builds them with it.
        CreateEditCashierFragment fragment = new CreateEditCashierFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Same activity-scoped instance that other fragments of the activity receive.
        listModel = ViewModelProviders.of(getActivity()).get(HomeReportFeedLoaderModel.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_create_edit_cashier, container, false);
        // Falls back to an empty User when there are no arguments or no "obj" entry, so the form
        // opens blank for a new account.
        User userRecord = new User();
        if (getArguments() != null) {
            User profile = (User) getArguments().getSerializable("obj");
            if (profile != null) {
                userRecord = profile;
            }
        }


        allowOverrideCheck = view.findViewById(R.id.allowOverrideCheck);
        modelValidator = new ModelDataValidatorImpl<>(userRecord, view, container);

        rolesSpinner = view.findViewById(R.id.rolesSpinner);

        // The spinner's entries come from R.array.userroles; the selected text is sent as the
        // user's role.
        String[] choices = getResources().getStringArray(R.array.userroles);
        ArrayAdapter<String> modesAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_dropdown_item, choices);

        rolesSpinner.setAdapter(modesAdapter);
        rolesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Four fields are checked by isPageValid; keys name the User properties the validator
        // binds them to.
        modelValidator.addEditText("email", R.id.etEmailCentral, new DataLengthFieldValidator(7, true));
        modelValidator.addEditText("mobile", R.id.etMobileCentral, new DataLengthFieldValidator(7, 13, true));
        modelValidator.addEditText("fullname", R.id.etFullnameInfo, new DataLengthFieldValidator(7, false));
        modelValidator.addEditText("pwduser", R.id.userPassword, new DataLengthFieldValidator(5, 9, false));


        // getValue reads the current value once, may be null, and does not follow later changes.
        User accountData = listModel.getSelectedUser().getValue();
        Log.v("USER: ", "Selected:" + accountData);


        addSalesAccountButton = view.findViewById(R.id.addSalesAccountButton);

        addSalesAccountButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addSalesAccountButton) {
            Log.v("USER", "" + modelValidator.getCurrentProfile());
            // An invalid page stops here, so no request is built or sent.
            if(!modelValidator.isPageValid()){
                DroidSystemUtils.showToastSnack("Some important fields are missing", v);
                return;
            }

            // String concatenation turns a null selection into the text "null" rather than
            // throwing.
            String roleSelected = "" + rolesSpinner.getSelectedItem();
            User profile = (User) modelValidator.getCurrentProfile();
            // Default store from the application object; it supplies the username, API token and
            // store id used for the request.
            StoreWrapper store = MyApplication.getInstance().getDefStore();

            StoreAuths storeAuths = new StoreAuths();
            // New accounts are always created with commissions 0.0.
            storeAuths.setCommissions(0.0);
            storeAuths.setDeviceId(Utility.getDeviceID());
            storeAuths.setEmail(profile.getEmail());
            storeAuths.setMobile(profile.getMobile());
            storeAuths.setName(profile.getFullname());
            storeAuths.setPass(profile.getPwduser());
            storeAuths.setRole(roleSelected);
            storeAuths.setEnableOverride(allowOverrideCheck.isChecked());

            try {
                DroidSystemUtils.showToastSnack("Adding user account...please wait...", v);
                // A client is built per click from the store's username and token; the token is
                // also passed again with the store id on the call.
                StoreReportsApi apiClient = new StoreReportsApi(store.getUsername(), store.getApi_token());
                apiClient.addStoreUserAsync(store.getStoreId(), store.getApi_token(), storeAuths, new SimpleApiCallback<Result>() {
                    @Override
                    public void onSuccess(Result result, final int statusCode, Map<String, List<String>> responseHeaders) {
                        // The callback may arrive after the fragment has left its activity;
                        // returning early drops the result instead of touching missing views.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // View and snackbar updates are posted to the main thread because views
                        // must only be changed there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clears the form with a fresh User after the server accepts the
                                // account.
                                modelValidator.resetFields(new User());
                                DroidSystemUtils.showToastSnack("Adding user account...completed successfully.", addSalesAccountButton);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Appends the server's response body from the ApiException to the
                                // message so the user sees its reason.
                                DroidSystemUtils.showToastSnack("Adding user account...failed due to server error. Try again " + e.getResponseBody(), addSalesAccountButton);
                            }
                        });
                    }


                });


            } catch (Exception e) {
                // Exceptions while building or starting the request are printed and reported
                // to the user as a failure.
                e.printStackTrace();
                DroidSystemUtils.showToastSnack("Adding user account...failed. Try again", v);
            }


        }
    }

    /**
     * Shows the success message without resetting the form, unlike the API callback in onClick.
     */
    @Override
    public void onDataActionCompleted(Result result) {
        DroidSystemUtils.showToastSnack("Adding user account...completed successfully.", addSalesAccountButton);

    }

    @Override
    public void onDataActionFailed(String error) {
        DroidSystemUtils.showToastSnack("Adding user account...failed. Try again", addSalesAccountButton);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws RuntimeException when the host activity does not implement the listener
        // interface.
        if (context instanceof OnEditorFragmentInteractionListener) {
            mListener = (OnEditorFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment stops referencing the old activity.
        mListener = null;
    }


}
