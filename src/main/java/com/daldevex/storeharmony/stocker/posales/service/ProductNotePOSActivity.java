/*
 * Runs the point-of-sale screen: a view pager with a single "Products" page, a floating button
 * that opens the POS action dialog, and the checkout callbacks used by the checkout and receipt
 * fragments. Two activity-scoped view models share the sale state. ProductValueBuilderModel keeps
 * the picked quantities and running total, and CartManagementDelegate keeps the cart. The
 * delegate's default cart is observed and cached in cartDBModel, while most getters read the
 * delegate's current model directly. Checkout opens MasterCheckoutFragment; a posted sale or order
 * then shows a receipt or invoice and clears both the cart and the picks.
 */
package com.daldevex.storeharmony.stocker.posales.service;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.daldevex.storeharmony.stocker.fragments.FragmentFactory;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.posales.adapters.SectionsPagerAdapter;
import com.daldevex.storeharmony.stocker.posales.checkout.MasterCheckoutFragment;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.InvoiceDocumentModel;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.InvoiceDocumentPageFragment;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.ReceiptDocumentFrameFragment;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.List;

public class ProductNotePOSActivity extends BaseActivity implements ViewPager.OnPageChangeListener, IFragmentPageLoader, StockerActionManagerListener, CheckoutOperationFragmentListener, MaterialSearchView.OnQueryTextListener, MaterialSearchView.SearchViewListener, Observer<CartDBModel> {

    /**
     * Pager adapter holding the single "Products" page built in onCreate.
     */
    private SectionsPagerAdapter adaptorSet;
    private HarmonyGlobalContext globalContext;
    private MaterialSearchView search;
    private CollapsingToolbarLayout collapsingToolbar;
    private ViewPager mPager;
    private FloatingActionButton fabpostouchmenu;
    /**
     * Checkout dialog opened most recently, kept so a posted sale can dismiss it.
     */
    private String presentChoiceOrderId;
    private MasterCheckoutFragment lastwindow;
    private TabLayout tab;
    private CartDBModel cartDBModel;
    private CartManagementDelegate delegate;
    /**
     * Holds per-product quantities and the running total that resetCurrent and the post callbacks
     * clear.
     */
    private ProductValueBuilderModel listModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        globalContext = new HarmonyGlobalContext(this);
        setContentView(R.layout.activity_product_note_pos);
        setSupportActionBar((Toolbar) findViewById(R.id.simpletoolbar));
        // Activity-scoped view models, so fragments asking for these classes from this activity
        // get the same instances.
        listModel = ViewModelProviders.of(this).get(ProductValueBuilderModel.class);
        delegate = ViewModelProviders.of(this).get(CartManagementDelegate.class);
        // Observes with the activity as lifecycle owner, so cart updates arrive only while it is
        // started and the observer is dropped on destroy.
        delegate.createNewDefaultCartModel().observe(this,this);
        AppBarLayout appBar = (AppBarLayout) findViewById(R.id.appbar);
        fabpostouchmenu = (FloatingActionButton) findViewById(R.id.fabpostouchmenu);
        search = (MaterialSearchView) findViewById(R.id.search_view);
        search.setOnQueryTextListener(this);
        search.setOnSearchViewListener(this);
        NotesViewProductFragment masterFrag = new NotesViewProductFragment();
        adaptorSet = new SectionsPagerAdapter(getSupportFragmentManager());
        adaptorSet.addFragment("Products", masterFrag);
        mPager = (ViewPager) findViewById(R.id.mPager);
        mPager.setAdapter(adaptorSet);
        mPager.addOnPageChangeListener(this);
        // Keeps up to two pages on each side of the current one alive instead of recreating them.
        mPager.setOffscreenPageLimit(2);
        mPager.setPageTransformer(true, new FragmentFactory.SlideTransformer());
        tab = (TabLayout) findViewById(R.id.tabLayout);
        tab.setupWithViewPager(mPager);
        fabpostouchmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                globalContext.openContextDialogInverted(view, null, new DefaultServicesPOSActionImpl(ProductNotePOSActivity.this));
            }
        });
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Full screen hides the status bar, which the two flag changes above had just prepared.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitle("Point-of-Sale");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar stays the support action bar, so the options menu and search item are still
        // inflated into it, but the bar itself starts hidden.
        getSupportActionBar().hide();
    }

    @Override
    public void onChanged(CartDBModel cartDBModel) {
        this.cartDBModel = cartDBModel;
    }

    @Override
    public void showFloatButton() {

    }

    @Override
    public void hideFloatButton() {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        Log.v("DBTEXT", s);
        return false;

    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    @Override
    public void onSearchViewClosed() {

    }

    @Override
    public void setUpView() {

    }

    @Override
    public void setUpToolBar() {

    }

    @Override
    public void onSearchViewShown() {

    }

    @Override
    public void onActionExecuted(View button, Object message) {
        switch (button.getId()) {
            case R.id.clearCartMenu:
                // Clears the picker quantities and total together with the delegate's cart.
                resetCurrent();
                break;
            case R.id.detailSalesButton:
                lauchDialogFragment(null);
                break;

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.non_barcode_main_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        search.setMenuItem(item);
        return true;
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    @Override
    public void onCustomerChoiceSelected(CustomerProfile customerProfile) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FragmentManager man = getSupportFragmentManager();
        int count = man.getBackStackEntryCount();
        Log.v("INVENTORY", count + "");
        if (count == 0) {
            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fabpostouchmenu);
            fab.setVisibility(FloatingActionButton.VISIBLE);
        }
    }

    @Override
    public void lauchDialogFragment(Fragment invoiceFrag) {
        MasterCheckoutFragment window = new MasterCheckoutFragment();
        lastwindow = window;
        globalContext.openDialogFragmentWindow(window);

    }

    @Override
    public String getTransactionId() {
        return delegate.getCurrentModel().getTransactionId();
    }



    @Override
    public void resetCurrent() {
        delegate.emptyCart();
        listModel.clear();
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
    public CartManagementDelegate getDelegateModel() {
        return delegate;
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
    public void onSalesTransactionPost(MobileOrderRequest request, OrderWrapper wrapper, boolean isDebtTransaction) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The checkout dialog is dismissed before the receipt opens, and the cart and
                // picks are emptied only after the receipt has been built from the wrapper.
                if (lastwindow != null)
                    lastwindow.dismiss();
                ReceiptDocumentFrameFragment receiptDocument = ReceiptDocumentFrameFragment.newInstance(wrapper);
                globalContext.openDialogFragmentWindow(receiptDocument);
                delegate.emptyCart();
                listModel.clear();
            }
        });
    }

    @Override
    public void onOrderTransactionPost(MobileOrderRequest request, boolean filed) {
        // The invoice page gets the request through this activity-scoped model instead of a
        // fragment argument.
        InvoiceDocumentModel invoicemodel = ViewModelProviders.of(ProductNotePOSActivity.this).get(InvoiceDocumentModel.class);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                InvoiceDocumentPageFragment invoiceFrag = new InvoiceDocumentPageFragment();
                globalContext.openDialogFragmentWindow(invoiceFrag);
                delegate.emptyCart();
                listModel.clear();
                // Set after the invoice page is opened and the cart is emptied, so the cart
                // clearing has no effect on the request passed on.
                invoicemodel.setOrderRequest(request);
            }
        });

    }
}
