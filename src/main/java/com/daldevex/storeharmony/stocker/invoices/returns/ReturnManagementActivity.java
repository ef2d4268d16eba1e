/*
 * Runs the sales-return flow for one order. It reads the OrderHistoryItem passed under "data" in
 * the launch intent and publishes it on an activity-scoped InvoiceReturnRecordModel. It then shows
 * two tabbed ViewPager pages, an item-management page and a "Confirm" page, each given the same
 * order in its arguments. Fragments report actions through onActionExecuted, which moves the pager
 * to the Confirm page. The shared model is emptied whenever the activity stops.
 */
package com.daldevex.storeharmony.stocker.invoices.returns;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.BaseActivity;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.actions.IFragmentPageLoader;
import com.daldevex.storeharmony.stocker.actions.StockerActionManagerListener;
import com.daldevex.storeharmony.stocker.fragments.FragmentFactory;
import com.daldevex.storeharmony.stocker.posales.adapters.SectionsPagerAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class ReturnManagementActivity extends BaseActivity implements ViewPager.OnPageChangeListener, IFragmentPageLoader, StockerActionManagerListener {

    private ViewPager mPager;
    private TabLayout tab;
    private SectionsPagerAdapter adaptorSet;
    private CollapsingToolbarLayout collapsingToolbar;
    private FloatingActionButton fabAddToInventory;
    private FrameLayout masterFooterLayout;
    private HarmonyGlobalContext globalContext;
    /**
     * Shared with the fragments, which obtain the same instance through
     * ViewModelProviders.of(getActivity()); it lives as long as this activity's ViewModelStore,
     * including across configuration changes.
     */
    private InvoiceReturnRecordModel listModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        globalContext = new HarmonyGlobalContext(this);
        setContentView(R.layout.activity_return_management);
        // Created before the fragments so the order item is already in the model when they first
        // observe it.
        listModel = ViewModelProviders.of(this).get(InvoiceReturnRecordModel.class);

        Toolbar toolbar = (Toolbar) findViewById(R.id.accountingPageToolbar);
        setSupportActionBar(toolbar);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);


        // Stays null when the intent has no extras; a "data" extra of another type would fail the
        // cast below.
        OrderHistoryItem orderItem = null;

        Bundle extras = this.getIntent().getExtras();
        if(extras != null){
            orderItem = (OrderHistoryItem) extras.getSerializable("data");
        }

        // setValue runs on the main thread here, and observers registered later still receive this
        // latest value.
        listModel.getOrderItemData().setValue(orderItem);



        InvoiceReturnsManagementFragment frag = new InvoiceReturnsManagementFragment();
        Bundle bundle = new Bundle();
        // Each fragment gets the order under the key it reads; ReturnSalesOptionsFormFragment
        // reads "data" in its onCreate.
        bundle.putSerializable("param1", orderItem);
        frag.setArguments(bundle);


        ReturnSalesOptionsFormFragment rs = new ReturnSalesOptionsFormFragment();

        Bundle orderRSbundle = new Bundle();
        orderRSbundle.putSerializable("data", orderItem);
        rs.setArguments(orderRSbundle);


        adaptorSet = new SectionsPagerAdapter( getSupportFragmentManager());
        // The order of addFragment calls fixes page indexes: "Sales Content" is 0 and "Confirm" is
        // 1, the index onActionExecuted jumps to.
        adaptorSet.addFragment("Sales Content", frag);
        adaptorSet.addFragment("Confirm", rs);

        mPager = (ViewPager) findViewById(R.id.mPager);

        mPager.setAdapter(adaptorSet);

        mPager.addOnPageChangeListener(this);
        // With only two pages, a limit of 2 keeps both fragments and their views alive while
        // switching tabs.
        mPager.setOffscreenPageLimit(2);
        mPager.setPageTransformer(true, new FragmentFactory.SlideTransformer());


        tab= (TabLayout) findViewById(R.id.tabLayout);
        // Tab titles come from the names given to addFragment.
        tab.setupWithViewPager(mPager);


        Window window = this.getWindow();
        // Clearing the translucent flag and adding the system-bar flag lets the window paint the
        // status bar background itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


        setTitle("Sales Return");

    }

    @Override
    public void setUpToolBar() {

    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, such as when another screen covers this one or the app goes to the
        // background, not only when the activity finishes.
        listModel.empty();
    }

    @Override
    public void setUpView() {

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
    public void showFloatButton() {

    }

    @Override
    public void hideFloatButton() {

    }

    @Override
    public void onActionExecuted(View view, Object data) {
        // Runs for every action before the id switch, smooth-scrolling to page index 1 ("Confirm")
        // whichever view fired.
        mPager.setCurrentItem(1,true);





        switch (view.getId()){
            case R.id.checkOutButton:

                break;
            case R.id.fabOrganiseSales:
                break;
        }
    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    @Override
    public void lauchDialogFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops the top back-stack entry first, so successive calls replace the previous dialog
        // entry rather than piling new ones on the stack.
        fragmentManager.popBackStack();

        FragmentTransaction ft = fragmentManager.beginTransaction();

        ft.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left);
        ft.replace(R.id.parentFrameLayout,fragment);
        // Named after the fragment class so Back returns to the previous state.
        ft.addToBackStack(fragment.getClass().getName());

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fabInvoices);
        // The FAB is hidden before commit, and commit applies the transaction asynchronously.
        fab.setVisibility(View.GONE);
        ft.commit();

    }


}
