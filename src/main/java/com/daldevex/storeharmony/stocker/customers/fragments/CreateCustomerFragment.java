/*
 * A form fragment that builds a new customer profile from its input fields and either hands it
 * back to the calling activity or sends it off for creation. onCreate reads the mode argument and
 * gets the activity-scoped CustomerListDataModel. onCreateView then inflates the layout and
 * registers each field with a ModelDataValidatorImpl, which supplies the current profile when the
 * add button is pressed. In normal mode the profile goes to createCustomerCloud with this fragment
 * as the SaveDataListener, and its callbacks reset the form or show an error on the main thread.
 * The contacts button checks READ_CONTACTS and launches the system contact picker, then
 * onActivityResult reads the picked contact's phone rows to fill in the names and mobile number.
 */
package com.daldevex.storeharmony.stocker.customers.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CreateCustomerFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class CreateCustomerFragment extends Fragment implements View.OnClickListener, SaveDataListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";

    /**
     * Mode string taken from the arguments; the value "picker", in any letter case, makes the add
     * button return the profile instead of creating it.
     */
    private String mParam1;

    private CustomerListDataModel listModel;
    private OnEditorFragmentInteractionListener mListener;
    /**
     * Built in onCreateView, so onClick and the save callbacks can only use it after the view has
     * been created.
     */
    private ModelDataValidatorImpl<CustomerProfile> modelValidator;

    /**
     * Month names used as dropdown suggestions for the birth month field.
     */
    private List<String> months;
    private Button pickFromContacts;
    /**
     * Root view kept so that onActivityResult can find the name and mobile fields after the picker
     * returns.
     */
    private View view;
    private Button addCustomerAccount;
    /**
     * Its checked state is passed to createCustomerCloud together with the profile.
     */
    private SwitchCompat storeMobileCheck;

    public CreateCustomerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment CreateCustomerFragment.
     */
    public static CreateCustomerFragment newInstance(String param1) {
        // The parameter goes into the arguments bundle so it survives fragment recreation;
        // onCreate reads it back.
        CreateCustomerFragment fragment = new CreateCustomerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor, which leaves
        // mParam1 null; onClick treats that as normal, non-picker mode.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);

        }

        // Scoped to the host activity, so this model is shared with other fragments of that
        // activity and outlives this fragment's view.
        listModel = ViewModelProviders.of(getActivity()).get(CustomerListDataModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_create_customer, container, false);
        months = CommonListofThings.getMonths();

        CustomerProfile emptyRecord = new CustomerProfile();
        // A fresh empty profile backs the validator each time the view is created, so a recreated
        // view starts from a blank record.
        modelValidator = new ModelDataValidatorImpl<>(emptyRecord, view, container);


        AutoCompleteTextView mTestView = view.findViewById(R.id.etBirthMonth);
        ArrayAdapter<String> monthsAdapter = new ArrayAdapter<>(this.getContext(),
                android.R.layout.simple_dropdown_item_1line, months);

        mTestView.setAdapter(monthsAdapter);

        storeMobileCheck = view.findViewById(R.id.enableStore);

        // Each call ties a profile property name to an input view id, optionally with a validator;
        // lastname and deliveryAddress are registered without one.
        modelValidator.addEditText("firstname", R.id.etFirstname, new DataLengthFieldValidator(3));
        modelValidator.addEditText("lastname", R.id.etLastname);
        modelValidator.addEditText("mobile", R.id.etMobileCentral,new MobileValidator(false));
        modelValidator.addEditText("email",R.id.etEmailCentral,new EmailValidator());
        modelValidator.addEditText("deliveryAddress", R.id.etAddress);

        // The formatter below captures this local list, not the field, so indexes are computed
        // against a list built the same way as the dropdown's.
        List<String> months = CommonListofThings.getMonths();
        modelValidator.addEditText("birthdayMonth", R.id.etBirthMonth, new ListSetValidator(months,"Month"),new ModelDataFormatter() {
            @Override
            public Object convertForStorage(String rawValue) {
                // stores the month as its index in the list, -1 when unknown
                int result = -1;
                if(rawValue != null){
                    // Example: text equal to the list's first entry is stored as 0; text not found
                    // in the list, such as a misspelling, gives -1 from indexOf, the same as null
                    // input.
                    result = months.indexOf(rawValue);
                }
                return result;
            }

            @Override
            public void onTextChanged(EditText editText, TextWatcher textWatcher, CharSequence s, int start, int before, int count) {

            }
        });
        // The day is stored as an int, and its validator is given the range 1 to 31.
        modelValidator.addEditText("birthdayDate", R.id.etBirthDate, new ValueRangeFieldValidator(1,31), new ModelDataFormatter() {
            @Override
            public Object convertForStorage(String rawValue) {
                // parseInt throws NumberFormatException on empty or non-digit text, so this
                // conversion expects digits only; "07" is stored as 7.
                return Integer.parseInt(rawValue);
            }

            @Override
            public void onTextChanged(EditText editText, TextWatcher textWatcher, CharSequence s, int start, int before, int count) {

            }
        });


        pickFromContacts = view.findViewById(R.id.pickFromContacts);
        pickFromContacts.setOnClickListener(this);

        addCustomerAccount = view.findViewById(R.id.addCustomerAccount);
        addCustomerAccount.setOnClickListener(this);

        return view;
    }

    /**
     * Request code passed to startActivityForResult when launching the contact picker.
     */
    private final int PICK_CONTACT = 938;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addCustomerAccount:
                // in picker mode the profile is handed back to the calling activity
                if(mParam1 != null && mParam1.equalsIgnoreCase("picker")){
                    // The profile is put straight into the intent as an extra, which compiles only
                    // because CustomerProfile is Parcelable or Serializable.
                    CustomerProfile currentProfile = modelValidator.getCurrentProfile();
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result",currentProfile);
                    // Result code 4 with the extra "result" is the same contract
                    // CustomerNewListFragment uses when it returns a chosen customer.
                    getActivity().setResult(4,returnIntent);
                    getActivity().finish();
                }else {
                    // Passing this registers the fragment as the SaveDataListener, which then
                    // receives onDataActionCompleted or onDataActionFailed.
                    listModel.createCustomerCloud(modelValidator.getCurrentProfile(), storeMobileCheck.isChecked(), this);
                }
                break;
            case R.id.pickFromContacts:
                // Without permission, a message is shown and a request is started, but the picker
                // is not launched; the user has to press the button again after granting.
                if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    DroidSystemUtils.showToastSnack("Please grant permission to read contacts",v);
                    requestPermission(getContext());
                }else{
                    try {
                        // Exceptions, for example ActivityNotFoundException when nothing handles
                        // ACTION_PICK, are printed and the click does nothing more.
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        Log.v("CUSTOMER_DATA: ", "requestCode: " + reqCode);
        Log.v("CUSTOMER_DATA Result: ", "resultCode: " + resultCode);

        // The fields are looked up from the retained root view because this callback runs outside
        // onCreateView.
        EditText mobileField = view.findViewById(R.id.etMobileCentral);
        EditText firstname = view.findViewById(R.id.etFirstname);
        EditText lastname = view.findViewById(R.id.etLastname);


        // numbers collects every phone row of the contact; number keeps the last one read and is
        // used when there is exactly one.
        List<String> numbers = new ArrayList<String>();
        String number = "";
        // Phone rows are filtered by contact id, which is bound as a selection argument rather
        // than built into the string.
        String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?";

        Cursor cursor = null;
        try {
            // Getting phone numbers of contact
            Uri uris = data.getData();
            // The picked contact URI ends in the contact id, so a URI ending in "/42" gives "42".
            // If data or its URI is null, the exception is caught below and numbers stays empty,
            // so the mobile field is left unchanged.
            String contactId = uris.getLastPathSegment();
            Log.v("CUSTOMER_DATA", contactId);


            cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, selection, new String[]{contactId}, null);
            // Column indexes are resolved once, before the rows are read.
            int NUMBER = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int EMAIL = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int NAME = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);


            // moveToNext puts the cursor on the first row; with no rows it returns false and
            // isAfterLast is then true, so the loop below is skipped.
            if (!cursor.moveToNext()) {
                Log.v("CUSTOMER_DATA", "No action");
            }


            // Each pass reads the current row and then advances; the loop ends once the cursor
            // moves past the last row.
            while (!cursor.isAfterLast()) {
                number = cursor.getString(NUMBER);
                numbers.add(number);
                String email = cursor.getString(EMAIL);
                String name = cursor.getString(NAME);

                cursor.moveToNext();

                // The name is split on whitespace: "Anna Marie Lee" gives firstname "Anna" and
                // lastname "Marie", and the rest is dropped, while a single word fills only
                // firstname. Every phone row repeats this, so the last row's name is the one that
                // stays.
                if (name != null && !name.isEmpty()) {
                    String[] theName = name.split("\\p{Space}");
                    if (theName.length == 1) {
                        firstname.setText(name);
                    }

                    if (theName.length > 1) {
                        firstname.setText(theName[0]);
                        lastname.setText(theName[1]);
                    }
                }
                Log.v("CUSTOMER_DATA_EMAIL", ">>>>" + email);
            }
        } catch (Exception e) {
            Log.v("CUSTOMER_DATA", "Error", e);
        } finally {
            // The cursor is closed whether parsing finished or failed.
            if (cursor != null) {
                cursor.close();
            }
        }
        CharSequence[] items = numbers.toArray(new String[numbers.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Choose a number");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String valueNumber = items[which].toString();
                // Example: "+12 (34) 567-890" becomes "1234567890"; the plus sign counts as
                // punctuation, so it is removed as well.
                String output = valueNumber.replaceAll("\\p{Punct}|\\p{Space}", "");
                mobileField.setText(output);
            }
        });
        AlertDialog alert = builder.create();
        // The chooser appears only for two or more numbers. With one number it is used directly.
        // With none, the field keeps what it holds.
        if (numbers.size() > 1){
            alert.show();
        }else if (numbers.size() == 1){
            // number holds the last value read, which here is the only entry in numbers.
            String output = number.toString().replaceAll("\\p{Punct}|\\p{Space}", "");
            mobileField.setText(output);
        }

        Log.v("CUSTOMER_DATA", number);

    }


    @Override
    public void onDataActionCompleted(Result result) {
        // On success the form is reset to an empty profile so another customer can be entered; an
        // unsuccessful result shows its message instead.
        if(result.getSuccess()) {
            AppExecutors executors = new AppExecutors();
            // Posted to the main thread executor because the fields and snackbar are views,
            // whichever thread delivers the callback.
            executors.mainThread().execute(() -> {
                CustomerProfile emptyObject = new CustomerProfile();
                    modelValidator.resetFields(emptyObject);
                    DroidSystemUtils.showToastSnack("Customer account added successfully.", addCustomerAccount);
            });


        } else {
            new AppExecutors().mainThread().execute(()->{
                DroidSystemUtils.showToastSnack("Error: "+result.getMessage(), addCustomerAccount);
            });
        }
    }

    @Override
    public void onDataActionFailed(String errorMessage) {
        // errorMessage is not shown; the user sees a fixed retry message instead.
        AppExecutors executors = new AppExecutors();
        executors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                DroidSystemUtils.showToastSnack("Customer account...failed to add. Try again", addCustomerAccount);
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnEditorFragmentInteractionListener; if it does not,
        // attaching throws at once.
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
        // Cleared on detach so the fragment keeps no reference to an activity it has left.
        mListener = null;
    }

    /**
     * Only the positive button requests the permission; cancelling the dialog leaves it ungranted.
     * context is cast to Activity, so it must be one.
     */
    public void showDialog(final String msg, final Context context, final String permission,final int permissionId) {
        android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, permissionId);
            }
        });
        android.app.AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    public static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 123;

    /**
     * Returns false on every path, including when the permission is already granted. Below API 23
     * (M) nothing is requested, because runtime permissions do not exist there. Otherwise the
     * rationale dialog comes first when the system asks for it, and a direct request is made when
     * it does not.
     */
    public boolean requestPermission(Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.READ_CONTACTS)) {
                    showDialog("Read Contacts", context,
                            Manifest.permission.READ_CONTACTS, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                } else {
                    ActivityCompat
                            .requestPermissions(
                                    (Activity) context,
                                    new String[]{Manifest.permission.READ_CONTACTS},
                                    MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                }
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the contacts request code is handled. An empty grantResults array, which comes from
        // a cancelled request, counts as a denial.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v("PERMISSIONS", "MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE GRANTED!!!!!!");
                } else {
                    Toast.makeText(getContext(), "Permission Denied. Important features may not work", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
