package com.daldevex.storeharmony.stocker.posales.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.Registration;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.BaseActivity;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.actions.IFragmentPageLoader;
import com.daldevex.storeharmony.stocker.actions.StockerActionManagerListener;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.inventory.models.ProductListViewModel;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.posales.adapters.SectionsPagerAdapter;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.InvoiceDocumentModel;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.ReceiptDocumentFrameFragment;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.List;

/**
 * Point-of-sale screen: the pages of products to sell share the activity-scoped
 * ProductListViewModel and CartManagementDelegate; the FAB opens the DefaultPOSActionImpl menu.
 */
public class PointOfSaleActivity extends BaseActivity implements IFragmentPageLoader, StockerActionManagerListener, CheckoutOperationFragmentListener, MaterialSearchView.OnQueryTextListener, Observer<CartDBModel> {

    private HarmonyGlobalContext globalContext;
    private ProductListViewModel listModel;
    private CartManagementDelegate delegate;
    private CartDBModel cartDBModel;
    private SectionsPagerAdapter adaptorSet;
    private FloatingActionButton fabpostouchmenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalContext = new HarmonyGlobalContext(this);
        setContentView(R.layout.activity_product_note_pos);
        setSupportActionBar((Toolbar) findViewById(R.id.simpletoolbar));
        listModel = ViewModelProviders.of(this).get(ProductListViewModel.class);
        delegate = ViewModelProviders.of(this).get(CartManagementDelegate.class);
        delegate.createNewDefaultCartModel().observe(this, this);
        ((MaterialSearchView) findViewById(R.id.search_view)).setOnQueryTextListener(this);
        adaptorSet = new SectionsPagerAdapter(getSupportFragmentManager());
        ViewPager mPager = (ViewPager) findViewById(R.id.mPager);
        mPager.setAdapter(adaptorSet);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(mPager);
        fabpostouchmenu = (FloatingActionButton) findViewById(R.id.fabpostouchmenu);
        fabpostouchmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                globalContext.openContextDialogInverted(view, null, new DefaultPOSActionImpl(PointOfSaleActivity.this));
            }
        });
        setTitle("Point-of-Sale");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void setUpView() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.non_barcode_main_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        ((MaterialSearchView) findViewById(R.id.search_view)).setMenuItem(item);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        listModel.setSearchQuery(s, true);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    @Override
    public void onChanged(CartDBModel cartDBModel) {
        this.cartDBModel = cartDBModel;
    }

    @Override
    public void onActionExecuted(View button, Object message) {
        switch (button.getId()) {
            case R.id.clearCartMenu:
                delegate.emptyCart();
                break;
        }
    }

    @Override
    public void hideFloatButton() {
        fabpostouchmenu.hide();
    }

    @Override
    public void showFloatButton() {
        fabpostouchmenu.show();
    }

    @Override
    public void lauchDialogFragment(Fragment fragment) {
        globalContext.openDialogFragmentWindow((DialogFragment) fragment);
    }

    @Override
    public void onSalesTransactionPost(MobileOrderRequest request, OrderWrapper wrapper, boolean successful) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                globalContext.openDialogFragmentWindow(ReceiptDocumentFrameFragment.newInstance(wrapper));
                delegate.emptyCart();
            }
        });
    }

    @Override
    public void onOrderTransactionPost(MobileOrderRequest request, boolean filed) {
        InvoiceDocumentModel invoicemodel = ViewModelProviders.of(this).get(InvoiceDocumentModel.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                delegate.emptyCart();
                invoicemodel.setOrderRequest(request);
            }
        });
    }

    @Override
    public Registration getCurrentRegistration() {
        return null;
    }

    @Override
    public CartDBModel getCurrentCartModel() {
        return cartDBModel;
    }

    @Override
    public CustomerProfile getCurrentCustomerChoice() {
        return delegate.getCurrentModel().getCustomerData();
    }

    @Override
    public List<PaymentMethod> getCurrentPaymentInputs() {
        return delegate.getCurrentModel().getPaymentsReceived();
    }

    @Override
    public String getTransactionId() {
        return delegate.getCurrentModel().getTransactionId();
    }

    @Override
    public CartManagementDelegate getDelegateModel() {
        return delegate;
    }

    @Override
    public void resetCurrent() {
        delegate.emptyCart();
    }

    @Override
    public void onCustomerChoiceSelected(CustomerProfile customerProfile) {
        delegate.setCustomerData(customerProfile);
    }
}
