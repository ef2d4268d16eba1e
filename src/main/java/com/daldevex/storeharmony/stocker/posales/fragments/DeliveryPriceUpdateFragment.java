/*
 * Lets the user enter delivery details for the current order and saves them into the invoice model
 * shared across the activity. The view model is fetched with the activity as its scope, so other
 * fragments of the same activity see the same instance. onCreateView seeds an OrderAddress with
 * the current customer's delivery address and binds its properties to the form's input fields
 * through a validating watcher. On the submit click the address gets the GPS point read from
 * LocationService and is checked. Invalid input shows the last validation reason; valid input is
 * pushed to the model and the fragment is dismissed. The watcher exists only after onCreateView,
 * so isValidForm and onClick depend on the view having been created first.
 */
package com.daldevex.storeharmony.stocker.posales.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.OrderAddress;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.inventory.stockin.BaseStockInFragment;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.InvoiceDocumentModel;
import com.daldevex.storeharmony.stocker.service.LocationService;
import com.daldevex.storeharmony.stocker.validators.CashDataFormatter;
import com.daldevex.storeharmony.stocker.validators.DataLengthFieldValidator;
import com.daldevex.storeharmony.stocker.validators.DoubleNumberFormatter;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;
import com.daldevex.storeharmony.stocker.validators.MoneyRangeFieldValidator;
import com.daldevex.storeharmony.stocker.validators.ValueRangeFieldValidator;

/**
 * Acts as click listener for its own submit button; the OrderAddress observer callback has an
 * empty body.
 */
public class DeliveryPriceUpdateFragment extends BaseStockInFragment implements Observer<OrderAddress>, View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Activity-scoped model that supplies the current customer profile and receives the edited
     * order address.
     */
    private InvoiceDocumentModel listModel;

    private Button addDeliveryPriceButton;
    /**
     * Binds named OrderAddress properties to input fields with a validator each; created in
     * onCreateView, so anything calling it before the view exists finds it null.
     */
    private ModelDataValidatorImpl<OrderAddress> customerDataWatcher;
    private View v;
    private HarmonyGlobalContext globalContext;
    private SwitchCompat confirmPost;

    /**
     * Stores both strings in the argument bundle so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static DeliveryPriceUpdateFragment newInstance(String param1, String param2) {
        DeliveryPriceUpdateFragment fragment = new DeliveryPriceUpdateFragment();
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
        // Passing the activity to ViewModelProviders makes this the same InvoiceDocumentModel
        // instance other fragments of that activity use.
        listModel = ViewModelProviders.of(getActivity()).get(InvoiceDocumentModel.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        listModel = ViewModelProviders.of(getActivity()).get(InvoiceDocumentModel.class);

        // Inflate the layout for this fragment
        v  = inflater.inflate(R.layout.fragment_delivery_price_update, container, false);
        globalContext = new HarmonyGlobalContext(getActivity());
        final OrderAddress orderAddress = new OrderAddress();
        // The profile is read once when the view is created, so later changes to it do not refresh
        // the address field. A customer profile must already be set, since getDeliveryAddress is
        // called on the value directly.
        CustomerProfile currentCustomer = listModel.getCustomerProfile().getValue();
        orderAddress.setFulladdress(currentCustomer.getDeliveryAddress());
        // The watcher fills this OrderAddress: each addEditText pairs a property key with a field
        // id, a validator and, for numeric fields, a formatter.
        customerDataWatcher = new ModelDataValidatorImpl<OrderAddress>(orderAddress, v, container);
        customerDataWatcher.addEditText("deliveryAgent", R.id.etVendorName, new DataLengthFieldValidator(2));
        // Weight must fall within 0.0001 to 3000.0, so an entered weight of 0 fails the lower
        // bound.
        customerDataWatcher.addEditText("weightOfGoods", R.id.etDeliveryWeight, new ValueRangeFieldValidator(0.0001, 3000.0), new DoubleNumberFormatter());
        // Price is handled as a long between 10 and 1000000000, so an entered price of 5 fails
        // validation.
        customerDataWatcher.addEditText("deliveryPrice", R.id.etDeliveryPrice, new MoneyRangeFieldValidator(10L, 1000000000L), new CashDataFormatter.CashLongDataFormatter());
        // Address, state and country share the same length validator with argument 2.
        customerDataWatcher.addEditText("fulladdress", R.id.etAddress, new DataLengthFieldValidator(2));
        customerDataWatcher.addEditText("state", R.id.etState, new DataLengthFieldValidator(2));
        customerDataWatcher.addEditText("country", R.id.etCountry, new DataLengthFieldValidator(2));



        addDeliveryPriceButton = (Button) v.findViewById(R.id.addDeliveryPriceButton);
        addDeliveryPriceButton.setOnClickListener(this);
        return v;
    }

    @Override
    public void updateFields() {

    }

    @Override
    public void resetFields() {

    }

    @Override
    public boolean isValidForm() {
        return customerDataWatcher.isPageValid();
    }

    @Override
    public void onChanged(OrderAddress orderAddress) {


    }

    @Override
    public void onClick(View v) {
        if(v.getId()==(R.id.addDeliveryPriceButton)){
            final OrderAddress profile = customerDataWatcher.getCurrentProfile();
            Log.v("INFO", "" + profile);
            // The point is stored as "latitude,longitude" from LocationService's static fields,
            // for example 6.5 and 3.4 give "6.5,3.4"; it is set before validation, so it is
            // attached on every click.
            profile.setGpsPoint(LocationService.latitude +","+
                    LocationService.longitude);



            // On failure the fragment stays open and the model is left unchanged.
            if(!customerDataWatcher.isPageValid()) {
                DroidSystemUtils.showToastSnack("Form fill error: "+customerDataWatcher.getLastValidationErrorReason(), v);
            }
            else {
                // The model is updated before dismiss so observers get the new address while the
                // fragment is still closing.
                listModel.updateOrderAddress(profile);
                dismiss();

            }


        }
    }
}
