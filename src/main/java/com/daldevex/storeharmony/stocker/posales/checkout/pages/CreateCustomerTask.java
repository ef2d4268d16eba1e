/*
 * Registers a new customer with the remote customer API off the main thread and hands the
 * resulting profile to the checkout. The constructor shows the progress bar, and doInBackground
 * posts the registration for the default store. onPostExecute then runs on the main thread: it
 * adds the profile to the customer list adapter, hides the progress bar and reports the profile to
 * the checkout listener as the chosen customer. A profile is returned even when the server does
 * not confirm the registration, with its last name marked as pending.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.pages;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.daldevex.storeharmony.api.CustomerApi;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.customers.adapters.CustomerCheckoutRecyclerAdapter;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

public class CreateCustomerTask extends AsyncTask<String, Void, CustomerProfile> {
    private CustomerCheckoutRecyclerAdapter adapter;
    private AddCustomerToCheckoutFragment fragement;
    private CheckoutOperationFragmentListener listener;
    private ProgressBar opsprog1;

    public CreateCustomerTask(CustomerCheckoutRecyclerAdapter adapter,
                              ProgressBar opsprog1, CheckoutOperationFragmentListener listener,
                              AddCustomerToCheckoutFragment fragement){
        this.adapter = adapter;
        this.opsprog1 = opsprog1;
        this.listener = listener;
        this.fragement = fragement;
        // This runs on whichever thread constructs the task, so the task must be created on the
        // main thread, where views may be changed.
        opsprog1.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(CustomerProfile val){
        // val is one of the two profiles built in doInBackground, so the adapter and listener
        // receive the customer even when the server did not confirm it.
        adapter.addNewCustomer(val);
        opsprog1.setVisibility(View.GONE);
        listener.onCustomerChoiceSelected(val);
    }


    @Override
    protected CustomerProfile doInBackground(String... params) {
        // params must hold at least five values in this order: mobile, first name, email, loyalty
        // card, delivery address. Fewer values throw ArrayIndexOutOfBoundsException.
        String mobile = params[0];
        String firstname = params[1];
        String email = params[2];
        String loyaltyCard = params[3];
        String deliveryAddress = params[4];
        CustomerProfile profile = null;
        // The store id and API token of the default store authenticate the request.
        StoreWrapper loginRed = MyApplication.getInstance().getDefStore();
        CustomerApi stockApi = RemoteFactory.getCustomerManagementApi();
        com.daldevex.storeharmony.api.model.Result result = null;
        try{
            CustomerProfile newRegistration = new CustomerProfile();
            newRegistration.setMobile(mobile);
            newRegistration.setFirstname(firstname);
            newRegistration.setEmail(email);
            newRegistration.setDeliveryAddress(deliveryAddress);
            newRegistration.setLoyaltycard(loyaltyCard);

            result = stockApi.customerAddPost(loginRed.getStoreId(), loginRed.getApi_token(),
                                              newRegistration);

            Log.v("Customer", "" + result);
            if(result.getSuccess()){
                // On success the customer id is taken from result.getFields() and the last name is
                // left empty.
                profile = new CustomerProfile()
                        .mobile(mobile)
                        .firstname(firstname)
                        .lastname("")
                        .email(email)
                        .customerId(result.getFields())
                        .deliveryAddress(deliveryAddress)
                        .loyaltycard(loyaltyCard);
                return profile;
            }
        }catch(ApiException query){
            query.printStackTrace();
        }
        // Not confirmed by the server; keep the customer marked as pending
        profile = new CustomerProfile()
                .mobile(mobile)
                .firstname(firstname)
                .lastname("(pending)")
                .email(email)
                .customerId(result != null ? result.getFields() : null)
                .deliveryAddress(deliveryAddress)
                .loyaltycard(loyaltyCard);
        return profile;
    }
}
