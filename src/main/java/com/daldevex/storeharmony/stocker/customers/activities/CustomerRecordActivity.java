/*
 * Customer list screen with two pager tabs, Customers and Due Sales IOUs, backed by an
 * activity-scoped CustomerListDataModel. Search text goes to the model's searchCustomers. The
 * floating button opens an action dialog whose buttons come back through onActionExecuted. List
 * item touches come back through onItemSelectedOrTouched, which opens the edit or SMS forms, the
 * dialer, or the profile screen. Overlay fragments are shown in parentFrameLayout with at most one
 * on the back stack. The floating button is hidden while an overlay is shown and reappears once
 * the back stack empties.
 */
package com.daldevex.storeharmony.stocker.customers.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.MessageBulk;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.actions.StockerActionManagerListener;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.customers.fragments.CustomerPaymentIOUFragment;
import com.daldevex.storeharmony.stocker.customers.fragments.CustomersFragment;
import com.daldevex.storeharmony.stocker.customers.fragments.ICustomerFragmentListener;
import com.daldevex.storeharmony.stocker.customers.models.CustomerListDataModel;
import com.daldevex.storeharmony.stocker.customers.sms.BulkSMSListFragment;
import com.daldevex.storeharmony.stocker.inventory.callbacks.IRecycleViewAdapterSelectionListener;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.adapters.SectionsPagerAdapter;
import com.daldevex.storeharmony.stocker.profile.editorforms.OnEditorFragmentInteractionListener;
import com.daldevex.storeharmony.stocker.template.OnSearchListener;
import com.daldevex.storeharmony.stocker.views.CustomViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class CustomerRecordActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener,
        MaterialSearchView.OnQueryTextListener, MaterialSearchView.SearchViewListener,  ICustomerFragmentListener , OnSearchListener,
        StockerActionManagerListener, OnEditorFragmentInteractionListener, IRecycleViewAdapterSelectionListener<CustomerProfile> {
    private CustomViewPager mPager;
    private SectionsPagerAdapter adaptorSet;
    private TabLayout tab;
    private KeepDataEntityManager datakeep;
    private CustomerListDataModel mViewModel;
    private FloatingActionButton fabAddToInventory;
    private FrameLayout masterFooterLayout;
    private HarmonyGlobalContext globalContext;
    private MaterialSearchView search;

    private CollapsingToolbarLayout collapsingToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_record);
        // Created once here and handed to collaborators through getGlobalContext.
        globalContext = new HarmonyGlobalContext(this);
        mViewModel = ViewModelProviders.of(this).get(CustomerListDataModel.class);
        Toolbar toolbar = (Toolbar) findViewById(R.id.customerPagetoolbar);
        setSupportActionBar(toolbar);
        AppBarLayout appbar = (AppBarLayout) findViewById(R.id.appbar);
        search = (MaterialSearchView) findViewById(R.id.search_view);
        search.setOnQueryTextListener(this);
        search.setOnSearchViewListener(this);

        adaptorSet = new SectionsPagerAdapter(getSupportFragmentManager());
        adaptorSet.addFragment("Customers", CustomersFragment.newInstance(""));
        adaptorSet.addFragment("Due Sales IOUs", new CustomerPaymentIOUFragment());
        mPager = (CustomViewPager) findViewById(R.id.masterCustomerPager);
        mPager.setOffscreenPageLimit(4);
        
        mPager.setAdapter(adaptorSet);
        mPager.setPagingEnabled(true);
        tab = (TabLayout) findViewById(R.id.customerDataTabLayout);
        tab.setupWithViewPager(mPager);
        final FloatingActionButton button = (FloatingActionButton) findViewById(R.id.customerfab);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action manager gets this activity as its listener, and its buttons carry the
                // ids handled in onActionExecuted.
                globalContext.openContextDialogInverted(v , null, new DefaultCustomerActionImpl(CustomerRecordActivity.this));
            }
        });

        Window window = this.getWindow();
        // Clearing translucency and enabling system bar backgrounds lets the window draw its own
        // status bar colour.
        window.clearFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.  FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0.0f);
        MyApplication myapp = MyApplication.getInstance();
        StoreWrapper currentStore = myapp.getDefStore();
        // Requires MyApplication to hold a default store with a result, otherwise this line fails
        // while the screen opens.
        getSupportActionBar().setSubtitle(currentStore.getResult().getSitename());
        getSupportActionBar().addOnMenuVisibilityListener(new ActionBar.OnMenuVisibilityListener() {
            @Override
            public void onMenuVisibilityChanged(boolean isVisible) {
                Log.v("MENU", "" + isVisible);
            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.non_barcode_main_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Binds the search view to the action_search item, so tapping that item opens it.
        search.setMenuItem(item);
        return true;
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitted text and live text changes both go to the same search, differing only in the
        // flag passed.
        mViewModel.searchCustomers(query, false);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        mViewModel.searchCustomers(newText, true);
        return false;
    }

    @Override
    public void onFormSaved(Object data) {
        // Reloads the customer list after a form reports a save.
        mViewModel.load();

    }

    @Override
    public void onActionExecuted(View v, Object data) {
        switch(v.getId()) {
            case R.id.sendSmSButton:
                // The screen size is only logged and does not affect what follows.
                DisplayMetrics displaymetrics = new DisplayMetrics();
                this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int height = displaymetrics.heightPixels;
                int width = displaymetrics.widthPixels;
                Log.v("SCREEN H", "" + height );
                Log.v("SCREEN W", "" + width );
                // The message log overlay is committed first, then the SMS form is started, so the
                // log is already in place behind the form. The bulk message gets a 12-character
                // generated key and is addressed to "all".
                lauchDialogFragment(new BulkSMSListFragment());
                MessageBulk bulkMessage = new MessageBulk(CommonRandomUtil.generateKey(12));
                bulkMessage.setContacts("all");
                Intent intent  = new Intent(CustomerRecordActivity.this, StockerFragmentDisplayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("formid","sendsmsform");
                bundle.putSerializable("data", bulkMessage);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.addNewCustomer:
                 Intent intent2  = new Intent(CustomerRecordActivity.this, StockerFragmentDisplayActivity.class);
                Bundle bundle2 = new Bundle();
                // No data is passed, so the form starts empty for a new customer.
                bundle2.putString("formid","customerform");
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.refreshCustomerList:
                mViewModel.loadOnline();
                break;
            case R.id.showMessageLog:
                lauchDialogFragment(new BulkSMSListFragment());
                break;
            default:

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSearchViewShown() {

    }

    @Override
    public void onSearchViewClosed() {

    }

    @Override
    public void onSearch(String query) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Read after super has popped any overlay, so a count of 0 means no overlay remains and
        // the button comes back; with an empty stack super finishes the activity instead.
        int backstackCount = getSupportFragmentManager().getBackStackEntryCount();
        Log.v("INVENTORY", "" + backstackCount);
        if(backstackCount == 0){
            showFloatButton();
        }
    }

    @Override
    public void lauchDialogFragment(Fragment mFragment) {
        FragmentManager fm = getSupportFragmentManager();
        // Popping first removes any overlay already shown, and the pop runs before the commit
        // below. This keeps at most one overlay entry on the back stack.
        fm.popBackStack();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.replace(R.id.parentFrameLayout, mFragment);
        // Named by fragment class, so the back press pops exactly this overlay.
        ft.addToBackStack(mFragment.getClass().getName());
        hideFloatButton();
        ft.commit();
    }

    @Override
    public void onItemSelectedOrTouched(View obj, View callingView, CustomerProfile item, MotionEvent event) {
        switch(obj.getId()){
            case R.id.editCustomerButton:
                Intent intent2  = new Intent(CustomerRecordActivity.this, StockerFragmentDisplayActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("formid","customeredit");
                bundle2.putSerializable("data", item);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                return;
            case R.id.sendSMSCustomerButton:
                MessageBulk bulkMessage = new MessageBulk(CommonRandomUtil.generateKey(12));
                bulkMessage.setContacts(item.getMobile());
                Intent intent  = new Intent(CustomerRecordActivity.this, StockerFragmentDisplayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("formid","sendsmsform");
                bundle.putSerializable("data", bulkMessage);
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            case R.id.callCustomer:
                // ACTION_DIAL only pre-fills the dialer with the mobile number and places no call.
                Intent nintent = new Intent(Intent.ACTION_DIAL );
                nintent.setData(Uri.parse("tel:" + item.getMobile()));
                startActivity(nintent);
                return;

            default:
                // Passes the customer as "obj" with no "edit" extra, so
                // CustomerProfileDataActivity opens in view mode with its Sales, Orders and Debts
                // tabs.
                Intent intent3  = new Intent(CustomerRecordActivity.this, CustomerProfileDataActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("formid","userform");
                bundle3.putSerializable("obj", item);
                intent3.putExtras(bundle3);
                startActivity(intent3);
                return;
        }


    }

    @Override
    public HarmonyGlobalContext getGlobalContext(){
        return globalContext;
    }

    @Override
    public void hideFloatButton(){
        // Looks the button up on each call rather than holding a reference.
        FloatingActionButton button = (FloatingActionButton) findViewById(R.id.customerfab);
        button.setVisibility(View.GONE);

    }
    @Override
    public void showFloatButton(){
        FloatingActionButton button = (FloatingActionButton) findViewById(R.id.customerfab);
        button.setVisibility(View.VISIBLE);

    }
}
