/*
 * onCreate gets the activity-scoped view models and observes the delegate's new default cart, so
 * cartDBModel keeps the latest value emitted. It also builds four tabs and puts the summary
 * fragment in its own frame. Search text drives listModel. Menu picks arrive in onActionExecuted,
 * which routes them to dialogs, tabs, other activities or cart actions. Sale and order posts come
 * back through the listener callbacks, which open the receipt or fill the invoice model and empty
 * the cart on the UI thread. The getters give callers the current cart, customer, payments and
 * transaction id from the delegate.
 */
package com.daldevex.storeharmony.stocker.posales.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.Registration;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.BaseActivity;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.actions.IFragmentPageLoader;
import com.daldevex.storeharmony.stocker.actions.StockerActionManagerListener;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.inventory.callbacks.IProductUpdateListener;
import com.daldevex.storeharmony.stocker.inventory.fragments.ProductCategorySimpleFragment;
import com.daldevex.storeharmony.stocker.inventory.models.ProductListViewModel;
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductUpdateFlag;
import com.daldevex.storeharmony.stocker.inventory.stockin.QuickCreateStockActivity;
import com.daldevex.storeharmony.stocker.invoices.fragments.SavedCheckoutsDataListFragment;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.posales.adapters.SectionsPagerAdapter;
import com.daldevex.storeharmony.stocker.posales.checkout.MasterCheckoutFragment;
import com.daldevex.storeharmony.stocker.posales.checkout.SaveOrderClickListener;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.InvoiceDocumentModel;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.ReceiptDocumentFrameFragment;
import com.daldevex.storeharmony.stocker.posales.fragments.PointOfSaleOutgoingReviewFragment;
import com.daldevex.storeharmony.stocker.posales.fragments.PointOfSaleProductsListFragment;
import com.daldevex.storeharmony.stocker.posales.fragments.PointOfSaleSummaryFragment;
import com.daldevex.storeharmony.stocker.posales.fragments.PointOfServiceListFragment;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;
import com.daldevex.storeharmony.stocker.posales.service.ProductNotePOSActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.List;

/**
 * Point-of-sale screen: the pages of products to sell share the activity-scoped
 * ProductListViewModel and CartManagementDelegate; the FAB opens the DefaultPOSActionImpl menu.
 */
public class PointOfSaleActivity extends BaseActivity implements IFragmentPageLoader, StockerActionManagerListener, CheckoutOperationFragmentListener, MaterialSearchView.OnQueryTextListener, Observer<CartDBModel>, IProductUpdateListener {

    /**
     * Built from this activity in onCreate. It opens the dialog windows and the FAB context menu.
     */
    private HarmonyGlobalContext globalContext;
    private ProductListViewModel listModel;
    private CartManagementDelegate delegate;
    /**
     * Holds the last cart passed to onChanged. It is null until the observed LiveData first emits,
     * so getCurrentCartModel can return null early on.
     */
    private CartDBModel cartDBModel;
    private SectionsPagerAdapter adaptorSet;
    private ViewPager mPager;
    private FloatingActionButton fabpostouchmenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalContext = new HarmonyGlobalContext(this);
        setContentView(R.layout.activity_point_of_sale);
        setSupportActionBar((Toolbar) findViewById(R.id.simpletoolbar));
        listModel = ViewModelProviders.of(this).get(ProductListViewModel.class);
        delegate = ViewModelProviders.of(this).get(CartManagementDelegate.class);
        // Observing with this activity as the owner ties the subscription to its lifecycle. Each
        // emitted cart replaces cartDBModel.
        delegate.createNewDefaultCartModel().observe(this, this);
        ((MaterialSearchView) findViewById(R.id.search_view)).setOnQueryTextListener(this);
        adaptorSet = new SectionsPagerAdapter(getSupportFragmentManager());
        // Tab order matters: Services must stay at index 1, because the sellServicesItemsMenu
        // action jumps to page 1.
        adaptorSet.addFragment("Products", PointOfSaleProductsListFragment.newInstance(""));
        adaptorSet.addFragment("Services", PointOfServiceListFragment.newInstance(""));
        adaptorSet.addFragment("Categories", new ProductCategorySimpleFragment());
        adaptorSet.addFragment("Cart", PointOfSaleOutgoingReviewFragment.newInstance("", ""));
        mPager = (ViewPager) findViewById(R.id.mPager);
        mPager.setAdapter(adaptorSet);
        // A limit of 3 keeps all four pages alive at once, so switching tabs does not rebuild
        // them.
        mPager.setOffscreenPageLimit(3);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(mPager);
        // The summary fragment sits in posSummaryFrame, outside the pager, so it stays visible on
        // every tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.posSummaryFrame, PointOfSaleSummaryFragment.newInstance("", "")).commit();
        // Fragments opened over the pages (saved checkouts) sit in parentFrameLayout, which is
        // shown only while the back stack holds them.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Any entry on the back stack counts as covered. The FAB is hidden while covered,
                // so its menu cannot be opened over the overlay.
                boolean covered = getSupportFragmentManager().getBackStackEntryCount() > 0;
                findViewById(R.id.parentFrameLayout).setVisibility(covered ? View.VISIBLE : View.GONE);
                if (covered) hideFloatButton(); else showFloatButton();
            }
        });
        fabpostouchmenu = (FloatingActionButton) findViewById(R.id.fabpostouchmenu);
        fabpostouchmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the menu anchored at the FAB view. This activity is passed to
                // DefaultPOSActionImpl, and no extra message is passed.
                globalContext.openContextDialogInverted(view, null, new DefaultPOSActionImpl(PointOfSaleActivity.this));
            }
        });
        setTitle("Point-of-Sale");
        // getSupportActionBar is non-null here because setSupportActionBar ran earlier in
        // onCreate.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void setUpView() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.non_barcode_main_menu, menu);
        // The search item is handed to the search view so it can open from the toolbar's search
        // action.
        MenuItem item = menu.findItem(R.id.action_search);
        ((MaterialSearchView) findViewById(R.id.search_view)).setMenuItem(item);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submit applies the query with false as the second argument, while typing uses true.
        // Returning false lets the search view run its own submit handling.
        listModel.setSearchQuery(s, false);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Clearing the text leaves search mode and reloads the normal list, instead of searching
        // for an empty string.
        if (s.isEmpty()) {
            listModel.setInSearchMode(false);
            listModel.loadPendingNewStock();
        } else {
            listModel.setSearchQuery(s, true);
        }
        return false;
    }

    @Override
    public void onChanged(CartDBModel cartDBModel) {
        this.cartDBModel = cartDBModel;
    }

    @Override
    public void onActionExecuted(View button, Object message) {
        // Dispatches on the id of the pressed button. Any other id does nothing, and message is
        // not read.
        switch (button.getId()) {
            case R.id.detailSalesButton:
                lauchDialogFragment(new MasterCheckoutFragment());
                break;
            case R.id.sellServicesItemsMenu:
                // Page 1 is the Services tab added in onCreate.
                mPager.setCurrentItem(1);
                break;
            case R.id.sellServiceNotesMenu:
                startActivity(new Intent(this, ProductNotePOSActivity.class));
                break;
            case R.id.saveCartForLaterMenu:
                // Stored as an OrderWrapper in keep, where SavedCheckoutsDataListFragment lists it.
                new SaveOrderClickListener(this, this, delegate.getCurrentModel()).onClick(button);
                break;
            case R.id.clearCartMenu:
                delegate.emptyCart();
                break;
            case R.id.showSavedCheckouts:
                // Placed in parentFrameLayout, which the back-stack listener shows only while the
                // back stack has entries.
                globalContext.lauchDialogFragment(new SavedCheckoutsDataListFragment(), R.id.parentFrameLayout);
                break;
            case R.id.addNewCustomer:
                Intent intent = new Intent(this, QuickCreateStockActivity.class);
                Bundle args = new Bundle();
                // formid 4 and request code 4 go together: onActivityResult reads the chosen
                // customer only for request code 4.
                args.putInt("formid", 4);
                args.putString("title", "Select A Customer Account");
                intent.putExtras(args);
                startActivityForResult(intent, 4);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results with no data or no extras (as when the screen is
        // cancelled), are ignored.
        if (requestCode == 4 && data != null && data.getExtras() != null) {
            // The cast expects a CustomerProfile under "result". A different Serializable stored
            // there would throw ClassCastException.
            CustomerProfile result = (CustomerProfile) data.getExtras().getSerializable("result");
            if (result != null) {
                delegate.setCustomerData(result);
            }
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
        // Only DialogFragment instances are accepted; any other Fragment throws ClassCastException
        // at this cast.
        globalContext.openDialogFragmentWindow((DialogFragment) fragment);
    }

    @Override
    public void onSalesTransactionPost(MobileOrderRequest request, OrderWrapper wrapper, boolean successful) {
        // UI work is moved to the main thread. The receipt opens and the cart empties whatever the
        // value of successful.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The receipt is built from wrapper before the cart is emptied.
                globalContext.openDialogFragmentWindow(ReceiptDocumentFrameFragment.newInstance(wrapper));
                delegate.emptyCart();
            }
        });
    }

    @Override
    public void onOrderTransactionPost(MobileOrderRequest request, boolean filed) {
        // Activity-scoped, so any caller that gets InvoiceDocumentModel from this activity sees
        // the request set below.
        InvoiceDocumentModel invoicemodel = ViewModelProviders.of(this).get(InvoiceDocumentModel.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cart is emptied first, then the invoice model gets the request; filed is not
                // read.
                delegate.emptyCart();
                invoicemodel.setOrderRequest(request);
            }
        });
    }

    @Override
    public Registration getCurrentRegistration() {
        // Always returns null here.
        return null;
    }

    @Override
    public CartDBModel getCurrentCartModel() {
        // May be null until the observed cart first emits.
        return cartDBModel;
    }

    @Override
    public CustomerProfile getCurrentCustomerChoice() {
        // Reads from the delegate's current model, not from the cached cartDBModel.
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
        // Same effect as the clearCartMenu action.
        delegate.emptyCart();
    }

    @Override
    public void onCustomerChoiceSelected(CustomerProfile customerProfile) {
        delegate.setCustomerData(customerProfile);
    }

    @Override
    public void onUpdateProduct(ProductUpdateFlag executionFlag, Product product) {
        // executionFlag is ignored; every update is passed to the list model.
        listModel.updateAndPostSelectedItem(product);
    }
}
