/*
 * Form that collects a new supplier's business name, mobile line and email, validates them and,
 * once the confirm switch is on, hands the vendor to the activity-scoped ShopVendorDataModel for
 * saving. onCreateView wraps a fresh ShopVendor in the validator and wires the add button. onClick
 * takes the validator's current profile, checks that it is valid and that posting is confirmed,
 * then calls saveVendor with this fragment as the SaveDataListener. The model reports back through
 * onDataActionCompleted or onDataActionFailed, which post their view work through AppExecutors'
 * mainThread executor to reset the form or show a message.
 */
package com.daldevex.storeharmony.stocker.inventory.vendors;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.ShopVendor;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.interfaces.SaveDataListener;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;
import com.daldevex.storeharmony.stocker.inventory.stockin.BaseStockInFragment;
import com.daldevex.storeharmony.stocker.validators.DataLengthFieldValidator;
import com.daldevex.storeharmony.stocker.validators.EmailValidator;
import com.daldevex.storeharmony.stocker.validators.MobileValidator;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CreateVendorFormFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CreateVendorFormFragment extends BaseStockInFragment implements Observer<NewStockModel>, View.OnClickListener, SaveDataListener {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private View v;
    private HarmonyGlobalContext globalContext;
    private SQLKeepDataEntityManager sqlkeep;
    /**
     * Validator bound to the ShopVendor being edited and to the inflated view; it holds the
     * current profile and the last validation error.
     */
    private ModelDataValidatorImpl<ShopVendor> customerDataWatcher;
    /**
     * Obtained with the host activity as scope in onCreate, so every fragment of that activity
     * asking for ShopVendorDataModel gets this same instance.
     */
    private ShopVendorManagementListFragment.ShopVendorDataModel listModel;

    private SwitchCompat confirmPost;
    private AutoCompleteTextView etVendorName, etSupplierEmailAddress;
    private Button addVendorButton;

    public CreateVendorFormFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CreateVendorFormFragment.
     */
    public static CreateVendorFormFragment newInstance(String param1, String param2) {
        CreateVendorFormFragment fragment = new CreateVendorFormFragment();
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
        // Passing getActivity() scopes the model to the activity, not to this fragment; the
        // fragment is already attached when onCreate runs.
        listModel = ViewModelProviders.of(getActivity()).get(ShopVendorManagementListFragment.ShopVendorDataModel.class);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_create_vendor_form, container, false);
        globalContext = new HarmonyGlobalContext(getActivity());
        sqlkeep = globalContext.getSqlKeepForDomain(ShopVendor.class);
        ShopVendor vendor = new ShopVendor();
        // Each onCreateView builds a new vendor and validator, so a recreated view starts from an
        // empty form.
        customerDataWatcher = new ModelDataValidatorImpl<>(vendor, v, container);
        confirmPost = v.findViewById(R.id.confirmPost);
        etVendorName = (AutoCompleteTextView) v.findViewById(R.id.etVendorName);
        etSupplierEmailAddress = (AutoCompleteTextView) v.findViewById(R.id.etSupplierEmailAddress);
        // Each registration ties a ShopVendor property name to a view id and a validator; the
        // names match the businessName, salesOrderMobileLine and salesOrderEmail setters used in
        // the vendor list fragment.
        customerDataWatcher.addEditText("businessName", R.id.etVendorName, new DataLengthFieldValidator(2));
        customerDataWatcher.addEditText("salesOrderMobileLine", R.id.etSupplierMobileNo, new MobileValidator(false));
        customerDataWatcher.addEditText("salesOrderEmail", R.id.etSupplierEmailAddress, new EmailValidator());

        addVendorButton = (Button) v.findViewById(R.id.addVendorButton);
        // The listener is set only after the validator exists, so onClick can use
        // customerDataWatcher without a null check.
        addVendorButton.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.addVendorButton) {
            ShopVendor currentProfile = this.customerDataWatcher.getCurrentProfile();
            // Checks run in order: field validation, then the confirm switch, then the save;
            // either failure shows a snackbar and returns before the model is called.
            if (!customerDataWatcher.isPageValid()) {
                DroidSystemUtils.showToastSnack("Form fill error: " + customerDataWatcher.getLastValidationErrorReason(), view);
                return;
            }
            if(!confirmPost.isChecked()){
                DroidSystemUtils.showToastSnack("You need to confirm post of supplier item", view);
                return;
            }
            // Passing this makes the outcome arrive later through onDataActionCompleted or
            // onDataActionFailed instead of a return value.
            this.listModel.saveVendor(currentProfile, this);
        }
    }

    @Override
    public void updateFields() {
    }

    @Override
    public void resetFields() {
    }

    @Override
    public void onChanged(NewStockModel newStockModel) {
    }

    @Override
    public void onDataActionCompleted(Result result) {
        // These callbacks come from inside the async add request, so view changes are posted to
        // the executor instead of run directly.
        Executor mExecutor = new AppExecutors().mainThread();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Resetting with a new ShopVendor clears the fields so another supplier can be
                // entered straight away.
                customerDataWatcher.resetFields(new ShopVendor());
                DroidSystemUtils.showToastSnack("Supplier Record has been posted...You can add another", addVendorButton);
            }
        });
    }

    @Override
    public void onDataActionFailed(String message) {
        Executor mExecutor = new AppExecutors().mainThread();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The message passed in is not shown; the user always sees this fixed text.
                DroidSystemUtils.showToastSnack("Error: Supplier Record has failed to post due to unknown error. Try again if your internet is down", addVendorButton);
            }
        });
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Executor mExecutor = new AppExecutors().mainThread();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Unchecking the switch means the user must confirm again before the next post.
                confirmPost.setChecked(false);
                DroidSystemUtils.showToastSnack("Error. Could not create this supplier record. Please check network or try again", v);
            }
        });
    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        Executor mExecutor = new AppExecutors().mainThread();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // As in onFailure, the confirmation is cleared after each response.
                confirmPost.setChecked(false);
                DroidSystemUtils.showToastSnack("Supplier record created and added", v);
            }
        });
    }

    @Override
    public boolean isValidForm() {
        // Before onCreateView has built the validator, the form counts as invalid.
        if (customerDataWatcher == null) return false;
        else return this.customerDataWatcher.isPageValid();
    }
}
