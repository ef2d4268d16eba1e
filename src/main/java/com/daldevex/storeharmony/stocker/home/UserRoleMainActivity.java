/*
 * Hosts the signed-in user's home screen. On creation it stores the User passed in the launching
 * intent into the global context and the application singleton, then inflates the layout and
 * builds the toolbar. It then obtains a CartManagementDelegate view model and observes its default
 * cart. Fragments are swapped into one frame with slide animations and back-stack entries.
 * Date-range picks are saved to the shared feature set and pushed to a DateChangeModel, and posted
 * sales or orders empty the delegate's cart.
 */
package com.daldevex.storeharmony.stocker.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.Registration;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.fragments.DateQueryFragment;
import com.daldevex.storeharmony.stocker.home.models.DateChangeModel;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;
import com.daldevex.storeharmony.stocker.template.OnSearchListener;
import com.daldevex.storeharmony.stocker.template.StoreDetailActivity;

import java.util.Date;
import java.util.List;

public class UserRoleMainActivity extends AppCompatActivity implements View.OnClickListener, OnSearchListener, CheckoutOperationFragmentListener, Observer<CartDBModel>, DateQueryFragment.DateQueryFragmentListener{
    private HarmonyGlobalContext globalContext;
    private Button logout;
    private Button verifyOrderCode;
    private EditText orderCode;
    private CartManagementDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The global context must exist before the extras are read, because the user found there
        // is stored into it straight away.
        globalContext = new HarmonyGlobalContext(this);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry an extras bundle, since getExtras() is dereferenced
        // without a check; "user" is expected as a Serializable User.
        User returnUser = (User) extras.getSerializable("user");
        String role = extras.getString("role");
        // When no user is passed, the global context and the application's root user keep whatever
        // values they already held.
        if(returnUser != null){
            globalContext.setStandardUser(returnUser);
            MyApplication.getInstance().setRootUser(returnUser);
        }
        // The content view has to be set before setUpToolBar, which looks up the toolbar by id in
        // this layout.
        setContentView(R.layout.activity_delivery_editor);
        setUpToolBar();

        // ViewModelProviders.of(this) scopes the delegate to this activity, so the same instance
        // survives configuration changes; observing with this activity as owner delivers cart
        // updates to onChanged only while the activity is active.
        delegate = ViewModelProviders.of(this).get(CartManagementDelegate.class);
        delegate.createNewDefaultCartModel().observe(this, this);
    }

    /**
     * Replaces whatever occupies subUserParentFrameLayout and records the step under the
     * fragment's class name, so Back restores the previous fragment; the animations must be set
     * before replace for them to apply to it.
     */
    public void lauchDialogFragment(Fragment frag){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);

        ft.replace(R.id.subUserParentFrameLayout, frag);
        ft.addToBackStack(frag.getClass().getName());
        ft.commit();
    }
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.user_menu, menu);

        // Tapping the userHome item opens StoreDetailActivity after a 250 ms delay; returning
        // false leaves the click unconsumed, so normal options-item handling still runs.
        MenuItem srch = menu.findItem(R.id.userHome);
        srch.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent intent= new Intent(UserRoleMainActivity.this, StoreDetailActivity.class);
                        startActivity(intent);
                    }
                }, 250);

                return false;
            }
        });

        // Returning true is what makes the inflated menu appear.
        return true;
    }
    @Override
    public void onDateQuery(Date fromDt, Date toDt) {
        Features featuresSet = globalContext.getFeaturesSet();
        featuresSet.setReportStartDate(fromDt);
        featuresSet.setReportEndDate(toDt);
        featuresSet.setReportDefaultPeriod("custom");
        globalContext.saveFeatureSets(featuresSet);
        ViewModelProviders.of(this).get(DateChangeModel.class).setDates(fromDt, toDt);
    }
    public void setUpToolBar() {
        setSupportActionBar((Toolbar) findViewById(R.id.generalPageToolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle("StoreHarmony User Point");

        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // The subtitle needs both a user profile and a default store result from the application;
        // if either is null, this method throws.
        User user = MyApplication.getInstance().getUserProfile();
        if(user.getRole() != null){
            // For example, a role of "MANAGER_KEY" with business name "Shop" gives the subtitle
            // "Shop (MANAGER)".
            String role = user.getRole().replace("_KEY", "");
            getSupportActionBar().setSubtitle(MyApplication.getInstance().getDefStore().getResult().getBusinessname()+ " ("+role +")");
        }else {
            getSupportActionBar().setSubtitle(MyApplication.getInstance().getDefStore().getResult().getBusinessname());
        }
        MyApplication.getInstance().getDefStore();

        //show the title of the activity at the top toolbar
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // show the home icon
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Zero elevation removes the shadow under the toolbar.
        getSupportActionBar().setElevation(0);

        ActionBar.OnMenuVisibilityListener onMenuVisibilityListener = new ActionBar.OnMenuVisibilityListener() {
            @Override
            public void onMenuVisibilityChanged(boolean isVisible) {
            }
        };
        getSupportActionBar().addOnMenuVisibilityListener(onMenuVisibilityListener);
    }
    @Override
    public void onSearch(String query) {

    }
    @Override
    public Registration getCurrentRegistration() {
        return null;
    }
    @Override
    public CartDBModel getCurrentCartModel() {
        return null;
    }
    @Override
    public CartManagementDelegate getDelegateModel() {
        return null;
    }
    @Override
    public void onChanged(CartDBModel cartDBModel) {

    }
    @Override
    public void resetCurrent() {

    }
    /**
     * Reads from the delegate assigned in onCreate, so it works only after onCreate has run.
     */
    @Override
    public CustomerProfile getCurrentCustomerChoice() {
        return delegate.getCurrentModel().getCustomerData();
    }
    @Override
    public void onCustomerChoiceSelected(CustomerProfile customerData) {

    }
    @Override
    public List<PaymentMethod> getCurrentPaymentInputs() {
        return delegate.getCurrentModel().getPaymentsReceived();
    }
    @Override
    public String getTransactionId() {
        return null;
    }
    @Override
    public void onSalesTransactionPost(MobileOrderRequest validInputs, OrderWrapper parentOrder, boolean isCashPayment) {
        // The null check covers a post arriving before onCreate has assigned the delegate; after a
        // successful sale the cart is emptied for the next one.
        if(delegate != null){
            delegate.emptyCart();
        }
    }
    @Override
    public void onOrderTransactionPost(MobileOrderRequest validInputs, boolean isCashPayment) {
        if(delegate != null){
            delegate.emptyCart();
        }
    }
}
