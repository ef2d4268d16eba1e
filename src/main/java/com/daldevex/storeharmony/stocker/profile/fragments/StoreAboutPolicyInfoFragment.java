/*
 * Lets the user edit a store's about text, policy text and category, then save the store through
 * an asynchronous account update. onCreateView builds the API client from the application's
 * default store, binds a field validator to that store, fills the category spinner, and asks for
 * the device's last known location if a location permission is already held. The update button
 * checks the fields and a confirm switch before sending, and adds the cached coordinates when any
 * have been received. The server's answer comes back to this fragment as callback: a successful
 * one replaces the app's default store, pushes it to the activity's shared store model and refills
 * the fields, otherwise an error message is shown.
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
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link StoreAboutPolicyInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StoreAboutPolicyInfoFragment extends Fragment implements View.OnClickListener, SaveDataListener, ApiCallback<Result> {
    /**
     * Bundle keys for the two factory arguments; newInstance writes them and onCreate reads them
     * back under these names.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private OnEditorFragmentInteractionListener mListener;
    private View view;
    private ModelDataValidatorImpl<Store> modelValidator;
    private SwitchCompat activatePaymentProcess, confirmUpdateCheck;
    private StoreSalesUserApi api;
    private Spinner etStoreCategory2 ;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Last known coordinates, written by the location callback and read in onClick; 0.0 for both
     * means no location has arrived.
     */
    private double wayLatitude = 0.0, wayLongitude = 0.0;

    public StoreAboutPolicyInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment StoreAboutPolicyInfoFragment.
     */
    public static StoreAboutPolicyInfoFragment newInstance(String param1, String param2) {
        // Arguments travel in the bundle because Android restores it when it recreates the
        // fragment, whereas values passed in other ways would be lost.
        StoreAboutPolicyInfoFragment fragment = new StoreAboutPolicyInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null, as happens with the empty constructor.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_edit_about_profile, container, false);


        MyApplication instance = MyApplication.getInstance();
        this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        // The application's default store must already be set; its wrapper supplies both the
        // credentials and the store being edited.
        StoreWrapper def = instance.getDefStore();
        try {
            api = new StoreSalesUserApi(def.getUsername(), def.getApi_token());
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Store store = def.getResult();
        // The validator is built over the default store's Store, the same object the spinner below
        // writes its category into.
        modelValidator = new ModelDataValidatorImpl(store, view, container);

        // Either fine or coarse permission is enough; no permission request is made here, so
        // without one the coordinates stay at 0.0.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The last location can be null when the device has no cached fix; binding the
            // listener to the activity removes it when that activity stops.
            fusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {

                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        wayLatitude = location.getLatitude();
                        wayLongitude = location.getLongitude();
                    }
                }
            });
        } else {

            Log.v("LOCATION_TAG", "Permission not granted?");
        }

        // Both text fields are registered under their Store property names with the same length
        // validator setting.
        modelValidator.addEditText("aboutStore", R.id.etAboutStore, new DataLengthFieldValidator(25));
        modelValidator.addEditText("storePolicy", R.id.etPolicyInfo, new DataLengthFieldValidator(25));


        // The array serves both as the spinner items and as the lookup from a selected position
        // back to the category string.
        final String[] deductTagsMapping = getResources().getStringArray(R.array.shopProfiles);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, deductTagsMapping);

        etStoreCategory2 = (Spinner) view.findViewById(R.id.etStoreCategory2);
        etStoreCategory2.setAdapter(adapter);

        // Android also fires this once after the first layout, so the shown entry, which is the
        // first one when no category is saved, is written to the store even without a user pick.
        etStoreCategory2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, picking position 2 stores deductTagsMapping[2] as the category.
                String s = deductTagsMapping[position];
                Log.v("DB", "Setting..." + s);
                store.setCategory(s);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if (store.getCategory() != null) {
            // getPosition returns -1 when the saved category is not one of the array entries.
            int spinnerPosition = adapter.getPosition(store.getCategory());
            etStoreCategory2.setSelection(spinnerPosition);
        }

        Button button = view.findViewById(R.id.updateCentralAcc);
        button.setOnClickListener(this);

        // Read in onClick as a required confirmation before any save.
        this.confirmUpdateCheck = view.findViewById(R.id.confirmUpdateCheck);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other host fails at attach time.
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
        // Clearing the reference stops the fragment from holding the activity after detach.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.updateCentralAcc) {
            // Checks run in order, field validity first and then the confirm switch; either
            // failure shows a message and sends nothing.
            if (!modelValidator.isPageValid()) {
                DroidSystemUtils.showToastSnack("Error. You have not filled the page correctly", v);
                return;
            }

            if(!confirmUpdateCheck.isChecked()){
                DroidSystemUtils.showToastSnack("Error. Confirm the update", v);
                return;
            }

            MyApplication instance = MyApplication.getInstance();
            StoreWrapper wrap = instance.getDefStore();
            // The profile returned by the validator, not the default store object itself, is what
            // gets sent.
            final Store store = modelValidator.getCurrentProfile();

            // Coordinates are copied in just before sending, so a save before the location arrives
            // sends 0.0, 0.0.
            // Coordinates are sent only once the device has given a location.
            if (wayLatitude != 0 || wayLongitude != 0) {
                store.setStoreGpsLatitude(wayLatitude);
                store.setStoreGpsLongitude(wayLongitude);
            }

            try {
                // This fragment is the callback, so the answer arrives in onSuccess or onFailure;
                // the waiting message appears only if the call started without throwing.
                api.updateAccountAsync(store.getId(), wrap.getApi_token(), store, this);
                DroidSystemUtils.showToastSnack("Saving account information now...please wait", v);
            } catch (ApiException e) {
                e.printStackTrace();
                DroidSystemUtils.showToastSnack("Error, unable to save account information", v);
            }
        }
    }

    @Override
    public void onDataActionCompleted(Result networkResponse) {

    }

    @Override
    public void onDataActionFailed(String errorMessage) {

    }

    @Override
    public void onDownloadProgress(long bytesIn, long totalBytes, boolean done) {

    }

    @Override
    public void onUploadProgress(long bytesOut, long bytesTransferred, boolean done) {

    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // The message is posted to the main-thread executor because views may only be touched on
        // the UI thread.
        AppExecutors appExecutors = new AppExecutors();

        appExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                DroidSystemUtils.showToastSnack("Error, unable to connect or server down", view);
            }
        });
    }

    @Override
    public void onSuccess(final Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        // A reply with the success flag unset shows the server message as an error; a successful
        // reply that carries no store result shows nothing.
        if (result.getSuccess()) {
            final Store store_ = result.getData().getStoreResult();
            if (store_ != null) {
                MyApplication instance = MyApplication.getInstance();

                StoreWrapper wrap = instance.getDefStore();
                // The returned store goes into the default wrapper, which is then handed back to
                // the application, so later reads of the default store see the saved values.
                wrap.setResult(store_);
                instance.setDefStoreForUpdate(wrap);

                AppExecutors appExecutors = new AppExecutors();

                appExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may be detached by the time this runs; with no activity
                        // there is no model to update, although the application's copy was already
                        // replaced above.
                        if (getActivity() == null) {
                            return;
                        }
                        // The model is scoped to the activity, so other fragments in the same
                        // activity observe the updated store.
                        GlobalStoreAccountModel globalStoreAccountModel = ViewModelProviders.of(getActivity()).get(GlobalStoreAccountModel.class);
                        globalStoreAccountModel.setStore(wrap);

                        // Fields are refilled from the server's copy, so the form shows what was
                        // actually saved.
                        modelValidator.resetFields(store_);
                        DroidSystemUtils.showToastSnack(result.getMessage(), view);
                    }
                });
            }
        } else {
            AppExecutors appExecutors = new AppExecutors();

            appExecutors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    DroidSystemUtils.showToastSnack("Error: " + result.getMessage(), view);
                }
            });
        }
    }
}
