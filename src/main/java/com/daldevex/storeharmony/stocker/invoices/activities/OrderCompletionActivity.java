/*
 * Hosts the screen that posts payments against an existing order, which arrives as a serialized
 * MobileOrderRequest under the "data" extra. onCreate obtains the activity-scoped
 * CartManagementDelegate, starts a default cart model, and hands the order together with the
 * default store to the delegate. Hosted checkout fragments reach the cart, customer and payments
 * through the CheckoutOperationFragmentListener methods here. When a post completes, the sale or
 * order is returned to the caller with RESULT_OK, the cart is emptied and the activity finishes.
 */
package com.daldevex.storeharmony.stocker.invoices.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.Registration;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

import java.util.List;

public class OrderCompletionActivity extends AppCompatActivity implements CheckoutOperationFragmentListener, Observer<CartDBModel> {

    private HarmonyGlobalContext globalContext;

    private MobileOrderRequest orderRequest;

    private CartManagementDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        globalContext = new HarmonyGlobalContext(this);
        // The view model is scoped to this activity, so a hosted fragment that calls
        // ViewModelProviders.of(getActivity()) receives this same delegate and the same cart.
        this.delegate = ViewModelProviders.of(OrderCompletionActivity.this).get(CartManagementDelegate.class);
        LiveData<CartDBModel> liveData = delegate.createNewDefaultCartModel();

        // The observation is bound to this activity's lifecycle and ends when the activity is
        // destroyed; this class's onChanged ignores the updates.
        liveData.observe(this, this);


        setContentView(R.layout.activity_order_completion);
        setUpToolBar();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getSerializable yields null when the key is absent; a different type stored under
            // "data" makes the cast throw ClassCastException.
            orderRequest = (MobileOrderRequest) extras.getSerializable("data");
        }

        // Without an order the activity shows a toast and stays open with nothing set on the
        // delegate; getTransactionId and getCurrentCustomerChoice dereference orderRequest and
        // must not be reached in that state.
        if (orderRequest == null) {
            DroidSystemUtils.showToast("Unable to locate Order reference", this);
            return;
        }

        StoreWrapper defaultStore = globalContext.getDefaultStore();
        delegate.setMobileOrderRequest(defaultStore, orderRequest);
    }

    public void setUpToolBar() {
        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = findViewById(R.id.userProfileToolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just above
        // with the toolbar from the layout.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle("Post Payments To Order");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);


        // Get notified when the user interacts with the ActionBar.
        //ActionBar.OnMenuVisibilityListener can be implemented to receive a callback when the action bar menu is visible or hidden.
        // Note that menu callbacks only apply when the action bar is also visible.
        getSupportActionBar().addOnMenuVisibilityListener(new ActionBar.OnMenuVisibilityListener() {
            @Override
            public void onMenuVisibilityChanged(boolean isVisible) {
                Log.v("MENU", "" + isVisible);
            }
        });
    }

    @Override
    public String getTransactionId() {
        // The order's client session id doubles as the transaction id for this checkout.
        return orderRequest.getClientSessionId();
    }

    @Override
    public CartDBModel getCurrentCartModel() {
        return this.delegate.getCurrentModel();
    }

    @Override
    public CartManagementDelegate getDelegateModel() {
        return this.delegate;
    }

    @Override
    public void onCustomerChoiceSelected(CustomerProfile customerCheckout) {
        //Not utilized
    }

    @Override
    public CustomerProfile getCurrentCustomerChoice() {
        // The customer always comes from the order itself, which is why onCustomerChoiceSelected
        // ignores picks.
        return orderRequest.getCustomerRegister();
    }

    @Override
    public List<PaymentMethod> getCurrentPaymentInputs() {
        // Reads the delegate's current model, the same model the fragment's onPaymentsCollected
        // rewrites, so this reflects the latest payments entered.
        return delegate.getCurrentModel().getPaymentsReceived();
    }

    @Override
    public void onChanged(CartDBModel cartModel) {
        //Not applicable
    }

    @Override
    public void resetCurrent() {
        //Not applicable
    }

    @Override
    public void onSalesTransactionPost(MobileOrderRequest posTransaction, OrderWrapper data, boolean printTicket) {
        // setResult has to run before finish for the caller to receive the "sale_data" extra.
        Intent intent = new Intent();
        // Pass relevant data back as a result
        intent.putExtra("sale_data", data);
        setResult(RESULT_OK, intent);
        // Clear cart and close
        delegate.emptyCart();
        finish();
    }

    @Override
    public void onOrderTransactionPost(MobileOrderRequest posTransaction, boolean printTicket) {
        // This path returns the order request itself under "order_data" instead of a sale wrapper,
        // so a caller must check for either key.
        Intent intent = new Intent();
        // Pass relevant data back as a result
        intent.putExtra("order_data", posTransaction);
        setResult(RESULT_OK, intent);
        // Clear cart and close
        delegate.emptyCart();
        finish();
    }

    @Override
    public Registration getCurrentRegistration() {
        // No registration exists in this flow; listeners calling this must accept null.
        return null;
    }
}
