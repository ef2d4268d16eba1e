/*
 * Lists sales records in four ViewPager tabs (Sales, Payments, Orders, Alerts) backed by the
 * activity-scoped SalesInvoiceRecordsModel, with a search view on the toolbar. Row clicks arrive
 * through onOrderClicked. Row touches open a context dialog, and buttons routed to
 * onActionExecuted are dispatched by view id to reload, new sale, date query, preview or return
 * screens. Detail fragments go through lauchDialogFragment, which swaps them into
 * parentFrameLayout and hides the floating button; onBackPressed shows it again once the back
 * stack is empty. Chosen date ranges are written to the activity-scoped DateChangeModel.
 */
package com.daldevex.storeharmony.stocker.invoices.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.BaseActivity;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.actions.ActionManagerImpl;
import com.daldevex.storeharmony.stocker.actions.IFragmentPageLoader;
import com.daldevex.storeharmony.stocker.actions.StockerActionManagerListener;
import com.daldevex.storeharmony.stocker.activities.OrderClickListener;
import com.daldevex.storeharmony.stocker.fragments.DateQueryFragment;
import com.daldevex.storeharmony.stocker.fragments.FragmentFactory;
import com.daldevex.storeharmony.stocker.home.models.DateChangeModel;
import com.daldevex.storeharmony.stocker.inventory.callbacks.IRecycleViewAdapterSelectionListener;
import com.daldevex.storeharmony.stocker.invoices.fragments.InvoicePreviewFragment;
import com.daldevex.storeharmony.stocker.invoices.fragments.OrderReportFragment;
import com.daldevex.storeharmony.stocker.invoices.fragments.PaymentDataFragment;
import com.daldevex.storeharmony.stocker.invoices.fragments.SalesInvoicesListFragment;
import com.daldevex.storeharmony.stocker.invoices.model.CreditBankProcessedSMSListFragment;
import com.daldevex.storeharmony.stocker.invoices.model.SalesInvoiceRecordsModel;
import com.daldevex.storeharmony.stocker.invoices.returns.ReturnManagementActivity;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.posales.activities.PointOfSaleActivity;
import com.daldevex.storeharmony.stocker.posales.adapters.SectionsPagerAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.Date;
import java.util.List;

public class SalesInvoicesManageActivity extends BaseActivity implements OrderClickListener,
        ViewPager.OnPageChangeListener, DateQueryFragment.DateQueryFragmentListener,
        IFragmentPageLoader,StockerActionManagerListener,
        IRecycleViewAdapterSelectionListener<OrderHistoryItem>,
        MaterialSearchView.OnQueryTextListener,
        MaterialSearchView.SearchViewListener {

    private CollapsingToolbarLayout collapsingToolbar;

    private ViewPager mPager;

    private SectionsPagerAdapter adaptorSet;

    private TabLayout tab;

    /**
     * Created in onCreate and used to open both context dialogs.
     */
    private HarmonyGlobalContext globalContext;

    private FrameLayout masterFooterLayout;

    private MaterialSearchView search;

    /**
     * Id of the last order passed to onOrderClicked.
     */
    private String presentChoiceOrderId;

    private SalesInvoiceRecordsModel listModel;

    /**
     * Hidden while a detail fragment is on screen.
     */
    private FloatingActionButton fabAddToInventory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any listener that opens a dialog through it can run.
        globalContext = new HarmonyGlobalContext(this);

        setContentView(R.layout.sales_invoice_report_activity);

        // Activity-scoped, so the refresh action in onActionExecuted gets this same instance.
        listModel = ViewModelProviders.of(this).get(SalesInvoiceRecordsModel.class);

        Toolbar toolbar = findViewById(R.id.inventoryPagetoolbar);
        setSupportActionBar(toolbar);

        AppBarLayout appBarLayout = findViewById(R.id.appbar);

        search = findViewById(R.id.search_view);
        search.setOnQueryTextListener(this);
        search.setOnSearchViewListener(this);




        // Tabs appear in the order the fragments are added below.
        adaptorSet = new SectionsPagerAdapter(getSupportFragmentManager());

        adaptorSet.addFragment("Sales",new SalesInvoicesListFragment());

        adaptorSet.addFragment("Payments",new PaymentDataFragment());

        adaptorSet.addFragment("Orders",new OrderReportFragment());

        adaptorSet.addFragment("Alerts",new CreditBankProcessedSMSListFragment());

        mPager =  findViewById(R.id.mPager);

        mPager.setAdapter(adaptorSet);

        mPager.addOnPageChangeListener(this);

        // Passing true draws pages in reverse order while the slide transformer runs.
        mPager.setPageTransformer(true, new FragmentFactory.SlideTransformer());

        tab =  findViewById(R.id.tabLayout);

        tab.setupWithViewPager(mPager);


        fabAddToInventory =  findViewById(R.id.fabInvoices);

        fabAddToInventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens an inverted context dialog with no model object, anchored to the button.
                DefaultInvoiceActionImpl actionManager = new DefaultInvoiceActionImpl(SalesInvoicesManageActivity.this);

                globalContext.openContextDialogInverted(view,null,actionManager);


            }
        });


        // Clears translucent status and lets the window draw the system bar background.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


        this.setTitle("Invoices");

    }

    @Override
    public void onOrderClicked(String orderID,OrderWrapper order) {

        presentChoiceOrderId = orderID;

        Log.v("Order ID",orderID);

        Log.v("Products",order.getCartItems().toString());

        // Only successful orders open a preview; other clicks are only logged.
        if(order.getSuccessful()) {

            Fragment previewWrapper = InvoicePreviewFragment.newInstance(order);

            lauchDialogFragment(previewWrapper);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitted text is only logged; no list is filtered.
        Log.v("DBTEXT", query);
        return false;
    }



    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void onItemSelectedOrTouched(View changedView,View contextAttachAnchor, final OrderHistoryItem productToCheck, MotionEvent motionEvent) {

        // Builds a context menu from invoice_item_context_menu, offering About (labelled with the
        // receipt number), Open and Return for the touched record.
        ActionManagerImpl<OrderHistoryItem> actionManager = new ActionManagerImpl<OrderHistoryItem>(this,productToCheck
                ,R.layout.invoice_item_context_menu){

            @Override
            public List<Button> getActionButtons(Dialog d, View contextLayout, List<Button> collector) {


                Button b = (Button)contextLayout.findViewById(R.id.aboutInvoiceItem);

                b.setText("About " + productToCheck.getReceiptNo());

                collector.add(b);

                Button pager = (Button)contextLayout.findViewById(R.id.openInvoiceItem);

                collector.add(pager);

                Button returnInvoiceItem = (Button)contextLayout.findViewById(R.id.returnInvoiceItem);

                collector.add(returnInvoiceItem);

                return collector;
            }
        };

        // The motion event is passed along with the anchor view to open the dialog.
        globalContext.openContextDialog(contextAttachAnchor,motionEvent,actionManager);

    }

    @Override
    public void onActionExecuted(View actionButton,Object model) {

        // Dispatches on the button's view id; aboutInvoiceItem has no case here.
        switch (actionButton.getId()){
            case R.id.refreshInvoiceList:
                SalesInvoiceRecordsModel salesInvoiceRecordsModel =
                        ViewModelProviders.of(this).get(SalesInvoiceRecordsModel.class);
                // Reloads with null arguments and an empty AdvancedQuery.
                salesInvoiceRecordsModel.loadData(null,new AdvancedQuery(),null);
                break;
            case R.id.addNewInvoice:
                Intent newInvoiceIntent = new Intent(this,
                        PointOfSaleActivity.class);
                startActivity(newInvoiceIntent);
                break;
            case R.id.queryByDateButton:
                // The chosen range comes back through onDateQuery.
                Fragment firstMenu = DateQueryFragment.newInstance("","");
                lauchDialogFragment(firstMenu);
                break;
            case R.id.openInvoiceItem:
                // launch
                Log.v("ORDER REVIEW",""+model);

                // Open and Return cast the model to OrderHistoryItem, so those buttons must carry
                // that type.
                Fragment previewWrapper =
                        InvoicePreviewFragment.newInstance((OrderHistoryItem)model);
                lauchDialogFragment(previewWrapper);
                break;
            case R.id.returnInvoiceItem:
                // launch
                Intent revereseIntent = new Intent(this,
                        ReturnManagementActivity.class);
                Bundle b = new Bundle();
                Log.v("ORDER RETURN",""+model);
                // The record is passed to ReturnManagementActivity as a Serializable under the key
                // "data".
                b.putSerializable("data", (OrderHistoryItem)model);
                revereseIntent.putExtras(b);
                startActivity(revereseIntent);
                break;


        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.non_barcode_main_menu, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // Binds the search view to the toolbar's search item so that item opens it.
        search.setMenuItem(item);

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Read after super has popped, so 0 means the last detail fragment has just closed.
        int number = getSupportFragmentManager().getBackStackEntryCount();

        Log.v("INVENTORY",""+number);

        if(number == 0){

            fabAddToInventory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void lauchDialogFragment(Fragment secondMenu) {
        FragmentManager fm = getSupportFragmentManager();
        // Popping first keeps at most one detail entry stacked. The pop is queued ahead of the
        // commit below, so going back from the new fragment returns straight to the tabs.
        fm.popBackStack();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        ft.replace(R.id.parentFrameLayout, secondMenu);
        ft.addToBackStack(secondMenu.getClass().getName());
        // onBackPressed makes the button visible again.
        fabAddToInventory.setVisibility(View.GONE);
        ft.commit();

    }

    @Override
    public HarmonyGlobalContext getGlobalContext() {

        // Returns a new context on every call rather than the one stored in the field.
        return new HarmonyGlobalContext(this);
    }

    @Override
    public void onDateQuery(Date start, Date end) {

        // Activity-scoped, so the dates go to the same DateChangeModel instance that other lookups
        // with this activity get.
        DateChangeModel model =
                ViewModelProviders.of(this).get(DateChangeModel.class);

        model.setDates(start,end);
    }


    /**
     * Page, search-view and float-button callbacks below satisfy their interfaces and take no
     * action.
     */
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
    public void onSearchViewShown() {

    }

    @Override
    public void onSearchViewClosed() {

    }

    @Override
    public void hideFloatButton() {

    }

    @Override
    public void showFloatButton() {

    }

    @Override
    public void setUpToolBar() {}

    @Override
    public void setUpView() {}

}
