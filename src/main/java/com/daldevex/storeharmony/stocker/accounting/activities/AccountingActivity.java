/*
 * Builds the Expenses & Accounts screen: a toolbar with a search overlay, a three-page pager with
 * tabs, and a floating button that opens an action dialog. The dialog is built from
 * DefaultAccountingPageActionImpl with this activity as its listener, so a tap on one of its
 * buttons comes back through onActionExecuted. That method opens either a date query or an expense
 * summary in parentFrameLayout through lauchDialogFragment. lauchDialogFragment hides the floating
 * button until onBackPressed finds the back stack empty again. A date range chosen in
 * DateQueryFragment arrives in onDateQuery and is written into the activity-scoped expense view
 * model.
 */
package com.daldevex.storeharmony.stocker.accounting.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.api.modellocal.ExpenseAccounts;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.BaseActivity;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.accounting.alerts.DebitBankProcessedSMSListFragment;
import com.daldevex.storeharmony.stocker.accounting.expenses.ExpenseReportListFragment;
import com.daldevex.storeharmony.stocker.accounting.expenses.ExpensesAccountsListFragment;
import com.daldevex.storeharmony.stocker.accounting.expenses.ExpensesPostListFragment;
import com.daldevex.storeharmony.stocker.actions.IFragmentPageLoader;
import com.daldevex.storeharmony.stocker.actions.StockerActionManagerListener;
import com.daldevex.storeharmony.stocker.fragments.DateQueryFragment;
import com.daldevex.storeharmony.stocker.fragments.FragmentFactory;
import com.daldevex.storeharmony.stocker.inventory.callbacks.IRecycleViewAdapterSelectionListener;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.adapters.SectionsPagerAdapter;
import com.daldevex.storeharmony.stocker.template.OnSearchListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.Date;

/** Accounting Activity
 * <p>
 * This class is the controller for the Expenses &amp; Accounts pane. It loads the
 * expense categories, expenses and bank alerts fragments.
 * <p>
 * This class uses an adaptor so all the listed fragments can be used as
 * pager layout.
 */
public class AccountingActivity extends BaseActivity implements ViewPager.OnPageChangeListener,DateQueryFragment.DateQueryFragmentListener,IFragmentPageLoader, StockerActionManagerListener, OnSearchListener, IRecycleViewAdapterSelectionListener<ExpenseAccounts>, MaterialSearchView.OnQueryTextListener , MaterialSearchView.SearchViewListener {


    /**
     * Holds the three pages in the order they are added, which is also the order of the tabs.
     */
    private SectionsPagerAdapter adaptorSet;
    private ViewPager mPager;
    private TabLayout tab;
    private HarmonyGlobalContext globalContext;

    private String presentChoiceOrderId;

    private FloatingActionButton fabAddToInventory;
    private FrameLayout masterFooterLayout;

    private CollapsingToolbarLayout collapsingToolbar;
    private MaterialSearchView search;

    /**
     * Fetched from ViewModelProviders.of(this), so it is scoped to this activity; any fragment
     * asking the same provider for this class on this activity gets the same instance, and
     * onDateQuery writes the chosen period into it.
     */
    private ExpensesPostListFragment.ExpensePostDataModel listModel;


    @Override


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalContext = new HarmonyGlobalContext(this);
        setContentView(R.layout.activity_accounting);
        listModel = ViewModelProviders.of(this).get(ExpensesPostListFragment.ExpensePostDataModel.class);

        Toolbar toolbar = (Toolbar) findViewById(R.id.accountingPageToolbar);
        // Must run before the getSupportActionBar() calls below, which configure this toolbar as
        // the action bar.
        setSupportActionBar(toolbar);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);

        search = (MaterialSearchView) findViewById(R.id.search_view);
        // Both listeners are this activity; a submitted query is only logged and returns false,
        // and text changes are not acted on.
        search.setOnQueryTextListener(this);
        search.setOnSearchViewListener(this);


        ExpensesAccountsListFragment accountListFrag = new ExpensesAccountsListFragment();
        DebitBankProcessedSMSListFragment bankRawSMSFragment = new DebitBankProcessedSMSListFragment();

        ExpensesPostListFragment salesListFragment = new ExpensesPostListFragment();


        // Page indexes follow the addFragment calls: 0 is Categories, 1 is Expenses, 2 is Bank
        // Alerts.
        adaptorSet = new SectionsPagerAdapter(getSupportFragmentManager());
        adaptorSet.addFragment("Categories",accountListFrag);
        adaptorSet.addFragment("Expenses",salesListFragment);
        adaptorSet.addFragment("Bank Alerts",bankRawSMSFragment);


        mPager = (ViewPager) findViewById(R.id.mPager);
        mPager.setAdapter(adaptorSet);
        mPager.addOnPageChangeListener(this);
        // With three pages, a limit of three pages on each side of the current one keeps every
        // page's fragment alive while swiping, so none is torn down and rebuilt.
        mPager.setOffscreenPageLimit(3);
        mPager.setPageTransformer(true, new FragmentFactory.SlideTransformer());

        tab = (TabLayout) findViewById(R.id.tabLayout);
        // Creates one tab per adapter page and keeps the selected tab and the current page in
        // step.
        tab.setupWithViewPager(mPager);

        FloatingActionButton fabInvoice = (FloatingActionButton) findViewById(R.id.fabInvoices);
        fabInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked floating button is passed as the view, and no object reference is
                // given.
                globalContext.openContextDialogInverted(view,null,new DefaultAccountingPageActionImpl(AccountingActivity.this));
            }


        });

        Window window = getWindow();
        // Clearing the translucent flag and enabling system bar backgrounds lets the window paint
        // the status bar itself instead of drawing content under it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Zero elevation removes the action bar's shadow.
        getSupportActionBar().setElevation(0f);

        setTitle("Expenses & Accounts");

        StoreWrapper wrapper = MyApplication.getInstance().getDefStore();
        // The subtitle is the site name of the application's default store, read once here.
        getSupportActionBar().setSubtitle(wrapper.getResult().getSitename());

        getSupportActionBar().addOnMenuVisibilityListener(new ActionBar.OnMenuVisibilityListener() {
            @Override
            public void onMenuVisibilityChanged(boolean isVisible) {
                Log.v("MENU", isVisible + "");
            }
        });



    }



    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void setUpToolBar() {

    }

    @Override
    public void setUpView() {

    }


    @Override
    public boolean onQueryTextSubmit(String s) {
        Log.v("DBTEXT",s);
        return false;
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
    public void onActionExecuted(View view, Object objectReference) {

        // Only the two ids offered by DefaultAccountingPageActionImpl are handled; any other view
        // id falls through and nothing happens.
        int resourceId = view.getId();
        switch (resourceId) {


            case R.id.queryByDateButton:
                // The chosen range reaches onDateQuery, since this activity implements the
                // fragment's listener.
                lauchDialogFragment(DateQueryFragment.newInstance("",""));
                break;


            case R.id.displaySummaryButton:
                lauchDialogFragment(new ExpenseReportListFragment());
                break;


        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.non_barcode_main_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Attaching the search menu item lets the MaterialSearchView open from the action bar.
        search.setMenuItem(item);

        return true;
    }


    @Override
    public void onBackPressed() {
        // The parent pops the top back stack entry first, so the count read next is what remains;
        // at zero no launched fragment covers the pager and the floating button is shown again.
        super.onBackPressed();
        int stackCount = getSupportFragmentManager().getBackStackEntryCount();
        Log.v("INVENTORY", "" +stackCount);
        if (stackCount == 0) {
            FloatingActionButton fabInvoice = (FloatingActionButton) findViewById(R.id.fabInvoices);
            fabInvoice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void lauchDialogFragment(Fragment newFragment) {
        FragmentManager fm = getSupportFragmentManager();
        // Popping first drops any fragment opened by an earlier action, so the back stack holds at
        // most one launched fragment and a single back press returns to the pager.
        fm.popBackStack();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.parentFrameLayout,newFragment);
        // The back stack entry is named after the fragment's class.
        transaction.addToBackStack(newFragment.getClass().getName());
        FloatingActionButton fabInvoice = (FloatingActionButton) findViewById(R.id.fabInvoices);
        // Hidden while the fragment is shown; onBackPressed restores it.
        fabInvoice.setVisibility(View.GONE);
        transaction.commit();
    }

    @Override
    public HarmonyGlobalContext getGlobalContext() {
        // Returns a fresh context on each call rather than the globalContext field created in
        // onCreate.
        return new HarmonyGlobalContext(this);
    }

    @Override
    public void onSearch(String s) {

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void onSearchViewShown() {

    }

    @Override
    public void onSearchViewClosed() {

    }

    @Override
    public void showFloatButton() {

    }

    @Override
    public void hideFloatButton() {

    }

    @Override
    public void onItemSelectedOrTouched(View itemView, View selectedView, ExpenseAccounts modelObject, MotionEvent event) {

    }


    @Override
    public void onDateQuery(Date start, Date end) {
        // Stores the range in the shared expense view model, where observers of that model can
        // pick it up.
        listModel.setDatePeriod(start,end);
    }
}
