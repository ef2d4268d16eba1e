/*
 * Runs the home dashboard shown after login. onCreate takes the user and store from the launching
 * intent or from the persisted HarmonyGlobalContext. If there is no default store or session, it
 * sends the user to Login; otherwise it builds the toolbar, drawer and report-period buttons. The
 * period buttons and the date dialog write the chosen range into the persisted Features settings
 * and pass it through the activity-scoped DateChangeModel and HomeReportFeedLoaderModel, so
 * anything else obtaining those models from this activity sees the same values. A switch in the
 * drawer header mirrors and updates the store's live-payment flag through StoreSalesUserApi, and
 * drawer items open the other modules. Each onResume republishes the static RemoteFactory user and
 * store id and asks for the next runtime permission not yet held.
 */
package com.daldevex.storeharmony.stocker.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.storeharmony.api.StoreSalesUserApi;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.abstraction.RootStockerMainActivity;
import com.daldevex.storeharmony.stocker.accounting.activities.AccountingActivity;
import com.daldevex.storeharmony.stocker.actions.IFragmentPageLoader;
import com.daldevex.storeharmony.stocker.customers.activities.CustomerRecordActivity;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.fragments.DateQueryFragment;
import com.daldevex.storeharmony.stocker.home.models.DateChangeModel;
import com.daldevex.storeharmony.stocker.home.models.HomeReportFeedLoaderModel;
import com.daldevex.storeharmony.stocker.inventory.activities.InventoryPageActivity;
import com.daldevex.storeharmony.stocker.inventory.callbacks.IRecycleViewAdapterSelectionListener;
import com.daldevex.storeharmony.stocker.inventory.stockin.QuickCreateStockActivity;
import com.daldevex.storeharmony.stocker.invoices.activities.SalesInvoicesManageActivity;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.activities.PointOfSaleActivity;
import com.daldevex.storeharmony.stocker.posales.adapters.SectionsPagerFragmentAdapter;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;
import com.daldevex.storeharmony.stocker.profile.UserProfileManagerActivity;
import com.daldevex.storeharmony.stocker.template.OnSearchListener;
import com.daldevex.storeharmony.stocker.template.StoreDetailActivity;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import dmax.dialog.SpotsDialog;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One instance serves as the callback for the pager, search view, toolbar menu items, period
 * buttons, date fragment and navigation drawer, though several of those interface methods have
 * empty bodies here.
 */
public class MainActivity extends RootStockerMainActivity
        implements ViewPager.OnPageChangeListener, MaterialSearchView.SearchViewListener, MaterialSearchView.OnQueryTextListener, OnSearchListener,
        IRecycleViewAdapterSelectionListener, MenuItem.OnMenuItemClickListener, IFragmentPageLoader, View.OnClickListener, DateQueryFragment.DateQueryFragmentListener,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Built in setUpView.
     */
    private SectionsPagerFragmentAdapter mSectionsPagerAdapter;

    /**
     * Set by the first Back press at the root and cleared by a delayed task 3 seconds later; while
     * it is true, the next Back press logs out and ends the activity.
     */
    private boolean exit;
    private CollapsingToolbarLayout collapsingToolbar;

    // Detect USB Serial device.
    public static UsbSerialDriver driver;
    private IntentFilter intentFilter;
    private TextView welcomeInfoLabel;

    /**
     * Non-cancelable progress dialog built at the end of setUpToolBar.
     */
    private AlertDialog dialog;
    /**
     * Recreated in onCreate and again on every onResume; it supplies the user, the default store
     * and the Features settings, and performs logout.
     */
    private HarmonyGlobalContext globalContext;
    private CartManagementDelegate delegate;


    /**
     * Collects the characters a keyboard-style barcode scanner types, fed by onKeyDown; only
     * digits, the letters A to H and the period are appended.
     */
    final StringBuilder buffscan = new StringBuilder();


    /**
     * Find Store Location
     */
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Request code for the fine and coarse location request.
     */
    private final int locationRequestCode = 1000;
    /**
     * Last known coordinates, 0.0 until a location reading arrives in onCreate or after the
     * location permission is granted.
     */
    private double wayLatitude = 0.0, wayLongitude = 0.0;

    private TabLayout tab;
    /**
     * Drawer-header switch that mirrors the store's live-payment flag; it is configured in
     * setUpToolBar.
     */
    private SwitchCompat activatePaymentProcess;
    /**
     * Client built in setUpToolBar from the default store's username and token, and reused later
     * by the live switch listener.
     */
    private StoreSalesUserApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalContext = new HarmonyGlobalContext(this);
        Bundle bundle = getIntent().getExtras();

        // The launching intent must carry extras. A user passed under "user" replaces the
        // persisted standard user; otherwise the persisted one is read back.
        User standardUser = (User) bundle.getSerializable("user");

        if (standardUser != null) {
            globalContext.setStandardUser(standardUser);
        } else {
            standardUser = globalContext.getStandardUser();
        }
        // we provide get location service object
        fusedLocationClient =
                LocationServices.getFusedLocationProviderClient(this);

        // ViewModelProviders scopes the delegate to this activity, so every lookup through the
        // same provider returns the same instance, and it survives configuration changes.
        delegate = ViewModelProviders.of(this).get(CartManagementDelegate.class);
        setContentView(R.layout.activity_main);


        // The location is read only when at least one of fine or coarse location is granted. With
        // neither, nothing is requested here, and the permission chain run from onResume asks for
        // it later.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.v("LOCATION_TAG", "Permission not granted?");
        } else {
            fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // getLastLocation can deliver null when no recent location is known, so that
                    // case does nothing.
                    if (location != null) {

                        wayLatitude = location.getLatitude();
                        wayLongitude = location.getLongitude();
                        // The coordinates are written into the cached default store object and are
                        // also sent to the server in a freshly built Store with only the two GPS
                        // fields set.
                        StoreWrapper wrapper = MyApplication.getInstance().getDefStore();
                        Store thisStore = wrapper.getResult();
                        thisStore.setStoreGpsLongitude(wayLongitude);
                        thisStore.setStoreGpsLatitude(wayLatitude);

                        Log.v("LOCATION_TAG", String.format(Locale.US, "%s -- %s", wayLatitude,
                                wayLongitude));

                        try {
                            // A separate client is built for this update from the default store's
                            // username and token, independent of the api field assigned in
                            // setUpToolBar.
                            StoreSalesUserApi api = new StoreSalesUserApi(wrapper.getUsername(), wrapper.getApi_token());
                            Store updatedStore = new Store();
                            updatedStore.setStoreGpsLatitude(wayLatitude);
                            updatedStore.setStoreGpsLongitude(wayLongitude);
                            // Only onSuccess is overridden, with an empty body. Any exception
                            // thrown while building the client or sending the request is printed,
                            // and setup carries on.
                            api.updateAccountAsync(thisStore.getId(), wrapper.getApi_token(), updatedStore, new SimpleApiCallback<Result>() {
                                @Override
                                public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }
            });
        }

        Intent intent = getIntent();
        StoreWrapper wrapper = null;
        if (intent != null) {

            // Optional store passed by the caller under "store"; when it is absent, the default
            // store from the global context is used below.
            wrapper = (StoreWrapper) intent.getSerializableExtra("store");

        }
        // We create User or log in or there is a valid session Id
        // We ensure we have stored store if not take
        // them back to store setups
        // or setup the default store
        if (standardUser.getDefStore() == null || standardUser.getSessionId() == null) {

            Intent standardIntent = new Intent(this, Login.class);
            startActivity(standardIntent);
            finish();
            return; // finish this activity, take task back to default login.

        } else {
            // With no store in the intent, the default store is published to the application
            // singleton and this activity is registered as the root. With a store, it is only
            // handed to the home report model, and the application's store is not set here.
            if (wrapper == null) {
                // At this point we resort to default store
                wrapper = globalContext.getDefaultStore();
                RemoteFactory.userprofile = standardUser;
                // Load the main activity feed with default store.
                MyApplication.getInstance().setStore(wrapper);
                MyApplication.setRootStoreActivity(this);
            } else {
                RemoteFactory.userprofile = standardUser;
                HomeReportFeedLoaderModel reportLoaderModel = ViewModelProviders.of(this).get(HomeReportFeedLoaderModel.class);
                reportLoaderModel.setStore(wrapper);


            }

            // Toolbar, drawer header and live switch are set up only on this path, because the
            // Login path has already returned.
            setUpToolBar();

        }
        Log.v("DB Store", "" + globalContext.getDefaultStore().getResult());
        // The logo path is read from the persisted default store only for logging.
        String logoPath = globalContext.getDefaultStore().getResult().getLogoPath();
        Log.v("MainActivity", "" + logoPath);

        wrapper.getResult().getNotificationForUser();

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        TextView welcomeUserLabel = (TextView) findViewById(R.id.welcomeUserlabel);
        // The greeting uses the user resolved at the top of the method, taken from the intent or
        // from the persisted state.
        welcomeUserLabel.setText("Hi, " + standardUser.getFullname());
        detectedUSBDevice();

        // Notification channels exist only from Android O on. Creating a channel with an id that
        // already exists does not add a second one, so running this on every onCreate keeps a
        // single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = "Stocker";
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }
        // setUpView runs last, after setContentView and the toolbar, because it looks up views and
        // wires the period buttons to onClick.
        setUpView();
    }

    /**
     * Answers if a USB device can be detected, and shows a description of each device found.
     *
     * @return true if at least one device is found, false otherwise.
     */
    private boolean detectedUSBDevice() {
        // getDeviceList returns a map keyed by device name; an empty map leaves device null and
        // gives false.
        final UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        final Map<String, UsbDevice> usbDevices = usbManager.getDeviceList();

        UsbDevice device = null;

        // device keeps only the last entry seen, so the result only says whether the map had any
        // entry. For example, two attached devices produce two toasts and return true.
        for (Object element : usbDevices.values()) {

            device = (UsbDevice) element;

            String deviceDesc = "Product ID: " + device.getProductId() + ", Device Id: "
                    + device.getDeviceId() + ", Vendor: " + device.getVendorId()
                    + ",Class: " + device.getDeviceClass() + ",  Device Name: "
                    + device.getDeviceName() + ", Protocol: " + device.getDeviceProtocol();
            Log.v("POS", deviceDesc);
            DroidSystemUtils.showToast(deviceDesc, this);
        }
        return device != null;
    }

    /**
     * We need to intercept barcode scanned quickly entered from keyboard;
     * We append the typed characters to a string builder.
     *
     * @param keyCode event to be evaluated from key up.
     * @param event   moving around.
     * @return true if the key was consumed here, otherwise the result of the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The menu key is consumed by returning true, so the hardware key does not reach the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                return true;
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
            case KeyEvent.KEYCODE_A:
            case KeyEvent.KEYCODE_B:
            case KeyEvent.KEYCODE_C:
            case KeyEvent.KEYCODE_D:
            case KeyEvent.KEYCODE_E:
            case KeyEvent.KEYCODE_F:
            case KeyEvent.KEYCODE_G:
            case KeyEvent.KEYCODE_H:
            // Digits, A to H and the period share one branch that appends the typed character and
            // then breaks, so the key still reaches the default handling. getUnicodeChar honours
            // the event's meta state, so A pressed without shift is appended as lowercase 'a'. A
            // scanner typing "12.5" grows the buffer to "12.5" before its Enter.
            case KeyEvent.KEYCODE_PERIOD:
                // store scanned barcode characters in a stringbuilder
                char pressedKey = (char) event.getUnicodeChar();
                buffscan.append(pressedKey);
                break;
            // Enter is consumed by returning true. The buffer is trimmed only when it holds
            // something, because delete(0, -1) on an empty builder would throw.
            case KeyEvent.KEYCODE_ENTER:
                if (buffscan.length() > 0)
                    buffscan.delete(0, buffscan.length() - 1);
                return true;

        }

        // Every other key, including the appended characters, goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setUpView() {

        /**
         * Create the sections adapter and wire up the report period buttons.
         */

        mSectionsPagerAdapter = new SectionsPagerFragmentAdapter(this);
        globalContext.getStandardUser();
        tab = findViewById(R.id.tabLayout);
        tab.getTabAt(0);
        tab.getTabAt(1);
        tab.getTabAt(2);

        // The four period buttons all route to onClick, which tells them apart by view id.
        Button todayButton = (Button) findViewById(R.id.todaybutton);
        todayButton.setOnClickListener(MainActivity.this);
        Button thisMonthButton = (Button) findViewById(R.id.thisMonthButton);
        thisMonthButton.setOnClickListener(MainActivity.this);
        Button lastMonthButton = (Button) findViewById(R.id.lastMonthButton);
        lastMonthButton.setOnClickListener(MainActivity.this);
        Button customButton = (Button) findViewById(R.id.chooseDatePeriod);
        customButton.setOnClickListener(MainActivity.this);
    }

    /**
     * Receives the range chosen in DateQueryFragment and persists it as a "custom" period in the
     * Features settings. It then publishes the range through the activity-scoped DateChangeModel,
     * the same instance the preset buttons in onClick update.
     */
    @Override
    public void onDateQuery(Date startDate, Date endDate) {
        // Get start & end dates from fragment.
        Features reportSetting = globalContext.getFeaturesSet();
        reportSetting.setReportStartDate(startDate);
        reportSetting.setReportEndDate(endDate);
        reportSetting.setReportDefaultPeriod("custom");
        globalContext.saveFeatureSets(reportSetting);
        ViewModelProviders.of(MainActivity.this).get(DateChangeModel.class).setDates(startDate, endDate);

    }

    /**
     * The presets follow one pattern: compute a start and end date, store them with a period key
     * in Features, save, set the display label on the feed model, and publish the pair on
     * DateChangeModel. The custom button only sets the label and opens the date fragment, whose
     * dates arrive later through onDateQuery. The two stock buttons open QuickCreateStockActivity
     * with an int "formid" of 1 for inventory and 3 for a service product.
     */
    @Override
    public void onClick(View view) {
        // Both view models come from this activity's provider, so these calls return the same
        // instances that onDateQuery and the reload menu item use.
        HomeReportFeedLoaderModel feedLoaderModel = ViewModelProviders.of(MainActivity.this).get(HomeReportFeedLoaderModel.class);
        DateChangeModel dateChangeModel = ViewModelProviders.of(MainActivity.this).get(DateChangeModel.class);
        Features reportSetting = globalContext.getFeaturesSet();
        switch (view.getId()) {
            case R.id.chooseDatePeriod:
                // Only the display label changes now; the stored period key stays as it was until
                // onDateQuery writes "custom".
                feedLoaderModel.setReportPeriod("Custom");
                // Empty arguments. The fragment is shown through lauchDialogFragment, which places
                // it in the main frame with a back stack entry named after its class.
                DateQueryFragment fragment = DateQueryFragment.newInstance("", "");
                lauchDialogFragment(fragment);
                break;
            case R.id.lastMonthButton:
                DroidSystemUtils.showToastSnack("Loading last month reports", view);
                // Both ends are computed from nextNMonths(-1), one from its first date and one
                // from its last date.
                Date lastMonthStart = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.nextNMonths(-1));
                Date lastMonthEnd = CommonDateUtils.getLastDateForMonth(CommonDateUtils.nextNMonths(-1));
                reportSetting.setReportStartDate(lastMonthStart);
                reportSetting.setReportEndDate(lastMonthEnd);
                // The period keys saved are "lastmonth", "today" and "month", while the feed label
                // uses display text such as "Last Month".
                reportSetting.setReportDefaultPeriod("lastmonth");
                globalContext.saveFeatureSets(reportSetting);

                feedLoaderModel.setReportPeriod("Last Month");
                dateChangeModel.setDates(lastMonthStart, lastMonthEnd);
                break;
            // The inventory and service-product cases differ only in the "formid" value passed to
            // QuickCreateStockActivity.
            case R.id.startInventory:

                // Launch QuickCreateStockActivity for adding inventory
                Intent forAppIntent = new Intent(MainActivity.this, QuickCreateStockActivity.class);
                Bundle subject1bundle = new Bundle();
                subject1bundle.putInt("formid", 1);
                forAppIntent.putExtras(subject1bundle);
                startActivity(forAppIntent);


                break;
            case R.id.startServiceProduct:
                // Launch QuickCreateStockActivity for adding a service product
                Intent forServiceIntent = new Intent(MainActivity.this, QuickCreateStockActivity.class);
                Bundle serviceSubjectBundle = new Bundle();
                serviceSubjectBundle.putInt("formid", 3);
                forServiceIntent.putExtras(serviceSubjectBundle);
                startActivity(forServiceIntent);
                break;
            case R.id.todaybutton:
                DroidSystemUtils.showToastSnack("Loading today reports", view);
                // Today's range runs from the start to the end of the current day, as given by
                // CommonDateUtils.
                Date startOfToday = CommonDateUtils.beginningOfTheDayFromMidnight();
                Date endOfToday = CommonDateUtils.endOfTheDayFromMidnight();
                reportSetting.setReportStartDate(startOfToday);
                reportSetting.setReportEndDate(endOfToday);
                reportSetting.setReportDefaultPeriod("today");
                globalContext.saveFeatureSets(reportSetting);
                feedLoaderModel.setReportPeriod("Today");
                dateChangeModel.setDates(startOfToday, endOfToday);

                break;
            case R.id.thisMonthButton:
                DroidSystemUtils.showToastSnack("Loading this month reports", view);
                Date firstDayOfPresentMonth = CommonDateUtils.getFirstDateForPresentMonth();
                // The end is derived from the current date and the start from
                // getFirstDateForPresentMonth, so both refer to the present month.
                Date lastDateOfPresentMonth = CommonDateUtils.getLastDateForMonth(new Date());
                reportSetting.setReportStartDate(firstDayOfPresentMonth);
                reportSetting.setReportEndDate(lastDateOfPresentMonth);
                reportSetting.setReportDefaultPeriod("month");

                globalContext.saveFeatureSets(reportSetting);
                feedLoaderModel.setReportPeriod("This Month");
                dateChangeModel.setDates(firstDayOfPresentMonth, lastDateOfPresentMonth);
                break;
            default:
                break;
        }

    }

    /**
     * Search submit and text change report the event as handled without acting on it; barcodes
     * returned by the scanner in onActivityResult also end up here.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }

    /**
     * The selection, search, float-button, search-view and pager callbacks required by the
     * interfaces have no behavior in this activity.
     */
    @Override
    public void onItemSelectedOrTouched(View view, View outsideContainerView, Object item, MotionEvent event) {

    }

    @Override
    public void onSearch(String query) {

    }

    @Override
    public void showFloatButton() {

    }

    @Override
    public void hideFloatButton() {

    }

    @Override
    public HarmonyGlobalContext getGlobalContext() {
        return null;
    }

    @Override
    public void onSearchViewShown() {

    }

    @Override
    public void onSearchViewClosed() {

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

    /**
     * Handles the two toolbar items attached in onCreateOptionsMenu. It returns false, so each
     * item still reaches the normal menu handling afterwards.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.sharepage) {
            StoreWrapper defStore = MyApplication.getInstance().getDefStore();
            String storeId = defStore.getStoreId();
            Store userStore = defStore.getResult();
            // The store id from the wrapper is copied onto the store object before its domain is
            // read.
            userStore.setId(storeId);
            String APP_DOMAIN = userStore.getDomain();
            Log.v("APP DOMAIN", APP_DOMAIN);
            // The domain is opened only if some activity can handle ACTION_VIEW for it, so a
            // device with no handler does nothing instead of throwing ActivityNotFoundException.
            Uri uri = Uri.parse(APP_DOMAIN);
            Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
            if (webIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(webIntent);
            }
        } else if (menuItem.getItemId() == R.id.reloadHomeScreen) {
            DroidSystemUtils.showToast("Refreshing records and synching...Please Wait", this);
            DateChangeModel dateChangeModel = ViewModelProviders.of(MainActivity.this).get(DateChangeModel.class);
            Features reportSetting = globalContext.getFeaturesSet();
            StoreWrapper wrapper = MyApplication.getInstance().getDefStore();
            getSupportActionBar().setSubtitle(wrapper.getResult().getSitename());
            Date oldStartDate = reportSetting.getReportStartDate();
            Date oldEndDate = reportSetting.getReportEndDate();
            Date firstDayOfPresentMonth = CommonDateUtils.getFirstDateForPresentMonth();
            Date lastDateOfPresentMonth = CommonDateUtils.getLastDateForMonth(new Date());
            reportSetting.setReportStartDate(firstDayOfPresentMonth);
            reportSetting.setReportEndDate(lastDateOfPresentMonth);
            reportSetting.setReportDefaultPeriod("month"); // default

            dateChangeModel.setDates(firstDayOfPresentMonth, lastDateOfPresentMonth);

        }
        return false;
    }

    @Override
    public void lauchDialogFragment(Fragment dialogFragment) {
        // Show the fragment in the main frame, returning to an existing back stack entry if present.

        FragmentManager fm = getSupportFragmentManager();
        // With flags 0, the pop stops at the newest entry named after this class and keeps it,
        // removing only the entries above; if no such entry exists, nothing is popped. For
        // example, with stack [DateQueryFragment, X], X is popped and then a second
        // DateQueryFragment entry is added on top.
        fm.popBackStackImmediate(dialogFragment.getClass().getName(), 0);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // replace removes whatever fragment sits in parentMainFrameLayout. The back stack entry
        // lets Back undo it, and onBackPressed counts these entries.
        transaction.replace(R.id.parentMainFrameLayout, dialogFragment);
        transaction.addToBackStack(dialogFragment.getClass().getName());
        transaction.commit();
    }

    /**
     * Sets the support action bar, drawer toggle and navigation header from the application's
     * default store, then configures the live-payment switch and the progress dialog. It must run
     * after setContentView, because every lookup uses findViewById.
     */
    @Override
    public void setUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("Stocker");
        AppBarLayout mainActivityAppBar = (AppBarLayout) findViewById(R.id.mainActivityAppBar);

        StoreWrapper wrapper = MyApplication.getInstance().getDefStore();

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setElevation(0);

        // The subtitle shows the store's site name; onResume and the reload menu item set it
        // again.
        getSupportActionBar().setSubtitle(wrapper.getResult().getSitename());
        // This listener only logs whether the overflow menu is shown.
        getSupportActionBar().addOnMenuVisibilityListener(new ActionBar.OnMenuVisibilityListener() {
            @Override
            public void onMenuVisibilityChanged(boolean isVisible) {

                Log.v("MENU", isVisible + "");
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to the drawer; syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        // Header index 0 is the drawer's first header view, which holds the store name, email,
        // phone and the live switch.
        View headerView = navigationView.getHeaderView(0);
        TextView storeNameTextView = (TextView) headerView.findViewById(R.id.storeLabel);
        storeNameTextView.setText(wrapper.getResult().getBusinessname());

        TextView contactTextView = (TextView) headerView.findViewById(R.id.contactDetailsLabel);
        contactTextView.setText(wrapper.getResult().getEmailAddress());

        TextView mobileNumberLabel = (TextView) headerView.findViewById(R.id.mobileDetailLabel);
        mobileNumberLabel.setText(wrapper.getResult().getContactPhone());

        activatePaymentProcess = (SwitchCompat) headerView.findViewById(R.id.activatePaymentProcess);
        Store mStore = wrapper.getResult();
        // The switch first shows the cached flag. This happens before its listener is attached
        // below, so this initial setChecked sends no update.
        boolean isLiveStore = mStore.getEnableLiveStore();

        if (isLiveStore) {
            activatePaymentProcess.setChecked(Boolean.TRUE);
        } else {
            activatePaymentProcess.setChecked(Boolean.FALSE);
        }
        try {
            // The api field is assigned here and used later by the switch listener.
            api = new StoreSalesUserApi(wrapper.getUsername(), wrapper.getApi_token());

            // The store is then fetched from the server and the switch is set from the server's
            // value. The view is changed through runOnUiThread, so it is touched on the UI thread
            // whatever thread delivers the callback.
            api.getStoreInfoAsync(mStore.getId(), wrapper.getApi_token(), new SimpleApiCallback<Result>() {
                @Override
                public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                    Store thisStore = result.getData().getStoreResult();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (thisStore.getEnableLiveStore()) {
                                activatePaymentProcess.setChecked(Boolean.TRUE);
                            } else {
                                activatePaymentProcess.setChecked(Boolean.FALSE);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(ApiException statusCode, int statusCode1, Map<String, List<String>> responseHeaders) {
                    // A failed fetch only logs the response body and leaves the cached state on
                    // the switch.
                    Log.v("STOCKER_LIVE", "" + statusCode.getResponseBody());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Without bank accounts, the switch is disabled and cannot be toggled. getBankAccounts
        // must return a list, since isEmpty is called on it directly.
        if (mStore.getBankAccounts().isEmpty()) {
            activatePaymentProcess.setEnabled(false);
        } else {
            activatePaymentProcess.setEnabled(true);
        }
        // Each toggle writes the new flag into the cached store object and sends the whole store
        // through updateAccountAsync. It shows an in-progress toast straight away and a result
        // toast when a callback runs.
        activatePaymentProcess.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Log.v("STOCKER_LIVE", isChecked + "");
            try {

                // mStore is the same object the header was filled from, so the local flag changes
                // even if the call fails.
                mStore.setEnableLiveStore(isChecked);
                api.updateAccountAsync(mStore.getId(), wrapper.getApi_token(), mStore, new SimpleApiCallback<Result>() {
                    @Override
                    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isChecked) {
                                    DroidSystemUtils.showToast("You have been turned to LIVE gateway and can now accept real payments", MainActivity.this);
                                } else {
                                    DroidSystemUtils.showToast("You have been turned to TEST gateway and will not accept real payments.", MainActivity.this);
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure(ApiException statusCode, int statusCode1, Map<String, List<String>> responseHeaders) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isChecked) {
                                    DroidSystemUtils.showToast("Could not turn off your store from LIVE at the moment", MainActivity.this);
                                } else {
                                    DroidSystemUtils.showToast("Could not turn on your store to LIVE payments at the moment.", MainActivity.this);
                                }
                            }
                        });

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These toasts are shown right after updateAccountAsync returns, independent of the
            // callbacks.
            if (isChecked) {
                DroidSystemUtils.showToast("Enabling you on LIVE default gateway...", MainActivity.this);
            } else {
                DroidSystemUtils.showToast("Disabling you on LIVE default gateway...", MainActivity.this);
            }

        });


        // exit starts false, so the first Back press at the root arms the exit timer; the progress
        // dialog is built here and cannot be dismissed by the user.
        exit = false;
        dialog = new SpotsDialog(MainActivity.this, R.style.Search);
        dialog.setCancelable(false);
    }


    /**
     * Inflates the toolbar menu and routes its share and reload items to onMenuItemClick;
     * returning true displays the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        Menu toolbarMenu = menu;
        getMenuInflater().inflate(R.menu.other_menu, menu);

        MenuItem startDate = toolbarMenu.findItem(R.id.reloadHomeScreen);
        toolbarMenu.findItem(R.id.sharepage).setOnMenuItemClickListener(this);
        startDate.setOnMenuItemClickListener(this);

        return true;
    }

    /**
     * Every item goes to the superclass. Share and reload are seen first in onMenuItemClick, which
     * returns false, so they also arrive here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        return super.onOptionsItemSelected(item);
    }


    /**
     * A destruction that is not a configuration change logs the user out and closes the
     * application's database helper before super runs.
     */
    @Override
    protected void onDestroy() {
        // isChangingConfigurations is true during a rotation, so a recreated activity keeps the
        // session and the database open.
        if (!isChangingConfigurations()) {
            globalContext.logoutUser();
            MyApplication application = (MyApplication) getApplication();
            application.getSqlKeep().close();
        }

        super.onDestroy();


    }

    /**
     * Runs on every return to this screen. It reloads the global context and default store,
     * republishes the store id and user on RemoteFactory's static fields, refreshes the subtitle,
     * then asks for the next permission not yet held.
     */
    @Override
    protected void onResume() {
        super.onResume();
        globalContext = new HarmonyGlobalContext(this);
        User user = globalContext.getStandardUser();
        StoreWrapper wrapper = globalContext.getDefaultStore();

        RemoteFactory.storeid = wrapper.getStoreId();
        RemoteFactory.userprofile = user;

        getSupportActionBar().setSubtitle(wrapper.getResult().getSitename());
        // Only one permission is requested per call, so consecutive resumes work through the
        // chain; the log line appears only once every permission in the chain is held.
        if (checkPermissionREAD_EXTERNAL_STORAGE(this)) {
            Log.v("PERMISSION", "GRANTED!!!");
        }

    }


    /**
     * Back first closes an open drawer. Otherwise it pops a fragment when the back stack has
     * entries, and at the root it needs two presses within 3 seconds to log out and leave. For
     * example, a press at 0 s arms exit and shows a toast, and a press at 2 s exits; a press at 4
     * s finds exit reset and arms it again.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (exit) {
                // Exit all

                globalContext.logoutUser();
                finish();
                System.exit(1);
            } else {
                int count = getSupportFragmentManager().getBackStackEntryCount();
                Log.v("INVENTORY", count + "");
                if (count == 0) {
                    Toast.makeText(this, "Press Back again to Exit.",
                            Toast.LENGTH_SHORT).show();
                    exit = true;
                    // 3 * 1000 is in milliseconds. The Handler uses the main looper of the thread
                    // calling onBackPressed, so the reset runs on the UI thread like the presses
                    // that read the flag.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            exit = false;
                        }
                    }, 3 * 1000);
                } else {
                    // exit is not armed while fragments remain, so each press removes one entry
                    // before the root behavior applies.
                    getSupportFragmentManager().popBackStack();
                }

            }
        }
    }


    /**
     * Only results carrying the integrator's request code are parsed. A null result or null
     * contents, as when the scan is cancelled, are ignored, and a scanned code is passed to
     * onQueryTextSubmit like a typed search.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.v("Result: ", "requestCode: " + requestCode);
        Log.v("Result: ", "resultCode: " + resultCode);

        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (scanResult != null) {
                // handle scan result
                String scannedBarcode = scanResult.getContents();
                if (scannedBarcode != null) {
                    Log.v("Barcode:", ">>> " + scannedBarcode);
                    onQueryTextSubmit(scannedBarcode);
                }

            }
        }

    }


    /**
     * Module entries start their activity after a 250 ms delay posted to the main thread, so the
     * closeDrawer call at the end of this method runs first. Every path returns true, which marks
     * the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Handle navigation view item clicks here.
        switch (menuItem.getItemId()) {
            case R.id.pointofsaleactivity:


                // Each delayed launch uses its own Handler on the main looper, and its Runnable
                // starts the activity from MainActivity.this.
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    public void run() {
                        Intent customer = new Intent(MainActivity.this, PointOfSaleActivity.class);

                        startActivity(customer);

                    }
                }, 250);
                break;
            case R.id.userinfo:

                Handler aboutTrip = new Handler();
                aboutTrip.postDelayed(new Runnable() {
                    public void run() {
                        Intent customer = new Intent(MainActivity.this, StoreDetailActivity.class);
                        startActivity(customer);

                    }
                }, 250);

                break;

            case R.id.inventory_module_menu:


                Handler aboutt = new Handler();
                aboutt.postDelayed(new Runnable() {
                    public void run() {
                        Intent customer = new Intent(MainActivity.this, InventoryPageActivity.class);
                        startActivity(customer);

                    }
                }, 250);


                break;
            case R.id.orderslist:

                Handler orderhandler = new Handler();
                orderhandler.postDelayed(new Runnable() {
                    public void run() {
                        Intent customer = new Intent(MainActivity.this, SalesInvoicesManageActivity.class);
                        startActivity(customer);

                    }
                }, 250);

                break;
            // Switch store, logout, referrals and the user profile start at once, without the delay.
            case R.id.switchStore:

                // Send user to the setup for user to select another store
                Intent storeSetup = new Intent(this, Setup.class);
                startActivity(storeSetup);
                break;

            case R.id.customerList:
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent customer = new Intent(MainActivity.this, CustomerRecordActivity.class);

                        startActivity(customer);

                    }
                }, 250);
                break;

            case R.id.expensesList:
                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    public void run() {
                        Intent customer = new Intent(MainActivity.this, AccountingActivity.class);

                        startActivity(customer);

                    }
                }, 250);
                break;
            // Logout clears the session through the global context before Login starts, and finish
            // removes this screen from the task.
            case R.id.logout_user:
                // Login the user out also go back to login screen
                globalContext.logoutUser();
                Intent intent = new Intent(this, Login.class);
                startActivity(intent);
                finish();
                break;

            case R.id.referAcc:
                // Send user to the referrals management page
                Intent storeRefer = new Intent(this, StockerFragmentDisplayActivity.class);
                Bundle referBundle = new Bundle();
                referBundle.putString("formid", "referform");
                referBundle.putString("title", "Manage Referrals");
                storeRefer.putExtras(referBundle);
                startActivity(storeRefer);
                break;
            case R.id.userProfileManager:
                // The profile manager receives the default store's id through its newIntent
                // factory.
                startActivity(UserProfileManagerActivity.newIntent(this, MyApplication.getInstance().getDefStore().getStoreId()));
                break;

            default:
                ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                break;


        }


        // The drawer is closed for every item, after any delayed launch has been posted.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Request codes matched in onRequestPermissionsResult; RECEIVE_SMS and READ_SMS both use
     * MY_PERMISSIONS_REQUEST_READ_SMS, so their results share one branch.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 456;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 789;
    public static final int MY_PERMISSIONS_REQUEST_READ_STORE_LOCATION = 3789;
    public static final int MY_PERMISSIONS_REQUEST_READ_SMS = 889;

    /**
     * Checks permissions in a fixed order (read storage, camera, write storage, receive SMS, read
     * SMS, then location) and acts only on the first one not held. It shows an explanation dialog
     * when the system says a rationale is due, otherwise requests the permission directly, and
     * returns false. It returns true below Android M, where runtime grants do not apply, or when
     * all are held. Location counts as not held only when both fine and coarse are denied.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // context must be an Activity, since it is cast for both the rationale check and
                // the request.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showDialog("External storage", context, Manifest.permission.READ_EXTERNAL_STORAGE, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

                } else {
                    ActivityCompat
                            .requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return false;
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CAMERA)) {
                    showDialog("Camera", context, Manifest.permission.CAMERA, MY_PERMISSIONS_REQUEST_CAMERA);

                } else {
                    ActivityCompat
                            .requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.CAMERA},
                                    MY_PERMISSIONS_REQUEST_CAMERA);
                }
                return false;
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showDialog("Write External storage", context, Manifest.permission.WRITE_EXTERNAL_STORAGE, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

                } else {
                    ActivityCompat
                            .requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                }
                return false;
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.RECEIVE_SMS)) {
                    showDialog("Receive SMS for Bank Alerts", context, Manifest.permission.RECEIVE_SMS, MY_PERMISSIONS_REQUEST_READ_SMS);

                } else {
                    ActivityCompat
                            .requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.RECEIVE_SMS},
                                    MY_PERMISSIONS_REQUEST_READ_SMS);
                }
                return false;
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_SMS)) {
                    showDialog("Read SMS & Bank Alerts", context, Manifest.permission.READ_SMS, MY_PERMISSIONS_REQUEST_READ_SMS);

                } else {
                    ActivityCompat
                            .requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.READ_SMS},
                                    MY_PERMISSIONS_REQUEST_READ_SMS);
                }
                return false;
            } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // The location rationale dialog appears only when both permissions call for a
                // rationale; showDialogs then requests the pair under locationRequestCode.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.ACCESS_FINE_LOCATION) && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {

                    showDialogs("Get Store Location", context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, locationRequestCode);

                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, locationRequestCode);
                }
                return false;
            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * Shows a cancelable explanation dialog whose positive button requests the single permission
     * with the given code. Dismissing it requests nothing, so the permission is checked again on
     * the next onResume.
     */
    public void showDialog(final String msg, final Context context,
                           final String permission, final int permissionCode) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, permissionCode);
            }
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * Works like showDialog but requests several permissions in one call under one request code.
     */
    public void showDialogs(final String msg, final Context context,
                            final String[] permission, final int permissionCode) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions((Activity) context, permission, permissionCode);
            }
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }


    /**
     * Each branch reads only grantResults[0]. An empty array means the request was cancelled and
     * is treated as a denial, with a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v("PERMISSIONS", "MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE GRANTED!!!!!!");

                } else {
                    Toast.makeText(this, "Permission Denied. Important features may not work", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v("PERMISSIONS", "MY_PERMISSIONS_REQUEST_CAMERA GRANTED!!!!!!");

                } else {
                    Toast.makeText(this, "Permission Denied. Important features may not work", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v("PERMISSIONS", "MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE GRANTED!!!!!!");

                } else {
                    Toast.makeText(this, "Permission Denied. Important features may not work", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Shared by the RECEIVE_SMS and READ_SMS requests, which use the same code.
            case MY_PERMISSIONS_REQUEST_READ_SMS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v("PERMISSIONS", "MY_PERMISSIONS_REQUEST_READ_SMS GRANTED!!!!!!");

                } else {
                    Toast.makeText(this, "Permission Denied. Important features may not work", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // On a grant, the location is read again, but here the coordinates only update the
            // fields and the log; they are not written to the store or sent to the server as in
            // onCreate.
            case locationRequestCode: {
                //location-related task
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // getLastLocation needs a granted location permission, so this returns early
                    // if neither fine nor coarse is held.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {

                                wayLatitude = location.getLatitude();
                                wayLongitude = location.getLongitude();

                                Log.v("LOCATION_TAG", String.format(Locale.US, "%s -- %s", wayLatitude,
                                        wayLongitude));


                            }
                        }
                    });
                } else {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;

            }

            // Codes not handled here go to the superclass, which passes requests made by fragments
            // back to them.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }
}
