/*
 * Form for adding a bank account. A new BankAccount is wrapped by ModelDataValidatorImpl, which
 * binds five keyed fields to their edit texts with length validators. When the shared model's
 * selected bank changes, the bank's ID, name and short name are copied into the account and shown
 * in the name fields. The add button validates the page and passes the current profile and the
 * switch state to listModel.saveBankAccount with this fragment as listener. The result then
 * arrives at onDataActionCompleted or onDataActionFailed. The host activity must implement
 * OnEditorFragmentInteractionListener, or attaching throws.
 */
package com.daldevex.storeharmony.stocker.profile.editorforms;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.home.models.HomeReportFeedLoaderModel;
import com.daldevex.storeharmony.stocker.interfaces.SaveDataListener;
import com.daldevex.storeharmony.stocker.models.Banks;
import com.daldevex.storeharmony.stocker.validators.DataLengthFieldValidator;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;

import javax.annotation.Nullable;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CreateBankAccountFormFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CreateBankAccountFormFragment extends Fragment implements View.OnClickListener, SaveDataListener {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    /**
     * Activity-scoped model shared with the bank list dialog, which is where the selected bank
     * comes from.
     */
    private HomeReportFeedLoaderModel listModel;
    private OnEditorFragmentInteractionListener mListener;
    private Button addBankAccButton;
    private ModelDataValidatorImpl modelValidator;
    private SwitchCompat storeMobileCheck;

    public CreateBankAccountFormFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CreateBankAccountFormFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static CreateBankAccountFormFragment newInstance(String param1, String param2) {
        // Stores the two strings in the arguments Bundle so they outlive recreation; onCreate
        // copies them back.
        CreateBankAccountFormFragment fragment = new CreateBankAccountFormFragment();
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

        // Same activity-scoped instance as the bank list uses, so its selection reaches this form.
        listModel = ViewModelProviders.of(getActivity()).get(HomeReportFeedLoaderModel.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_create_edit_bank_account_form, container, false);

        // Declared final so the selection observer below can write the chosen bank into the same
        // object the validator was built with.
        final BankAccount account = new BankAccount();
        modelValidator = new ModelDataValidatorImpl<>(account, view, container);

        storeMobileCheck = view.findViewById(R.id.enableStore);
        final EditText bankNameField = view.findViewById(R.id.etBankNameInfo);
        final EditText shortNameField = view.findViewById(R.id.etBankShortName);
        final EditText bankAccNameField = view.findViewById(R.id.etBankAccName);

        // Each key is registered with its field id and its own DataLengthFieldValidator;
        // isPageValid in onClick is the point where these rules decide whether saving starts.
        modelValidator.addEditText("bankFullName", R.id.etBankNameInfo, new DataLengthFieldValidator(7));
        modelValidator.addEditText("userBankAccNo", R.id.etBankAccNo, new DataLengthFieldValidator(7));
        modelValidator.addEditText("userBankAccName", R.id.etBankAccName, new DataLengthFieldValidator(7));
        modelValidator.addEditText("bankShortName", R.id.etBankShortName, new DataLengthFieldValidator(3,12, false));
        modelValidator.addEditText("passcodeConfirm", R.id.passwordConfirm, new DataLengthFieldValidator(5));


        // The observer follows the view lifecycle, so it is dropped when the view is destroyed and
        // re-added with a new account when the view is recreated.
        listModel.getSelectedBankChoice().observe(getViewLifecycleOwner(), new Observer<Banks>() {
            @Override
            public void onChanged(@Nullable Banks accountData) {
                // Bank code and bank id both receive the bank's ID.
                account.setBankCode(accountData.getID());
                account.setBankFullName(accountData.getName());
                account.setBankShortName(accountData.getShortName());
                account.setBankId(accountData.getID());

                // Only the bank name and short name fields are overwritten; account number and
                // account name keep what the user typed.
                bankNameField.setText(accountData.getName());
                shortNameField.setText(accountData.getShortName());
            }
        });

        addBankAccButton = view.findViewById(R.id.addBankAccButton);
        addBankAccButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDataActionCompleted(Result result) {
        Log.v("BANK_ADD", "" + result.getSuccess());
        // Replaces the bound profile with an empty BankAccount so the form is cleared for the next
        // entry after a successful save.
        modelValidator.resetFields(new BankAccount());
        DroidSystemUtils.showToastSnack("Successfully added a bank account.", addBankAccButton);
    }

    @Override
    public void onDataActionFailed(String error) {
        Log.v("BANK_ERR", "" + error);
        // On failure the form keeps its input, so the user can retry without retyping.
        DroidSystemUtils.showToastSnack("Error adding account...please try again...", addBankAccButton);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.addBankAccButton){
            if (modelValidator.isPageValid()) {
                // Passing this as listener makes the model report back through
                // onDataActionCompleted or onDataActionFailed; the "please wait" message shows as
                // soon as the call returns.
                listModel.saveBankAccount((BankAccount) modelValidator.getCurrentProfile(), storeMobileCheck.isChecked(), this);
                DroidSystemUtils.showToastSnack("Adding account...please wait...", v);

            }else{
                DroidSystemUtils.showToastSnack("Form not valid...Please check details", v);
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with RuntimeException when the host activity does not implement the listener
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
        // Cleared on detach so the fragment no longer refers to the activity it left.
        mListener = null;
    }


}
