/*
 * Robolectric tests drive MainActivity as opened with the intent that StandIn.signIn returns for
 * the admin account, and check the home's dashboard cards, period buttons, sliders, drawer header,
 * toolbar menu, fast-setup card, permission prompts and USB toast. setUp pauses frames and builds
 * the activity, so a test that checks sizes or list children first calls layout to measure the
 * window by hand, and results that arrive later are polled with StandIn.await. Fragments are found
 * by their container id through card, and each click is checked through the shadow's queue of
 * started intents, mostly by their "formid" extra.
 */
package com.daldevex.storeharmony.stocker.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.activities.MainActivity;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.inventory.activities.InventoryPageActivity;
import com.daldevex.storeharmony.stocker.staff.StaffScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/** The admin home: MainActivity as the admin lands on it after signing in. */
@RunWith(RobolectricTestRunner.class)
public class AdminHomeTest {

    /**
     * Kept so a test can pause and resume the same activity instead of building a new one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The sign-in intent, reused by tests that build a fresh MainActivity after changing server
     * data or attached devices.
     */
    private Intent home;

    @Before
    public void setUp() {
        // Paired with StandIn.stop in tearDown; JUnit runs both around every test.
        StandIn.start();
        // the progress dialogs (SpotsDialog) animate forever: frames must not advance the clock
        ShadowChoreographer.setPaused(true);
        home = StandIn.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
        // Fails setUp at once if signing in as admin routes anywhere but MainActivity.
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and becoming
        // visible.
        controller = Robolectric.buildActivity(MainActivity.class, home).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** Measures and lays out the window, as a frame would (frames are paused). */
    static void layout(Activity activity) {
        // The decor view is the root of the whole window, so every fragment below it is measured
        // too.
        View root = activity.getWindow().getDecorView();
        // EXACTLY forces a 1080 by 1920 pixel window whatever the content wants; with frames
        // paused, views would otherwise keep zero size and RecyclerViews no children.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Returns the root view of the fragment placed in the given container; a missing fragment
     * makes the getView call throw NullPointerException.
     */
    private View card(int id) {
        Fragment f = main.getSupportFragmentManager().findFragmentById(id);
        return f.getView();
    }

    @Test
    public void dashboardCardsAreTitledAndOpenTheirReports() {
        View cashier = card(R.id.homeCashierReport);
        assertEquals("Cashier Sales", ((TextView) cashier.findViewById(R.id.welcomeLabel)).getText().toString());
        cashier.findViewById(R.id.moreReportsButton).performClick();
        // getNextStartedActivity removes the intent from the queue, so the next call sees the
        // activity started after it.
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(StockerFragmentDisplayActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("cashierreport", report.getStringExtra("formid"));

        // Each card reuses the same button id, so the lookup is scoped to that card's own view.
        card(R.id.homeTopProductsReport).findViewById(R.id.moreReportsButton).performClick();
        assertEquals("salesreport", shadowOf(main).getNextStartedActivity().getStringExtra("formid"));
        card(R.id.homeOrdersReport).findViewById(R.id.moreReportsButton).performClick();
        assertEquals("orderlist", shadowOf(main).getNextStartedActivity().getStringExtra("formid"));
    }

    @Test
    public void periodButtonsSaveTheReportPeriodAndEveryCardFollowsIt() {
        // Read again after each click to see the period the button saved.
        HarmonyGlobalContext context = new HarmonyGlobalContext(main);
        main.findViewById(R.id.todaybutton).performClick();
        Features today = context.getFeaturesSet();
        assertEquals("today", today.getReportDefaultPeriod());

        main.findViewById(R.id.lastMonthButton).performClick();
        Features lastMonth = context.getFeaturesSet();
        assertEquals("lastmonth", lastMonth.getReportDefaultPeriod());
        // Last month's range must end before today's range starts.
        assert lastMonth.getReportEndDate().before(today.getReportStartDate());

        // the home opened again starts on last month; a sale made now shows once "This month" is chosen
        StaffScreens.order(false, "P1001", 1, 20000);
        // Reassigns main so card() reads the new activity built from the same sign-in intent.
        main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.findViewById(R.id.thisMonthButton).performClick();
        // Each of the three cards must show its records; a card that stays empty makes its await
        // keep waiting.
        for (int id : new int[]{R.id.homeCashierReport, R.id.homeTopProductsReport, R.id.homeQuickSalesReport}) {
            StandIn.await(() -> card(id).findViewById(R.id.recordDisplayLayout).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void slidersShowTheIntelCardsAndAdvertsFromTheServer() {
        // Both sliders use the list id dataRecordListView, so each lookup starts from its own
        // card.
        RecyclerView ads = card(R.id.homeAdvertSlider).findViewById(R.id.dataRecordListView);
        RecyclerView intel = card(R.id.homeStoreIntelSlider).findViewById(R.id.dataRecordListView);
        // Waits for exactly two adverts and at least one intel card.
        StandIn.await(() -> ads.getAdapter() != null && ads.getAdapter().getItemCount() == 2
                && intel.getAdapter() != null && intel.getAdapter().getItemCount() > 0);
        // Without this layout pass the lists hold no child views, so findViewByPosition(0) below
        // would return null.
        layout(main);
        assertTrue(ads.getHeight() > 0 && intel.getHeight() > 0);
        // the first advert shows its picture from the server (not the placeholder, which also stands for a
        // failed load) laid out whole inside the slider; so is the first card's title
        View ad = ads.getLayoutManager().findViewByPosition(0);
        ImageView picture = ad.findViewById(R.id.itemImage);
        // Compared by reference below: the picture counts as loaded only when its bitmap is not
        // this placeholder object.
        Bitmap placeholder = ((BitmapDrawable) ContextCompat.getDrawable(main, R.drawable.image_placehoder)).getBitmap();
        StandIn.await(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap() != placeholder);
        // The advert item must fit inside the slider's height.
        assertTrue(ad.getHeight() <= ads.getHeight());
        View intelCard = intel.getLayoutManager().findViewByPosition(0);
        TextView title = intelCard.findViewById(R.id.recordInfo);
        assertEquals("Total sales", title.getText().toString());
        assertTrue(title.getHeight() > 0 && intelCard.getHeight() <= intel.getHeight());
    }

    @Test
    public void quickSetupAndIntelSliderButtonsOpenTheirScreens() {
        View slider = card(R.id.homeStoreIntelSlider);
        slider.findViewById(R.id.startInventory).performClick();
        Intent inventory = shadowOf(main).getNextStartedActivity();
        assertEquals(InventoryPageActivity.class.getName(), inventory.getComponent().getClassName());
        assertEquals("newstock", inventory.getStringExtra("action"));
        slider.findViewById(R.id.startServiceProduct).performClick();
        assertEquals("vendorlist", shadowOf(main).getNextStartedActivity().getStringExtra("formid"));
        // the referral button the admin sees is the slider's (the fast setup's panel is hidden)
        layout(main);
        View referrals = slider.findViewById(R.id.referrralBoxForm);
        assertTrue(referrals.isShown() && referrals.getHeight() > 0);
        referrals.performClick();
        assertEquals("referform", shadowOf(main).getNextStartedActivity().getStringExtra("formid"));

        View setup = card(R.id.homeStoreFastSetup);
        setup.findViewById(R.id.openBankForm).performClick();
        assertEquals("welcome", shadowOf(main).getNextStartedActivity().getStringExtra("formid"));
    }

    @Test
    public void livePaymentsNeedABankAccount() {
        // The drawer's first header view holds the store label and the live-payments switch.
        View header = ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        SwitchCompat live = header.findViewById(R.id.activatePaymentProcess);
        assertEquals(MyApplication.getInstance().getDefStore().getResult().getBusinessname(),
                ((TextView) header.findViewById(R.id.storeLabel)).getText().toString());
        // The test asserts only that the switch starts disabled.
        assertFalse(live.isEnabled());
    }

    @Test
    public void sharePageOpensTheStoresWebAddress() {
        // The shadow package manager resolves this view intent to a made-up browser activity, so
        // starting it can succeed.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://corner.test"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "test.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        // Drops the intents queued while setUp started the home, so the next one read is the share
        // action's.
        shadowOf(main).clearNextStartedActivities();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The menu item appears only after the menu is populated, so the test waits for it before
        // triggering it.
        StandIn.await(() -> toolbar.getMenu().findItem(R.id.sharepage) != null);
        toolbar.getMenu().performIdentifierAction(R.id.sharepage, 0);
        // Only the data URI is compared, not the chosen component.
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void insuranceActivationHidesTheOffer() {
        View setup = card(R.id.homeStoreFastSetup);
        assertEquals(View.VISIBLE, setup.findViewById(R.id.insureNoticePanel).getVisibility());
        setup.findViewById(R.id.enableInsureNow).performClick();
        // The panel is hidden only after the activation answer arrives, hence the wait.
        StandIn.await(() -> setup.findViewById(R.id.insureNoticePanel).getVisibility() == View.GONE);
    }

    @Test
    public void anExpiredLicenceIsOfferedRenewalAndTheDeclinedCardLeavesItExpired() {
        Store store = MyApplication.getInstance().getDefStore().getResult();
        // 40 days is 40 × 86,400,000 = 3,456,000,000 ms, more than an int can hold, so the long
        // literal 40L keeps the product from overflowing.
        Date expired = new Date(System.currentTimeMillis() - 40L * 24 * 3600 * 1000);
        store.setExpireDate(expired);
        // Pausing and resuming the same activity runs its resume path again with the new expiry
        // date.
        controller.pause().resume();
        View setup = card(R.id.homeStoreFastSetup);
        assertEquals(View.VISIBLE, setup.findViewById(R.id.paymentSubscribeLayout).getVisibility());
        // The fields are filled by position: child 0 takes the card number, 1 the expiry, 2 the
        // code, so reordering the form's children breaks this.
        ViewGroup card = setup.findViewById(R.id.credit_card_form);
        ((EditText) card.getChildAt(0)).setText("4084 0840 8408 4081");
        ((EditText) card.getChildAt(1)).setText("12/30");
        ((EditText) card.getChildAt(2)).setText("408");
        setup.findViewById(R.id.acceptSubscriptionPaymentsNow).performClick();
        // String.valueOf turns a null message into "null", so startsWith cannot throw while the
        // dialog is still pending.
        StandIn.await(() -> String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())
                .startsWith("Card Process Error"));
        // The declined card must leave the expiry date exactly as set above.
        assertEquals(expired, MyApplication.getInstance().getDefStore().getResult().getExpireDate());
    }

    @Test
    public void eachResumeAsksForTheNextMissingPermission() {
        // The first request after setup carries the storage request code.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(MainActivity.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE, asked.requestCode);
        // Grants every permission named in that first request.
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        controller.pause().resume();
        asked = shadowOf(main).getLastRequestedPermission();
        // The next resume asks for the camera first.
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
    }

    @Test
    public void attachedUsbDevicesAreShown() {
        // A device with vendor id 0x067b and product id 0x2303, whose serial reader answers "1".
        UsbDevice terminal = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x067b, 0x2303, 0, 0, 0, null, null,
                "1.0", new UsbConfiguration[0], null, false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
        // The second argument marks the device as having permission.
        shadowOf((UsbManager) main.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(terminal, true);
        // A new activity is built after the device is attached so that its startup sees the
        // device.
        Robolectric.buildActivity(MainActivity.class, home).setup();
        // The hex literal is concatenated as decimal, so the toast must contain "Vendor: 1659".
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Vendor: " + 0x067b));
    }
}
