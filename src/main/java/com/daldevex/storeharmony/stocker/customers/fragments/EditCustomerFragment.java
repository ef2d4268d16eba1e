/*
 * Form for editing a CustomerProfile. ModelDataValidatorImpl binds layout fields to named profile
 * properties, with validators and, for the birth month and day, converters that turn the text into
 * integers. The profile comes from the arguments, or else from the customer selected in the
 * activity-scoped CustomerListDataModel. Pressing the button sends the current profile to
 * updateCustomerCloud with this fragment as the SaveDataListener, and each result callback posts a
 * snackbar message on the main thread. The host activity must implement
 * OnEditorFragmentInteractionListener.
 */
package com.daldevex.storeharmony.stocker.customers.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.tools.CommonListofThings;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.customers.models.CustomerListDataModel;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.interfaces.SaveDataListener;
import com.daldevex.storeharmony.stocker.profile.editorforms.OnEditorFragmentInteractionListener;
import com.daldevex.storeharmony.stocker.validators.DataLengthFieldValidator;
import com.daldevex.storeharmony.stocker.validators.EmailValidator;
import com.daldevex.storeharmony.stocker.validators.ListSetValidator;
import com.daldevex.storeharmony.stocker.validators.MobileValidator;
import com.daldevex.storeharmony.stocker.validators.ModelDataFormatter;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;
import com.daldevex.storeharmony.stocker.validators.ValueRangeFieldValidator;

import java.util.List;

/****
 * Edits a customer's account
 */
public class EditCustomerFragment extends Fragment implements View.OnClickListener, SaveDataListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam2;
    /**
     * The profile being edited; it is handed to the validator, which fills the form from it and
     * collects the edits.
     */
    private CustomerProfile account;
    private OnEditorFragmentInteractionListener mListener;
    private Button addCustomerAccount;
    /**
     * Month names that feed the birth-month dropdown.
     */
    private List<String> months;
    private ModelDataValidatorImpl modelValidator;
    private CustomerListDataModel listModel;

    public EditCustomerFragment() {
        // Required empty public constructor
    }


    public static EditCustomerFragment newInstance(CustomerProfile profile) {
        EditCustomerFragment fragment = new EditCustomerFragment();
        Bundle args = new Bundle();
        // The profile travels as a Serializable in the arguments, so the fragment works on the
        // copy read back in onCreate.
        args.putSerializable(ARG_PARAM1, profile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.account = (CustomerProfile) getArguments().getSerializable(ARG_PARAM1);
        }
        this.listModel = ViewModelProviders.of(getActivity()).get(CustomerListDataModel.class);
        // Falls back to the model's selected customer; if nothing is selected either, account
        // stays null when the validator is built.
        if(account == null)
            account = listModel.getSelectedCustomer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_customer, container, false);
        this.months = CommonListofThings.getMonths();

        Log.v("CUSTOMER_ADD2", "" + this.account);

        // Each addEditText call ties a property name on the profile to a field id, optionally with
        // a validator and a storage converter.
        this.modelValidator = new ModelDataValidatorImpl(this.account, view, container);
        ((AutoCompleteTextView) view.findViewById(R.id.etBirthMonth)).setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, months));



        // Only the first name, mobile, email, birth month and birth day get validators; the other
        // fields are bound without one.
        modelValidator.addEditText("firstname", R.id.etFirstname, new DataLengthFieldValidator(3));
        modelValidator.addEditText("lastname",R.id.etLastname);
        modelValidator.addEditText("mobile", R.id.etMobileCentral, new MobileValidator(false));
        modelValidator.addEditText("email",R.id.etEmailCentral,new EmailValidator());
        modelValidator.addEditText("deliveryAddress",R.id.etAddress);
        modelValidator.addEditText("generalPrefs",R.id.etPrefs);

        // A separate final list, because the anonymous converter below needs an effectively final
        // local to look month text up in.
        final List<String> months = CommonListofThings.getMonths();
        // Stores the month as its index in the list, or -1 when unknown
        modelValidator.addEditText("birthdayMonth", R.id.etBirthMonth, new ListSetValidator(months,"Month"), new ModelDataFormatter() {
            @Override
            public void onTextChanged(EditText target, TextWatcher textWatcher, CharSequence editable, int start, int before, int count) {

            }

            @Override
            public Object convertForStorage(String data) {
                // Starts at -1, so null text and text not found in the list are both stored as -1;
                // text matching the entry at index 2 is stored as 2.
                Integer position = -1;
                if(data != null){
                    position = months.indexOf(data);
                    if(position != -1)
                        return position;
                }

                return position;
            }
        });


        // The day must pass a 1 to 31 range check, and the converter stores it as an Integer.
        modelValidator.addEditText("birthdayDate", R.id.etBirthDate, new ValueRangeFieldValidator(1,31), new ModelDataFormatter() {
            @Override
            public void onTextChanged(EditText target, TextWatcher textWatcher, CharSequence editable, int start, int before, int count) {

            }

            @Override
            public Object convertForStorage(String data) {
                // Integer.parseInt throws NumberFormatException on empty or non-numeric text.
                return Integer.parseInt(data);
            }
        });

        addCustomerAccount = view.findViewById(R.id.addCustomerAccount);
        addCustomerAccount.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled; clicks from any other view are ignored.
        if(v.getId() == R.id.addCustomerAccount){
            // The profile is taken from the validator, so it holds the edited field values rather
            // than the original account.
            listModel.updateCustomerCloud((CustomerProfile) modelValidator.getCurrentProfile(),false,this);
            // Shown at once, before the save finishes; the outcome is reported later through the
            // SaveDataListener callbacks.
            DroidSystemUtils.showToastSnack("Adding Customer account...please wait...",v);
        }
    }


    @Override
    public void onDataActionCompleted(Result result) {
        // A result marked unsuccessful shows the message carried by the result after an "Error:"
        // prefix.
        if(result.getSuccess()){
            // Posts through AppExecutors' main-thread executor so the snackbar is shown on the UI
            // thread, whatever thread the callback runs on.
            new AppExecutors().mainThread().execute(new Runnable() {
                @Override
                public void run() {

                    DroidSystemUtils.showToastSnack("Customer account updated successfully.",addCustomerAccount);
                }
            });

        }else{
            new AppExecutors().mainThread().execute(new Runnable() {
                @Override
                public void run() {

                    DroidSystemUtils.showToastSnack("Error: " + result.getMessage(),addCustomerAccount);
                }
            });

        }
    }

    @Override
    public void onDataActionFailed(String error) {
        // The error string is not shown; the user sees only a fixed retry message.
        new AppExecutors().mainThread().execute(new Runnable() {
            @Override
            public void run() {

                DroidSystemUtils.showToastSnack("Customer account...failed to add. Try again",addCustomerAccount);
            }
        });

    }

    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is checked at attach time, so a host without the listener interface
        // fails immediately.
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
        // Releases the activity reference once the fragment is detached.
        mListener = null;
    }


}
