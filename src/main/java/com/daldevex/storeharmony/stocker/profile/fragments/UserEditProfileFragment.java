/*
 * Lets the user edit the default store's business name, site name, address and registration
 * numbers, its category, its live-store flag and its GPS position, and sends the edited store to
 * the server. onCreateView binds the text fields to a validator holding the store, and starts a
 * last-known-location request whose coordinates are kept in two fields. It also wires a category
 * spinner that writes directly into the store. A save click must pass the validator and the
 * confirm switch, copies any coordinates and the live-store switch into the store, and calls
 * updateAccountAsync with this fragment as the callback. On success the returned store replaces
 * the default wrapper's result in the application and in the activity's GlobalStoreAccountModel,
 * with messages shown on the main thread.
 */
package com.daldevex.storeharmony.stocker.profile.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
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
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.storeharmony.api.StoreSalesUserApi;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.home.models.GlobalStoreAccountModel;
import com.daldevex.storeharmony.stocker.interfaces.SaveDataListener;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.profile.editorforms.OnEditorFragmentInteractionListener;
import com.daldevex.storeharmony.stocker.validators.DataLengthFieldValidator;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A fragment for editing the store's profile details.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnEditorFragmentInteractionListener}
 * interface.
 */
public class UserEditProfileFragment extends Fragment implements View.OnClickListener, SaveDataListener, ApiCallback<Result> {

    /**
     * Bundle keys shared by newInstance and onCreate, so both strings survive the fragment being
     * recreated.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Spinner over the shopProfiles string array; its selection writes the category into the store
     * object.
     */
    private Spinner etStoreCategory2;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Kept so the asynchronous API callbacks have a view to anchor their messages to.
     */
    private View view;
    private StoreSalesUserApi api;
    /**
     * Zero in both means no location has arrived yet; onClick then leaves the store's coordinates
     * as they were, so a position of exactly 0, 0 is handled the same as no fix.
     */
    private double wayLatitude=0, wayLongitude=0;
    private ModelDataValidatorImpl modelValidator;
    private OnEditorFragmentInteractionListener mListener;
    /**
     * Must be switched on before onClick will send anything.
     */
    private SwitchCompat confirmUpdateCheck;
    /**
     * Reflects the store's enableLiveStore flag and is copied back into the store on every save.
     */
    private SwitchCompat activatePaymentProcess;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public UserEditProfileFragment() {
    }

    @SuppressWarnings("unused")
    public static UserEditProfileFragment newInstance(String param1, String param2) {
        UserEditProfileFragment fragment = new UserEditProfileFragment();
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
        view = inflater.inflate(R.layout.fragment_edit_profile, container, false);

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        MyApplication myApplication = MyApplication.getInstance();
        StoreWrapper currentStore = myApplication.getDefStore();

        try {
            // The username and token come from the application's default store wrapper, which
            // onClick and onSuccess read again.
            api = new StoreSalesUserApi(currentStore.getUsername(), currentStore.getApi_token());
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Store store = currentStore.getResult();

        // The validator is given the Store held by the default wrapper, the same object the
        // spinner listener below writes into.
        modelValidator = new ModelDataValidatorImpl(store, view, container);

        /**
         * Edit texts
         */
        modelValidator.addEditText("businessname", R.id.etbusinessnameInfo, new DataLengthFieldValidator(3));
        modelValidator.addEditText("sitename", R.id.etStoreNameInfo, new DataLengthFieldValidator(5));
        modelValidator.addEditText("address", R.id.etStoreAddressInfo, new DataLengthFieldValidator(5));

        modelValidator.addEditText("cacNo", R.id.etCacCentral);
        modelValidator.addEditText("bvnNo", R.id.etBVNCentral);
        modelValidator.addEditText("tinNo", R.id.etTinCentral);

        // The location is read only if fine or coarse location permission is already granted;
        // nothing here requests it, so without either one the coordinates stay 0 and are never
        // sent.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            Log.v("LOCATION_TAG", "Permission not granted?");
        } else {

            // The last location arrives asynchronously. A save made before it arrives keeps the
            // store's coordinates. Passing the activity ties the listener to that activity's
            // lifecycle.
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {
                                // Both fields are set together from one fix, and onClick reads
                                // them at save time.
                                wayLatitude = location.getLatitude();
                                wayLongitude = location.getLongitude();
                                Log.v("LOCATION_TAG2", String.format(Locale.US, "%s -- %s", wayLatitude, wayLongitude));
                            }
                        }
                    });
        }

        /**
         * Store category mapping
         */
        final String[] deductTagsMapping = getResources().getStringArray(R.array.shopProfiles);

        // The adapter lists the array entries in order, so a spinner position indexes straight
        // into deductTagsMapping.
        final ArrayAdapter<String> adapterCat = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, deductTagsMapping);

        etStoreCategory2 = (Spinner) view.findViewById(R.id.etStoreCategory2);
        etStoreCategory2.setAdapter(adapterCat);
        etStoreCategory2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // For example, choosing position 2 writes deductTagsMapping[2] into the store as
                // its category.
                final String name = deductTagsMapping[position];
                Log.v("DB", "Setting..." + name);
                // Spinner also reports its first selection through this listener, so with no saved
                // category the first array entry is written into the store.
                store.setCategory(name);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        if(store.getCategory() != null) {
            // getPosition matches the saved category against the array entries and returns -1 when
            // it is not among them.
            int spinnerPosition = adapterCat.getPosition(store.getCategory());
            etStoreCategory2.setSelection(spinnerPosition);
        }

        activatePaymentProcess = view.findViewById(R.id.activatePaymentProcess);
        // This only turns the switch on; when the flag is false the switch keeps its state from
        // the layout.
        if(store.getEnableLiveStore()) {
            activatePaymentProcess.setChecked(Boolean.TRUE);
        }

        final Button saveButton = (Button) view.findViewById(R.id.updateCentralAcc);
        // The fragment is the click listener, and onClick acts only on the updateCentralAcc id.
        saveButton.setOnClickListener(this);


        confirmUpdateCheck = view.findViewById(R.id.confirmUpdateCheck);


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here makes a host activity without the listener interface crash at attach time.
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
        if (v.getId() == R.id.updateCentralAcc) {

            // Field validation comes first, then the confirm switch; either one returning early
            // means no request is sent.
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
            // Coordinates are sent only once the device has given a location.
            if (wayLatitude != 0 || wayLongitude != 0) {
                store.setStoreGpsLatitude(wayLatitude);
                store.setStoreGpsLongitude(wayLongitude);
            }
            // The live-store flag is always taken from the switch, so turning it off here clears
            // it on the server copy.
            store.setEnableLiveStore(activatePaymentProcess.isChecked());

            try {
                // The result arrives asynchronously in onSuccess or onFailure; the catch only
                // covers an ApiException thrown while starting the request.
                api.updateAccountAsync(store.getId(), currentStore.getApi_token(), store, this);
                DroidSystemUtils.showToastSnack("Saving account information now...please wait", v);
            } catch (ApiException e) {
                e.printStackTrace();
                DroidSystemUtils.showToastSnack("Error, unable to save account information", v);
            }
        }
    }

    @Override
    public void onDataActionCompleted(Result result) {

    }

    @Override
    public void onDataActionFailed(String message) {

    }


    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // Posted to the main-thread executor so the message is shown on the UI thread whichever
        // thread delivers the callback.
        new AppExecutors().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                DroidSystemUtils.showToastSnack("Error, unable to connect or server down", view);
            }
        });
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onSuccess(final Result result, int statusCode, Map<String, List<String>> responseHeaders) {

        // A delivered reply with success false shows the server's message from the else branch
        // instead of the connection error.
        if(result.getSuccess()) {
            Store store = result.getData().getStoreResult();
            // If the reply carries no store, nothing is updated and no message is shown.
            if(store != null) {

                MyApplication myApplication  = MyApplication.getInstance();

                final Store updatedStore = store;
                final StoreWrapper wrap = myApplication.getDefStore();
                wrap.setResult(updatedStore);

                // Here the new store goes only to the application and the activity's ViewModel; it
                // is not also saved through HarmonyGlobalContext.
                myApplication.setDefStoreForUpdate(wrap);

                new AppExecutors().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The ViewModel is scoped to the activity, so other fragments of that
                        // activity share the updated wrapper.
                        GlobalStoreAccountModel accountModel = ViewModelProviders.of(getActivity()).get(GlobalStoreAccountModel.class);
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
