/*
 * Hosts one form or report fragment chosen at launch: onCreate reads the intent extras, asks
 * FragmentFactory for the fragment matching "formid", and swaps it into the parent frame with the
 * launch extras plus the "data" object under "param1". Hosted fragments reach the activity through
 * the listener interfaces it implements, and the cart-related ones share a single activity-scoped
 * CartManagementDelegate. When "pos_enabled" is true, a fresh cart and a blank customer are
 * prepared before the fragment is attached. After a sale is posted, the order record is sent to a
 * Bluetooth printer when one is configured, and then the cart and customer are reset.
 */
package com.daldevex.storeharmony.stocker.activities;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.Registration;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.fragments.DateQueryFragment;
import com.daldevex.storeharmony.stocker.fragments.FragmentFactory;
import com.daldevex.storeharmony.stocker.inventory.callbacks.OnNewStockAddedListener;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;
import com.daldevex.storeharmony.stocker.printing.BluetoothPrinterManager;
import com.daldevex.storeharmony.stocker.printing.SupremaPrinterFormatter;
import com.daldevex.storeharmony.stocker.profile.editorforms.OnEditorFragmentInteractionListener;
import com.daldevex.storeharmony.stocker.profile.fragments.StoreInfoFragment;
import com.daldevex.storeharmony.stocker.template.OnSearchListener;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class StockerGenericReportActivity extends AppCompatActivity implements DateQueryFragment.DateQueryFragmentListener,
        OnEditorFragmentInteractionListener, StoreInfoFragment.OnStoreAccountChangeInteractionListener,
        OnSearchListener, CheckoutOperationFragmentListener {
    private OnNewStockAddedListener mListener;

    /**
     * Set and read only through the public accessors further down; nothing else in this class uses
     * these two fields.
     */
    private  Uri capturedImageUri;
    private String currentPhotoPath;
    /**
     * Built in onCreate; onSalesTransactionPost creates its own local instance rather than using
     * this one.
     */
    private HarmonyGlobalContext globalContext;

    @Override
    public void resetCurrent() {

    }

    @Override
    public void onDateQuery(Date startDate, Date endDate) {

    }

    @Override
    public void onFormSaved(Object savedObject) {

    }

    @Override
    public void onStoreSwitch(Store storeSwitchedTo) {

    }

    @Override
    public void onSearch(String search) {

    }

    @Override
    public CartDBModel getCurrentCartModel() {
        // ViewModelProviders.of(this) scopes the delegate to this activity, so every fragment
        // calling these methods gets the same CartManagementDelegate, and therefore the same cart.
        return ViewModelProviders.of(this).get(CartManagementDelegate.class).getCurrentModel();
    }

    @Override
    public void onCustomerChoiceSelected(CustomerProfile customerselected) {

    }

    @Override
    public CartManagementDelegate getDelegateModel() {
        return ViewModelProviders.of(this).get(CartManagementDelegate.class);
    }

    @Override
    public List<PaymentMethod> getCurrentPaymentInputs() {
        // Reads payments from the current cart model, so a model must already exist, as onCreate
        // arranges when pos_enabled is true.
        return ViewModelProviders.of(this).get(CartManagementDelegate.class).getCurrentModel().getPaymentsReceived();
    }

    @Override
    public void onOrderTransactionPost(MobileOrderRequest orderRequest, boolean orderRemotePostSucessful) {

    }

    @Override
    public void onSalesTransactionPost(MobileOrderRequest saleRequest, OrderWrapper orderRecordPostResp,
                                       boolean postDbSaleRecorded) {

        HarmonyGlobalContext globalContext = new HarmonyGlobalContext(StockerGenericReportActivity.this);

        Features storeFeatures = globalContext.getFeaturesSet();
        // getBtPrinterId must not return null, since equalsIgnoreCase is called on it below.
        String btprinterid = storeFeatures.getBtPrinterId();

        Log.v("BTooth",""+storeFeatures.getBtPrinterId());
        // Printing is attempted only when the id differs, ignoring case, from this fixed value; on
        // a match the else branch shows the same failure toast.
        if(!storeFeatures.getBtPrinterId().equalsIgnoreCase("00000000000")){

            //proceed for printing here
            BluetoothPrinterManager bluetoothPrinterManager = new BluetoothPrinterManager(StockerGenericReportActivity.this,
                    btprinterid);

            try {
                // The connection is opened before printDocument because the formatter is built
                // from the posted order record and the manager's output stream.
                bluetoothPrinterManager.initConnection();
                bluetoothPrinterManager.printDocument(new SupremaPrinterFormatter(orderRecordPostResp, bluetoothPrinterManager.getMmOutStream(),
                        StockerGenericReportActivity.this));

            } catch (IOException e) {
                // An IOException from connecting or printing only produces a toast; the posted
                // sale is left as is and the cart is still cleared below.
                DroidSystemUtils.showToast("Unable to initialize your bluetooth printer",StockerGenericReportActivity.this);
            }



        }else{
            //no bluetooth printer configured
            DroidSystemUtils.showToast("Unable to initialize your bluetooth printer",StockerGenericReportActivity.this);
        }

        //clear customer and cart
        CartManagementDelegate delegate = ViewModelProviders.of(StockerGenericReportActivity.this).get(CartManagementDelegate.class);
        // Runs whether or not printing succeeded, so the next sale starts with an empty cart and a
        // blank customer.
        delegate.emptyCart();
        delegate.setCustomerData(new CustomerProfile());
    }

    @Override
    public CustomerProfile getCurrentCustomerChoice() {
        return null;
    }

    @Override
    public Registration getCurrentRegistration() {
        return null;
    }

    @Override
    public String getTransactionId() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must supply the toolbar that setUpToolBar looks up and the parentFrameLayout
        // container that the fragment transaction fills.
        setContentView(R.layout.activity_generic_report);

        setUpToolBar();

        globalContext = new HarmonyGlobalContext(StockerGenericReportActivity.this);

        // Extras may be absent, in which case formid stays empty, data stays null, the title stays
        // "Edit" and no cart is prepared.
        Bundle formInputs = getIntent().getExtras();

        String formToFind = "";
        Serializable formObjectToFind = null;
        String title = "Edit";
        boolean requiresSalesComponent = false;

        if (formInputs != null) {
            formToFind = formInputs.getString("formid");
            formObjectToFind = formInputs.getSerializable("data");

            title = formInputs.getString("title","Edit");

            requiresSalesComponent = formInputs.getBoolean("pos_enabled", false);
        }

        Log.v("Form ID:", "Looking for " + formToFind);
        Log.v("Form obj:", "Looking for " + formObjectToFind);
        Log.v("Form obj:", "requiresSalesComponent for " + requiresSalesComponent);

        FragmentFactory formFinder = FragmentFactory.getInstance();

        //set the title
        if (getSupportActionBar() != null) {
            // The support action bar exists only after setUpToolBar installs the toolbar, which is
            // why that call comes first; without it the window title is set instead.
            getSupportActionBar().setTitle(title);
        }else{
            setTitle(title);
        }


        // A null fragment leaves the frame empty and skips everything below, including cart
        // creation.
        Fragment fragmentToLoad = formFinder.getFragment(formToFind);

        Bundle fragmentStoreParams = new Bundle();


        if (fragmentToLoad != null) {

            if (formObjectToFind != null) {

                fragmentStoreParams.putSerializable("param1", formObjectToFind);
            }

            // The cart is created before the fragment is committed, so a point-of-sale fragment
            // finds a model through getCurrentCartModel once it is attached.
            if(requiresSalesComponent == true){

                CartManagementDelegate cartManagementDelegate = ViewModelProviders.of(StockerGenericReportActivity.this)
                        .get(CartManagementDelegate.class);

                cartManagementDelegate.createNewDefaultCartModel();

                CustomerProfile customerprofile = new CustomerProfile();
                cartManagementDelegate.setCustomerData(customerprofile);

            }


            FragmentManager fragMgr = getSupportFragmentManager();

            // The fragment also gets every launch extra, so extras {formid:"x", data:obj} become
            // arguments {param1:obj, formid:"x", data:obj}.
            fragmentStoreParams.putAll(formInputs);
            fragmentToLoad.setArguments(fragmentStoreParams);


            FragmentTransaction fragTransaction = fragMgr.beginTransaction();
            fragTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            // The transaction is not added to the back stack, so it leaves getBackStackEntryCount
            // unchanged.
            fragTransaction.replace(R.id.parentFrameLayout, fragmentToLoad);
            fragTransaction.commit();

        }
    }


    /**
     * Accessors for the image Uri and photo path, reachable by hosted fragments through this
     * activity.
     */
    public void setCapturedImageURI(Uri capturedImageURI) {
        this.capturedImageUri = capturedImageURI;
    }

    public void setCurrentPhotoPath(String currentPhotoPath) {
        this.currentPhotoPath = currentPhotoPath;
    }

    public Uri getCapturedImageURI() {
        return capturedImageUri;
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Logs the back-stack count, then pops one entry if any remain, otherwise finishes the
        // activity.
        FragmentManager SFM = getSupportFragmentManager();

        Log.v("BACK_BUTTON", "Count: " + SFM.getBackStackEntryCount());

        if (SFM.getBackStackEntryCount() > 0) {
            SFM.popBackStackImmediate();
        } else {
            super.onBackPressed();
            finish();
        }

    }

    public void setUpToolBar() {

        Toolbar toolbar = findViewById(R.id.userFragmentAppToolbar);
        setSupportActionBar(toolbar);

        Window window = getWindow();

        int currentApiVersion = Build.VERSION.SDK_INT;
        // Clearing translucency and enabling system bar backgrounds makes the window paint its own
        // status bar area.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Requires MyApplication to already hold a default store with a result, since the business
        // name is read through it without null checks.
        getSupportActionBar().setSubtitle(MyApplication.getInstance().getDefStore().getResult().getBusinessname());
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0.0f);

    }

}
