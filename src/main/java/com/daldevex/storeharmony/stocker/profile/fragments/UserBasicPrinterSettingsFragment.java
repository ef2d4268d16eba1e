/*
 * Lets the user edit the default store's contact phone, contact email and receipt footer text,
 * then sends the edited store to the server. onCreateView builds an API client from the default
 * store's username and token. It also binds those three text fields to a validator that holds that
 * store. A save click must pass the validator and the confirm switch, then starts
 * updateAccountAsync with this fragment as the callback. On success the returned store replaces
 * the one in the default wrapper, which is handed to the application, saved through
 * HarmonyGlobalContext and published to the activity's GlobalStoreAccountModel. Every outcome is
 * reported with a message on the main thread.
 */
package com.daldevex.storeharmony.stocker.profile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.storeharmony.api.StoreSalesUserApi;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.home.models.GlobalStoreAccountModel;
import com.daldevex.storeharmony.stocker.interfaces.SaveDataListener;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.profile.editorforms.OnEditorFragmentInteractionListener;
import com.daldevex.storeharmony.stocker.validators.DataLengthFieldValidator;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import java.util.List;
import java.util.Map;

/**
 * A fragment for editing the store's basic printer and receipt settings.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnEditorFragmentInteractionListener}
 * interface.
 */
public class UserBasicPrinterSettingsFragment extends Fragment implements View.OnClickListener, SaveDataListener, ApiCallback<Result> {

    /**
     * Bundle keys that newInstance writes and onCreate reads back, so the two strings survive the
     * fragment being recreated by the fragment manager.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Kept after onCreateView so the asynchronous API callbacks have a view to anchor their
     * messages to.
     */
    private View view;
    private StoreSalesUserApi api;
    /**
     * Binds store property names to edit-text ids; onClick reads the edited store back from it,
     * and onSuccess refills the fields from the server's copy.
     */
    private ModelDataValidatorImpl modelValidator;
    /**
     * Must be switched on before onClick will send anything, as a second step after field
     * validation.
     */
    private SwitchCompat confirmUpdateCheck;
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private OnEditorFragmentInteractionListener mListener;
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public UserBasicPrinterSettingsFragment() {
    }

    @SuppressWarnings("unused")
    public static UserBasicPrinterSettingsFragment newInstance(String param1, String param2) {
        UserBasicPrinterSettingsFragment fragment = new UserBasicPrinterSettingsFragment();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_basic_user_print_details, container, false);

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        MyApplication myApplication = MyApplication.getInstance();
        StoreWrapper currentStore = myApplication.getDefStore();

        try {
            // The username and token come from the application's default store wrapper, the same
            // one onClick and onSuccess read later.
            api = new StoreSalesUserApi(currentStore.getUsername(), currentStore.getApi_token());
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Store store = currentStore.getResult();

        // The validator is given the Store held by the default wrapper, so the fields start from
        // the current server values.
        modelValidator = new ModelDataValidatorImpl(store, view, container);

        /**
         * Edit texts
         */
        modelValidator.addEditText("contactPhone2", R.id.etContactNo, new DataLengthFieldValidator(3));
        modelValidator.addEditText("contactEmail2", R.id.etContactEmail, new DataLengthFieldValidator(5));
        modelValidator.addEditText("basicStoreInfo", R.id.etReceiptFooter, new DataLengthFieldValidator(5));

        final Button saveButton = (Button) view.findViewById(R.id.updatePrinterSetButton);
        // The fragment is the click listener; onClick tells buttons apart by id, so only
        // updatePrinterSetButton triggers a save.
        saveButton.setOnClickListener(this);

        confirmUpdateCheck = view.findViewById(R.id.confirmUpdateCheck);


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here makes a host activity without the listener interface crash at attach time
        // instead of later.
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
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.updatePrinterSetButton) {

            // The checks run in order, field validation then the confirm switch, and either one
            // returning early means no request is sent.
            if(!modelValidator.isPageValid()) {
                DroidSystemUtils.showToastSnack("Error. You have not filled the page correctly", v);
                return;
            }
            if(!confirmUpdateCheck.isChecked()) {
                DroidSystemUtils.showToastSnack("Error. Confirm the update", v);
                return;
            }

            MyApplication myApplication = MyApplication.getInstance();
            StoreWrapper currentStore = myApplication.getDefStore();

            // getCurrentProfile is cast to Store because the validator was built around a Store in
            // onCreateView.
            Store store = (Store) modelValidator.getCurrentProfile();

            try {
                // The call is asynchronous and its result arrives in onSuccess or onFailure; the
                // catch only covers an ApiException thrown while starting the request.
                api.updateAccountAsync(store.getId(), currentStore.getApi_token(), store, this);
                DroidSystemUtils.showToastSnack("Saving account information now...please wait", v);
            } catch (ApiException e) {
                e.printStackTrace();
                DroidSystemUtils.showToastSnack("Error, unable to save account information", v);
            }
        }
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // The message is posted to the main-thread executor so it is shown on the UI thread
        // whichever thread delivers the callback.
        new AppExecutors().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                DroidSystemUtils.showToastSnack("Error, unable to connect or server down", view);
            }
        });
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }

    @Override
    public void onDataActionCompleted(Result result) {

    }

    @Override
    public void onDataActionFailed(String errorMessage) {

    }

    @Override
    public void onSuccess(final Result result, int statusCode, Map<String, List<String>> responseHeaders) {

        // A reply with success false is still a delivered response, so it goes to the else branch
        // and shows the server's message instead of the connection error.
        if(result.getSuccess()) {
            Store store = result.getData().getStoreResult();
            // If the reply carries no store, nothing is updated and no message is shown.
            if(store != null) {

                MyApplication myApplication  = MyApplication.getInstance();

                final Store updatedStore = store;
                final StoreWrapper wrap = myApplication.getDefStore();
                // The returned store replaces the wrapper's result, and the same wrapper is then
                // passed to the application and saved.
                wrap.setResult(updatedStore);

                myApplication.setDefStoreForUpdate(wrap);

                final FragmentActivity activity = getActivity();
                // When the fragment is no longer attached, the application already holds the new
                // store, but saving and UI updates are skipped because they need the activity.
                if (activity == null) {
                    return;
                }
                HarmonyGlobalContext appContext = new HarmonyGlobalContext (activity);
                appContext.saveDefaultStore(wrap);

                new AppExecutors().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The ViewModel is scoped to the activity, so other fragments of that
                        // activity share the updated wrapper.
                        GlobalStoreAccountModel accountModel = ViewModelProviders.of(activity).get(GlobalStoreAccountModel.class);
                        accountModel.setStore(wrap);

                        // Refilling from the server's store makes the fields show what was
                        // actually saved.
                        modelValidator.resetFields(updatedStore);
                        DroidSystemUtils.showToastSnack(result.getMessage(), view);
                    }
                });
            }

        } else {
            new AppExecutors().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    DroidSystemUtils.showToastSnack("Error: " + result.getMessage(), view);
                }
            });
        }
    }


}
