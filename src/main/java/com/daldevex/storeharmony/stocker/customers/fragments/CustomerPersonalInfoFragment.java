/*
 * Shows one customer's name, contact line and wallet/debt line, all read from the activity-scoped
 * CustomerProfileDataModel. onCreateView fills name and contact from the model's current basic
 * profile and puts "Loading..." placeholders in the balance line. Later, onChanged refills all
 * three views from each Customer posted to getProfileData, this time with formatted wallet and
 * debt balances. The observer is registered in onCreate with the fragment as lifecycle owner.
 * LiveData delivers only once the fragment is started, which is after onCreateView has looked up
 * the TextViews that onChanged writes to.
 */
package com.daldevex.storeharmony.stocker.customers.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.tools.CommonDataUtils;
import com.daldevex.storeharmony.api.model.Customer;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.customers.models.CustomerProfileDataModel;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CustomerPersonalInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CustomerPersonalInfoFragment extends Fragment implements Observer<Customer> {

    /**
     * Root view inflated in onCreateView; the three TextViews below are looked up from it there.
     */
    private View view;
    private TextView customerFullname;
    private TextView contactInfo;
    private TextView otherdetails;
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Shared with other fragments of the same activity, since it is obtained with the activity as
     * scope.
     */
    private CustomerProfileDataModel profileModel;

    private String mParam1;
    private String mParam2;

    public CustomerPersonalInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CustomerPersonalInfoFragment.
     */
    public static CustomerPersonalInfoFragment newInstance(String param1, String param2) {
        // Arguments go through a Bundle rather than constructor fields so the framework can
        // restore them when it recreates the fragment with the empty constructor.
        CustomerPersonalInfoFragment fragment = new CustomerPersonalInfoFragment();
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
        // getActivity() must already return the host here; activity scope means profile data
        // loaded elsewhere in the activity is visible to this fragment.
        profileModel = ViewModelProviders.of(getActivity()).get(CustomerProfileDataModel.class);
        profileModel.getProfileData().observe(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_customer_personal_info, container, false);

        customerFullname = view.findViewById(R.id.customerFullname);
        contactInfo = view.findViewById(R.id.contactInfo);
        otherdetails = view.findViewById(R.id.otherdetails);

        // Requires the model's basic profile to be set before the view is created. The name is
        // built as first name plus an optional last name: first "A" with last name null or empty
        // gives "A"; with last name "B" it gives "A B".
        CustomerProfile profile = profileModel.getBasicprofile();
        String firstname = profile.getFirstname();
        String lastname = profile.getLastname();
        String fullnameinfo= firstname;
        if(lastname != null && !lastname.isEmpty()){
            fullnameinfo = fullnameinfo + " "+lastname;
        }

        customerFullname.setText(fullnameinfo);

        String email = profile.getEmail();
        // A null or empty email is shown as "Email not provided" on the contact line.
        if(email == null || email.isEmpty()){
            email = "Email not provided";
        }
        String deliveryAddress = profile.getDeliveryAddress();
        if(deliveryAddress != null && !deliveryAddress.isEmpty()){
        }
        contactInfo.setText(profile.getMobile()+ " | "+email);
        // Placeholder text stays until the first onChanged call replaces it with real balances.
        otherdetails.setText("Wallet Balance: Loading... | Debt: Loading...");
        return view;
    }

    @Override
    public void onChanged(Customer customerObj) {

        CustomerProfile profile = customerObj.getBasicProfile();
        String firstname = profile.getFirstname();
        String lastname = profile.getLastname();
        String fullnameinfo= firstname;
        if(lastname != null && !lastname.isEmpty()){
            fullnameinfo = fullnameinfo + " "+lastname;
        }

        customerFullname.setText(fullnameinfo);

        String email = profile.getEmail();
        if(email == null || email.isEmpty()){
            email = "Email not provided";
        }
        String deliveryAddress = profile.getDeliveryAddress();
        if(deliveryAddress != null && !deliveryAddress.isEmpty()){
        }
        contactInfo.setText(profile.getMobile()+ " | "+email);
        // Both balances go through formatToOrdinaryViewable before being joined as "Wallet
        // Balance: <wallet> | Debt: <debt>".
        otherdetails.setText("Wallet Balance: "+ CommonDataUtils.formatToOrdinaryViewable(customerObj.getWalletBalance()) +" | Debt: "+ CommonDataUtils.formatToOrdinaryViewable(customerObj.getDebtBalance()));
        Log.v("CUSTOMER_LOAD",""+customerObj);
    }
}
