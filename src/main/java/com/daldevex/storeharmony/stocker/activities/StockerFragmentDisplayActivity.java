/*
 * Hosts a single fragment chosen by the "formid" intent extra through FragmentFactory, and acts as
 * that fragment's callback target through the many listener interfaces it implements. Navigation
 * works by relaunching this same activity with a new formid, title and payload; search submits,
 * barcode scans and product context-menu actions all do this. Fragments share state through
 * activity-scoped ViewModels: a CartManagementDelegate for point-of-sale carts and a
 * ProductListViewModel for inventory lists. After a sale is posted, the receipt goes to a
 * Bluetooth printer and the cart is cleared.
 */
package com.daldevex.storeharmony.stocker.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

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
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.Registration;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.actions.ActionManagerImpl;
import com.daldevex.storeharmony.stocker.actions.StockerActionManagerListener;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.fragments.FragmentFactory;
import com.daldevex.storeharmony.stocker.inventory.callbacks.IProductUpdateListener;
import com.daldevex.storeharmony.stocker.inventory.callbacks.IRecycleViewAdapterSelectionListener;
import com.daldevex.storeharmony.stocker.inventory.callbacks.OnNewStockAddedListener;
import com.daldevex.storeharmony.stocker.inventory.models.ProductListViewModel;
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductUpdateFlag;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;
import com.daldevex.storeharmony.stocker.printing.BluetoothPrinterManager;
import com.daldevex.storeharmony.stocker.printing.SupremaPrinterFormatter;
import com.daldevex.storeharmony.stocker.profile.editorforms.OnEditorFragmentInteractionListener;
import com.daldevex.storeharmony.stocker.profile.fragments.StoreInfoFragment;
import com.daldevex.storeharmony.stocker.template.OnSearchListener;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class StockerFragmentDisplayActivity extends AppCompatActivity
        implements OnEditorFragmentInteractionListener, StoreInfoFragment.OnStoreAccountChangeInteractionListener,
        OnSearchListener, CheckoutOperationFragmentListener, IRecycleViewAdapterSelectionListener<Product>,
        StockerActionManagerListener<Product>, IProductUpdateListener, MaterialSearchView.OnQueryTextListener,
        MaterialSearchView.SearchViewListener {

    /**
     * These are set and read only through the public accessors below, which let a fragment keep a
     * photo Uri and file path on the activity.
     */
    private Uri capturedImageUri;
    private String currentPhotoPath;
    private HarmonyGlobalContext harmonyGlobalContext;

    /**
     * The search view is created in onCreate and bound to its menu item in onCreateOptionsMenu, so
     * it is ready before the menu is built.
     */
    private MaterialSearchView search;
    private OnNewStockAddedListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_edit);
        setUpToolBar();
        harmonyGlobalContext = new HarmonyGlobalContext(this);
        search = (MaterialSearchView) findViewById(R.id.possearch_view);
        search.setOnQueryTextListener(this);
        search.setOnSearchViewListener(this);
        // These defaults apply when the activity starts without extras: an empty formid, the title
        // Edit, no payload and no cart setup.
        String formid = "";
        String title = "Edit";
        Serializable dataObj = null;
        boolean requiresSalesComponent = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            formid = bundle.getString("formid");
            dataObj = bundle.getSerializable("data");
            title = bundle.getString("title", "Edit");
            requiresSalesComponent = bundle.getBoolean("pos_enabled", false);
        }

        Log.v("Form ID:", "Looking for " + formid);
        Log.v("Form obj:", "Looking for " + dataObj);
        Log.v("Form obj:", "requiresSalesComponent for " + requiresSalesComponent);


        FragmentFactory factory = FragmentFactory.getInstance();
        Fragment fragment = null;

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        } else {
            setTitle(title);
        }
        // FragmentFactory maps the formid, such as inventorylist or editproduct, to a fragment. If
        // it returns null, nothing is attached and the activity shows only its toolbar.
        fragment = factory.getFragment(formid);

        Bundle args = new Bundle();
        if (fragment != null) {

            // The "data" extra reaches the fragment as "param1"; for example, a search for milk
            // gives param1 = "milk".
            if (dataObj != null) {
                args.putSerializable("param1", dataObj);
            }

            // When pos_enabled is true, the shared cart is given a new default model and an empty
            // customer profile before the fragment is attached, so the fragment starts from that
            // fresh cart.
            if (requiresSalesComponent) {
                CartManagementDelegate delegate = ViewModelProviders.of(StockerFragmentDisplayActivity.this).get(CartManagementDelegate.class);
                delegate.createNewDefaultCartModel();
                delegate.setCustomerData(new CustomerProfile());
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            // All original extras are copied in after param1, so formid, title and pos_enabled
            // also reach the fragment. A "param1" extra set by the caller, as onActionExecuted
            // does, replaces the one built from data.
            if (bundle != null) {
                args.putAll(bundle);
            }
            fragment.setArguments(args);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            ft.replace(R.id.parentFrameLayout, fragment);
            ft.commit();
        }
    }

    public void setCapturedImageURI(Uri uri) {
        this.capturedImageUri = uri;
    }

    /**
     * A submitted query opens a new instance of this activity on the inventorylist form with the
     * query as its data. Submitting milk gives formid inventorylist, title Inventory List and
     * param1 milk in the new fragment.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        Intent add_activity = new Intent(StockerFragmentDisplayActivity.this, StockerFragmentDisplayActivity.class);
        Bundle extras = new Bundle();
        extras.putString("formid", "inventorylist");
        extras.putString("title", "Inventory List");
        extras.putSerializable("data", query);
        add_activity.putExtras(extras);
        startActivity(add_activity);
        return false;
    }

    public void setCurrentPhotoPath(String path) {
        this.currentPhotoPath = path;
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
        finish();
    }

    /**
     * The ViewModel is scoped to this activity. This call, getDelegateModel and
     * getCurrentPaymentInputs therefore all reach the same CartManagementDelegate that onCreate
     * may have reset.
     */
    @Override
    public CartDBModel getCurrentCartModel() {
        return ViewModelProviders.of(StockerFragmentDisplayActivity.this).get(CartManagementDelegate.class).getCurrentModel();
    }

    /**
     * This is called from onCreate before any fragment is attached. It needs a user profile and a
     * default store in MyApplication to build the subtitle.
     */
    public void setUpToolBar() {
        Toolbar bar = findViewById(R.id.userFragmentAppToolbar);
        setSupportActionBar(bar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        User user = MyApplication.getInstance().getUserProfile();
        // The _KEY suffix is stripped for display. A role of ADMIN_KEY with the business name
        // Corner Shop gives the subtitle Corner Shop (ADMIN); without a role, only the business
        // name shows.
        if (user.getRole() != null) {
            String role = user.getRole().replace("_KEY", "");
            getSupportActionBar().setSubtitle(MyApplication.getInstance().getDefStore().getResult().getBusinessname() + " (" + role + ")");
        } else {
            getSupportActionBar().setSubtitle(MyApplication.getInstance().getDefStore().getResult().getBusinessname());
        }
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);
    }


    /**
     * The search menu appears only on the inventorylist form. Returning false for every other form
     * means no options menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Bundle extras = getIntent().getExtras();
        String formid = "";
        if (extras != null) {
            formid = extras.getString("formid");
            extras.getSerializable("data");
            extras.getString("title", "Edit");
            extras.getBoolean("pos_enabled", false);
        }

        if (!formid.equalsIgnoreCase("inventorylist"))
            return false;
        getMenuInflater().inflate(R.menu.menu_point_of_sale, menu);
        // Linking the search view to the action_search item lets a tap on that item open the
        // MaterialSearchView set up in onCreate.
        MenuItem item = menu.findItem(R.id.action_search);
        search.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            // The settings item is consumed without taking any action.
            case R.id.action_settings:
                return true;
            // Starts a ZXing barcode scan. Its result comes back through onActivityResult under
            // IntentIntegrator.REQUEST_CODE.
            case R.id.searchBarcode:
                new IntentIntegrator(StockerFragmentDisplayActivity.this).initiateScan();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public CartManagementDelegate getDelegateModel() {
        return ViewModelProviders.of(StockerFragmentDisplayActivity.this).get(CartManagementDelegate.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // A null IntentResult or null contents, as when a scan is cancelled, leaves the screen
            // unchanged. A barcode that was read is handled like a typed search: it opens the
            // inventorylist form with the barcode as its data.
            case IntentIntegrator.REQUEST_CODE: { //Barcode
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (scanResult != null) {
                    String barcode = scanResult.getContents();
                    if (barcode != null) {
                        Log.v("Barcode:", ">>> " + barcode);
                        Intent add_activity = new Intent(StockerFragmentDisplayActivity.this, StockerFragmentDisplayActivity.class);
                        Bundle extras = new Bundle();
                        extras.putString("formid", "inventorylist");
                        extras.putString("title", "Inventory List");
                        extras.putSerializable("data", barcode);
                        add_activity.putExtras(extras);
                        startActivity(add_activity);
                    }
                }
                break;
            }
        }
    }


    /**
     * Store switching is accepted here but has no effect in this activity.
     */
    @Override
    public void onStoreSwitch(Store store) {

    }

    /**
     * Returns the payments list of the current cart model held by the shared
     * CartManagementDelegate.
     */
    @Override
    public List<PaymentMethod> getCurrentPaymentInputs() {
        return ViewModelProviders.of(this).get(CartManagementDelegate.class).getCurrentModel().getPaymentsReceived();
    }

    /**
     * Prints the posted order and then resets the cart. Only the wrapper is used for printing; the
     * request and saletransaction arguments are not read here.
     */
    @Override
    public void onSalesTransactionPost(MobileOrderRequest request, OrderWrapper wrapper, boolean saletransaction) {
        HarmonyGlobalContext g = new HarmonyGlobalContext(this);
        Features features = g.getFeaturesSet();
        String address = features.getBtPrinterId();
        Log.v("BTooth", "" + features.getBtPrinterId());
        // If the stored printer id equals this literal string, no connection is tried and a toast
        // is shown. Otherwise a connection to that address is opened and the order wrapper is
        // formatted straight onto the printer's output stream.
        if (features.getBtPrinterId().equalsIgnoreCase("00000000000")) {
            DroidSystemUtils.showToast("Unable to initialize your bluetooth printer", this);
        } else {
            BluetoothPrinterManager supremaPrinterManager = new BluetoothPrinterManager(this, address);
            try {
                supremaPrinterManager.initConnection();
                supremaPrinterManager.printDocument(new SupremaPrinterFormatter(wrapper, supremaPrinterManager.getMmOutStream(), this));
            } catch (IOException e) {
                DroidSystemUtils.showToast("Unable to initialize your bluetooth printer", this);
            }
        }

        // The cart is emptied and the customer reset whether or not printing succeeded, so the
        // next sale starts from an empty cart.
        CartManagementDelegate mDel = ViewModelProviders.of(StockerFragmentDisplayActivity.this).get(CartManagementDelegate.class);
        mDel.emptyCart();
        mDel.setCustomerData(new CustomerProfile());
    }


    /**
     * A touched product opens a context dialog at the touch position, built from the
     * inventory_item_context_menu_user layout. This activity is passed to ActionManagerImpl, and
     * the button ids collected here match the cases that onActionExecuted switches on.
     */
    @Override
    public void onItemSelectedOrTouched(View view, View parentview, Product item, MotionEvent motionEvent) {
        harmonyGlobalContext.openContextDialog(parentview, motionEvent, new ActionManagerImpl<Product>(this, item, R.layout.inventory_item_context_menu_user) {
            @Override
            public List<Button> getActionButtons(Dialog popupDialog, View view, List<Button> linkList) {
                Button linkItem = (Button) view.findViewById(R.id.aboutProductItem);
                linkItem.setText("About " + item.getShortItemName(21));
                linkList.add(linkItem);
                linkItem = (Button) view.findViewById(R.id.editProductItem);
                linkList.add(linkItem);
                linkItem = (Button) view.findViewById(R.id.addPurchaseItem);
                linkList.add(linkItem);
                linkItem = (Button) view.findViewById(R.id.adjustItemUpButton);
                linkList.add(linkItem);
                linkItem = (Button) view.findViewById(R.id.adjustItemDownButton);
                linkList.add(linkItem);
                linkItem = (Button) view.findViewById(R.id.displayAuditButton);
                linkList.add(linkItem);
                return linkList;
            }
        });

    }

    /**
     * Each action relaunches this activity with a formid that names the target form and the
     * product stored under "product". Most actions also store it under "param1", which onCreate
     * passes on as the fragment's main argument. The decreaseproduct and aboutproduct actions
     * carry it only as "product".
     */
    @Override
    public void onActionExecuted(View selectedView, Product item) {
        switch (selectedView.getId()) {
            case R.id.addPurchaseItem: {
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("product", item);
                mBundle.putSerializable("param1", item);
                Intent mainActivity = new Intent(StockerFragmentDisplayActivity.this, StockerFragmentDisplayActivity.class);
                mBundle.putString("formid", "newpurchase");
                mBundle.putString("title", "New Order " + item.getItemName());
                mainActivity.putExtras(mBundle);
                startActivity(mainActivity);
            }
            break;
            case R.id.adjustItemDownButton: {
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("product", item);
                Intent mainActivity = new Intent(StockerFragmentDisplayActivity.this, StockerFragmentDisplayActivity.class);
                mBundle.putString("formid", "decreaseproduct");
                mBundle.putString("title", "Deduct Level: " + item.getItemName());
                mainActivity.putExtras(mBundle);
                startActivity(mainActivity);
            }
            break;
            case R.id.adjustItemUpButton: {
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("product", item);
                mBundle.putSerializable("param1", item);
                Intent mainActivity = new Intent(StockerFragmentDisplayActivity.this, StockerFragmentDisplayActivity.class);
                mBundle.putString("formid", "increaseproduct");
                mBundle.putString("title", "Increase Level: " + item.getItemName());
                mainActivity.putExtras(mBundle);
                startActivity(mainActivity);
            }
            break;
            case R.id.displayAuditButton: {
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("product", item);
                mBundle.putSerializable("param1", item);
                Intent mainActivity = new Intent(StockerFragmentDisplayActivity.this, StockerFragmentDisplayActivity.class);
                mBundle.putString("formid", "auditreport");
                mBundle.putString("title", "Stock Changes: " + item.getItemName());
                mainActivity.putExtras(mBundle);
                startActivity(mainActivity);
            }
            break;
            case R.id.editProductItem: {
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("product", item);
                mBundle.putSerializable("param1", item);
                Intent mainActivity = new Intent(StockerFragmentDisplayActivity.this, StockerFragmentDisplayActivity.class);
                mBundle.putString("formid", "editproduct");
                mBundle.putString("title", "Edit " + item.getItemName());
                mainActivity.putExtras(mBundle);
                startActivity(mainActivity);
            }
            break;
            case R.id.aboutProductItem: {
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("product", item);
                Intent mainActivity = new Intent(StockerFragmentDisplayActivity.this, StockerFragmentDisplayActivity.class);
                mBundle.putString("formid", "aboutproduct");
                mBundle.putString("title", "About " + item.getItemName());
                mainActivity.putExtras(mBundle);
                startActivity(mainActivity);
            }
            break;
            // Resets the shared ProductListViewModel. This id is not among the buttons collected
            // in onItemSelectedOrTouched.
            case R.id.refreshInventory: {
                ViewModelProviders.of(StockerFragmentDisplayActivity.this).get(ProductListViewModel.class).reset();
            }
            break;
        }
    }

    /**
     * Returns the HarmonyGlobalContext created in onCreate, so any call made before onCreate gets
     * null.
     */
    @Override
    public HarmonyGlobalContext getGlobalContext() {
        return harmonyGlobalContext;
    }

    /**
     * The update flag is ignored. The changed product is posted to the shared
     * ProductListViewModel, where list fragments in this activity can read it.
     */
    @Override
    public void onUpdateProduct(ProductUpdateFlag executionFlag, Product product) {
        ViewModelProviders.of(StockerFragmentDisplayActivity.this).get(ProductListViewModel.class).updateAndPostSelectedItem(product);
    }

    /**
     * No customer choice is tracked here, so callers always get null.
     */
    @Override
    public CustomerProfile getCurrentCustomerChoice() {
        return null;
    }

    /**
     * Customer choices, saved forms and onSearch queries are all accepted but ignored in this
     * activity.
     */
    @Override
    public void onCustomerChoiceSelected(CustomerProfile customer) {

    }

    @Override
    public void onFormSaved(Object object) {

    }

    @Override
    public void onSearch(String query) {

    }

    /**
     * Opening or closing the search view needs no extra handling.
     */
    @Override
    public void onSearchViewShown() {

    }

    @Override
    public void onSearchViewClosed() {

    }

    /**
     * Typing alone starts no search; only a submitted query does, through onQueryTextSubmit.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void resetCurrent() {

    }

    /**
     * No registration or transaction id exists in this activity. These getters return null, and
     * resetCurrent and onOrderTransactionPost do nothing.
     */
    @Override
    public Registration getCurrentRegistration() {
        return null;
    }

    @Override
    public void onOrderTransactionPost(MobileOrderRequest request, boolean orderTransaction) {

    }

    @Override
    public String getTransactionId() {
        return null;
    }


}
