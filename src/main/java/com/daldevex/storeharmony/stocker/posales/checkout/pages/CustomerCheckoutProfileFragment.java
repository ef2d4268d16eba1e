/*
 * Shows the checkout's customer details in six read-only text fields, filled from the host
 * activity when the view is created. If the listener reports a chosen customer profile, that
 * profile's id, names, email, mobile and delivery address are shown. Otherwise the current
 * registration fills the same fields and the id reads "Unregistered". The host activity must
 * implement CheckoutOperationFragmentListener, which onAttach checks; a later customer choice
 * appears only when the view is created again.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.pages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.Registration;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.posales.checkout.CheckoutVariablesCollector;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CustomerCheckoutProfileFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CustomerCheckoutProfileFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private CheckoutVariablesCollector variablesCollector;
    private CheckoutOperationFragmentListener mListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CustomerCheckoutProfileFragment.
     */
    public static CustomerCheckoutProfileFragment newInstance(String param1, String param2) {
        // Both strings go into the arguments bundle, so they survive recreation and onCreate reads
        // them back.
        CustomerCheckoutProfileFragment fragment = new CustomerCheckoutProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public CustomerCheckoutProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_customer_checkout_profile, container, false);
        // mListener is set in onAttach, which runs before onCreateView, so it is non-null here.
        CustomerProfile choosenCustomer = mListener.getCurrentCustomerChoice();

        //When no registered customer is chosen, show the current registration
        if(choosenCustomer == null)
        {
            // The registration is used without a null check, so the listener must supply one
            // whenever no customer is chosen.
            Registration sd = mListener.getCurrentRegistration();

            TextView tv6 = (TextView) v.findViewById(R.id.customerIdVal);
            tv6.setText("Unregistered");

            TextView tv7= (TextView) v.findViewById(R.id.firstnameVal);
            // The registration's getName() value fills the first name field.
            tv7.setText(sd.getName());

            TextView tv8 = (TextView) v.findViewById(R.id.lastnameVal);
            tv8.setText(sd.getLastname());

            TextView tv9= (TextView) v.findViewById(R.id.emailAddressval);
            tv9.setText(sd.getEmail());

            TextView tv10= (TextView) v.findViewById(R.id.mobileNoVal);
            tv10.setText(sd.getMobile());

            TextView tv11 = (TextView) v.findViewById(R.id.orderAddressVal);
            tv11.setText(sd.getDeliveryAddress());

         }
         else{
            TextView tv6 = (TextView) v.findViewById(R.id.customerIdVal);
            // Each field is written from the profile as it is; a null value leaves that text field
            // empty.
            tv6.setText(choosenCustomer.getCustomerId());

            TextView tv7= (TextView) v.findViewById(R.id.firstnameVal);
            tv7.setText(choosenCustomer.getFirstname());

            TextView tv8 = (TextView) v.findViewById(R.id.lastnameVal);
            tv8.setText(choosenCustomer.getLastname());

            TextView tv9= (TextView) v.findViewById(R.id.emailAddressval);
            tv9.setText(choosenCustomer.getEmail());

            TextView tv10= (TextView) v.findViewById(R.id.mobileNoVal);
            tv10.setText(choosenCustomer.getMobile());

            TextView tv11 = (TextView) v.findViewById(R.id.orderAddressVal);
            tv11.setText(choosenCustomer.getDeliveryAddress());

        }

        return v;
    }

    public void setVariablesCollector(CheckoutVariablesCollector collector){
        variablesCollector = collector;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws when the host does not implement the listener, because onCreateView reads the
        // customer choice and the registration from it.
        if (context instanceof CheckoutOperationFragmentListener) {
            mListener = (CheckoutOperationFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement CheckoutOperationFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached activity is no longer referenced.
        mListener = null;
    }
}
