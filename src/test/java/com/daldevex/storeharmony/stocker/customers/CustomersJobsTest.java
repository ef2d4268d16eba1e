/*
 * Runs customer tasks end to end against StandIn: listing, searching, adding from the phone book,
 * editing, calling, SMS to one customer or to all, drafts, IOU reminders, the checkout picker and
 * the Customers report. CustomersFixture puts the test data on the server. The screens are then
 * opened the way a user reaches them and checked through their views, their result intents and
 * StandInServer's log. Each activity a test opens goes through layout, because setUp pauses the
 * choreographer and no frame lays out views on its own. Helpers wait with StandIn.await for
 * asynchronous loads, and follow turns each Intent a screen starts into the next built activity.
 */
package com.daldevex.storeharmony.stocker.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.activities.MainActivity;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.activities.StockerGenericReportActivity;
import com.daldevex.storeharmony.stocker.customers.activities.CustomerProfileDataActivity;
import com.daldevex.storeharmony.stocker.customers.activities.CustomerRecordActivity;
import com.daldevex.storeharmony.stocker.customers.fragments.CustomerNewListFragment;
import com.daldevex.storeharmony.stocker.customers.fragments.CustomerPaymentIOUFragment;
import com.daldevex.storeharmony.stocker.customers.fragments.profileitems.CustomerDebtListFragment;
import com.daldevex.storeharmony.stocker.customers.fragments.profileitems.CustomerSalesListFragment;
import com.daldevex.storeharmony.stocker.customers.sms.BulkSMSListFragment;
import com.daldevex.storeharmony.stocker.home.reports.customer.CustomerGroupInfoFragment;
import com.daldevex.storeharmony.stocker.inventory.stockin.QuickCreateStockActivity;
import com.daldevex.storeharmony.stocker.profile.Screens;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * The customers screen opened from the admin home's drawer, the checkout's customer picker
 * (QuickCreateStockActivity formid 4) and the Customers report tile; then the refusals the forms rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomersJobsTest {
    /**
     * Admin home built in setUp from the sign-in intent; openCustomers starts from its drawer.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        StandIn.start();
        // Frames are paused before any activity is built, so windows are measured and laid out
        // only when layout is called.
        ShadowChoreographer.setPaused(true);
        main = Robolectric.buildActivity(MainActivity.class, StandIn.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS)).setup().get();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private CustomerRecordActivity openCustomers() {
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // Fires the drawer's customer item; the started Intent is then polled for with await
        // rather than read once.
        drawer.getMenu().performIdentifierAction(R.id.customerList, 0);
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return layout(Robolectric.buildActivity(CustomerRecordActivity.class, next[0]).setup().get());
    }

    /** Measures and lays out the window, as a frame would (frames are paused): the pager adds its tabs. */
    static <T extends Activity> T layout(T activity) {
        View root = activity.getWindow().getDecorView();
        // Measures the decor view at exactly 1080 by 1920 pixels, then lays it out at that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Runs whatever the measure and layout posted to the main looper before the activity is
        // returned.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Waits until the customers recycler exists and its adapter holds exactly count rows; a load
     * that overshoots or falls short keeps the wait going.
     */
    private static RecyclerView customers(CustomerRecordActivity a, int count) {
        RecyclerView[] list = new RecyclerView[1];
        StandIn.await(() -> (list[0] = a.findViewById(R.id.customerRecycler)) != null && list[0].getAdapter().getItemCount() == count);
        return list[0];
    }

    static String texts(View v) {
        // A TextView ends the walk: its text is emitted followed by a "|". EditTexts count as
        // TextViews, so typed input is included.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        // Other views contribute the texts of their children in depth-first order, with no
        // visibility check; two TextViews reading "A" and "B" give "A|B|".
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** Starts the screen an Intent the previous screen started names. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the Intent it returns, so each started screen can be
        // followed once; the assertion fails if the previous action started a different screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return layout(Robolectric.buildActivity(type, next).setup().get());
    }

    /** Taps the first row, then the action button the chosen row shows. */
    private static void choose(RecyclerView list) {
        // The first tap selects the row and its action button appears afterwards, so the row is
        // looked up again on every poll until the button is shown.
        Screens.row(list, 0).findViewById(R.id.recordInfo).performClick();
        View[] button = new View[1];
        StandIn.await(() -> (button[0] = Screens.row(list, 0).findViewById(R.id.actionButton)).isShown());
        Screens.press(button[0]);
    }

    /** Taps one of the FAB dialog's buttons. */
    private static void fab(CustomerRecordActivity a, int button) {
        // The button is taken from the latest dialog, so no other dialog may open between the FAB
        // click and this lookup.
        a.findViewById(R.id.customerfab).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private static String log() {
        // Joins all server log lines with newlines, so contains can find a phrase on any line.
        return String.join("\n", StandInServer.logLines());
    }

    @Test
    public void e1_customersAreListedFoundByNameAndNumberRefreshedAndSummarised() {
        // The three customers exist on the server before the screen opens, so its first load must
        // show all three and the total must read 3.
        CustomersFixture.add("Ngozi", "Okafor", "08031112222");
        CustomersFixture.add("Tunde", "Bello", "08052223333");
        CustomersFixture.add("Amaka", "Obi", "07063334444");
        CustomerRecordActivity a = openCustomers();
        RecyclerView list = customers(a, 3);
        StandIn.await(() -> "3".equals(((TextView) a.findViewById(R.id.totalCustomersValue)).getText().toString()));

        ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.customerPagetoolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        // The search field is taken as the first child of the search_view layout.
        EditText query = (EditText) ((ViewGroup) a.findViewById(R.id.search_view)).getChildAt(0);
        // Lower-case "bello" is expected to find "Tunde Bello", so the name search ignores case.
        query.setText("bello");
        customers(a, 1);
        assertTrue(texts(Screens.row(list, 0)).contains("Tunde Bello"));
        // A query that matches nobody must empty the list.
        query.setText("zzz");
        customers(a, 0);
        // A partial number is submitted with the IME search action; the wait checks both that
        // there is one row and that it is Amaka Obi.
        query.setText("0706333");
        query.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1 && texts(Screens.row(list, 0)).contains("Amaka Obi"));

        // This customer is added on the server after the list has loaded, so only the FAB's
        // refresh can bring the count to 4.
        CustomersFixture.add("Bisi", "Ade", "08094445555");
        fab(a, R.id.refreshCustomerList);
        customers(a, 4);
    }

    @Test
    public void e2_aCustomerTakenFromTheContactsIsAddedAndTheFormCleared() {
        // Grants READ_CONTACTS so the form can query contacts, and registers PhoneContacts under
        // the contacts authority so that the query reaches it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        CustomerRecordActivity a = openCustomers();
        fab(a, R.id.addNewCustomer);
        StockerFragmentDisplayActivity form = follow(a, StockerFragmentDisplayActivity.class);
        EditText mobile = form.findViewById(R.id.etMobileCentral);
        mobile.setText("08011112222");
        form.findViewById(R.id.pickFromContacts).performClick();
        // Answers the first pick with RESULT_CANCELED; the typed mobile must be left as it was.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("08011112222", mobile.getText().toString());
        form.findViewById(R.id.pickFromContacts).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the contact URI ending in 7, the only id PhoneContacts answers for.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        EditText first = form.findViewById(R.id.etFirstname);
        assertEquals("Chidi", first.getText().toString());
        // The test expects "0803 777-8888" from the phone book to land as "08037778888", without
        // the space and dash.
        assertEquals("08037778888", mobile.getText().toString());
        ((EditText) form.findViewById(R.id.etBirthMonth)).setText("March");
        ((EditText) form.findViewById(R.id.etBirthDate)).setText("14");
        form.findViewById(R.id.addCustomerAccount).performClick();
        // The log names the customer "Chidi Eze", so the last name also came from the contact's
        // display name.
        StandIn.await(() -> log().contains("Chidi Eze added"));
        StandIn.await(() -> first.getText().length() == 0);
        // After the form clears, the server's record for the picked number is expected to hold 2
        // as the birthday month typed as March.
        assertEquals(2, (int) CustomersFixture.find("08037778888").getBirthdayMonth());
    }

    /** The phone book: contact 7, Chidi Eze, with one number. */
    public static final class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns the three columns the form reads. uri, projection and selection are ignored;
            // only a first selection argument of "7" yields a row, and any other lookup gets an
            // empty cursor.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            if (args != null && "7".equals(args[0])) c.addRow(new Object[]{7, "0803 777-8888", "Chidi Eze"});
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider load; the write methods do nothing, since the form
            // only reads.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The checkout's customer picker (QCSA formid 4) hands the new customer back to the sale. */
    @Test
    public void theCheckoutPickerReturnsTheCustomerToTheSale() {
        // Opens the picker directly with formid 4 rather than through a sale screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickCreateStockActivity.class).putExtra("formid", 4);
        QuickCreateStockActivity picker = layout(Robolectric.buildActivity(QuickCreateStockActivity.class, intent).setup().get());
        // Waits for the customer form to be inflated before typing into it.
        StandIn.await(() -> picker.findViewById(R.id.etFirstname) != null);
        ((EditText) picker.findViewById(R.id.etFirstname)).setText("Kemi");
        ((EditText) picker.findViewById(R.id.etMobileCentral)).setText("08090001111");
        picker.findViewById(R.id.addCustomerAccount).performClick();
        // Checked right after the click with no wait: the picker must set result code 4, put the
        // new profile in the "result" extra and finish.
        assertEquals(4, shadowOf(picker).getResultCode());
        CustomerProfile chosen = (CustomerProfile) shadowOf(picker).getResultIntent().getSerializableExtra("result");
        assertEquals("08090001111", chosen.getMobile());
        assertTrue(picker.isFinishing());
    }

    /** The customer form refuses a bad mobile number (the server then lacks a contact) and a mobile another customer has. */
    @Test
    public void aCustomerWithABadOrTakenMobileNumberIsRefused() {
        CustomersFixture.add("Ngozi", "Okafor", "08031112222");
        CustomerRecordActivity a = openCustomers();
        fab(a, R.id.addNewCustomer);
        StockerFragmentDisplayActivity form = follow(a, StockerFragmentDisplayActivity.class);
        ((EditText) form.findViewById(R.id.etFirstname)).setText("Chidi");
        EditText mobile = form.findViewById(R.id.etMobileCentral);
        // A seven-digit number raises the field error as soon as it is typed, before any submit.
        mobile.setText("0803777");
        assertEquals("Bad stocker no", String.valueOf(mobile.getError()));
        form.findViewById(R.id.addCustomerAccount).performClick();
        // Submitting anyway shows this message in the window instead of sending the customer.
        StandIn.await(() -> texts(form.getWindow().getDecorView()).contains("Error: Enter the customer's mobile number or email"));

        mobile.setText("08031112222");
        // The first message leaves first: Material drops a snackbar waiting behind another once the garbage collector reaches it.
        StandIn.await(() -> !texts(form.getWindow().getDecorView()).contains("Error: Enter the customer's mobile number or email"));
        form.findViewById(R.id.addCustomerAccount).performClick();
        // The taken number is answered with the name of the customer who already has it, and the
        // log has no line for Chidi, so nothing was added.
        StandIn.await(() -> texts(form.getWindow().getDecorView()).contains("exists: Ngozi Okafor"));
        assertTrue(!log().contains("Chidi"));
    }

    /** An SMS without a sender name of 5 to 11 letters is not sent, and its form stays open. */
    @Test
    public void anSmsWithoutASenderNameIsNotSent() {
        CustomersFixture.add("Ngozi", "Okafor", "08031112222");
        CustomerRecordActivity a = openCustomers();
        Screens.row(customers(a, 1), 0).findViewById(R.id.sendSMSCustomerButton).performClick();
        StockerFragmentDisplayActivity form = follow(a, StockerFragmentDisplayActivity.class);
        ((EditText) form.findViewById(R.id.etMessage)).setText("Fresh bread is in today");
        // Submitting without a sender name shows the missing-fields message and leaves the form
        // open.
        form.findViewById(R.id.sendSMSNow).performClick();
        StandIn.await(() -> texts(form.getWindow().getDecorView()).contains("You have not filled some important fields"));
        assertTrue(!form.isFinishing());
        ((EditText) form.findViewById(R.id.etSenderTitle)).setText("Corner Store Ikeja");
        form.findViewById(R.id.sendSMSNow).performClick();
        assertTrue(!form.isFinishing());
        assertTrue(!log().contains("bulk message"));
    }

    @Test
    public void e3_anEditedCustomerIsUpdatedOnTheServer() {
        CustomersFixture.add("Ngozi", "Okafor", "08031112222");
        CustomerRecordActivity a = openCustomers();
        RecyclerView list = customers(a, 1);
        // The edit button opens the same form filled in with the customer's fields, checked here
        // by the last name.
        Screens.row(list, 0).findViewById(R.id.editCustomerButton).performClick();
        StockerFragmentDisplayActivity form = follow(a, StockerFragmentDisplayActivity.class);
        EditText last = form.findViewById(R.id.etLastname);
        assertEquals("Okafor", last.getText().toString());
        last.setText("Okafor-Eze");
        form.findViewById(R.id.addCustomerAccount).performClick();
        // Waits for the log's update line before reading the customer back from the server by
        // mobile.
        StandIn.await(() -> log().contains("updated"));
        assertEquals("Okafor-Eze", CustomersFixture.find("08031112222").getLastname());
    }

    @Test
    public void e4_theProfileOfACustomerWithACreditSaleShowsTheDebt() {
        String id = CustomersFixture.add("Ngozi", "Okafor", "08031112222");
        // Selling two units of P1001 on credit gives the customer one sale and one debt.
        CustomersFixture.sellOnCredit(id, "P1001", 2);
        CustomerRecordActivity a = openCustomers();
        RecyclerView list = customers(a, 1);
        // Tapping the row body, not one of its buttons, opens the profile.
        Screens.row(list, 0).performClick();
        CustomerProfileDataActivity profile = follow(a, CustomerProfileDataActivity.class);
        // The sales tab must show the one sale before the debt list is checked.
        list(profile, CustomerSalesListFragment.class, 1);
        RecyclerView debts = list(profile, CustomerDebtListFragment.class, 1);
        String row = texts(Screens.row(debts, 0));
        // The debt row is expected to show the amount of the sale, 400.00.
        assertTrue(row, row.contains("400.00"));
    }

    /** The list of a tab or panel once it shows the given number of rows. */
    private static RecyclerView list(FragmentActivity a, Class<? extends Fragment> tab, int count) {
        // Scans the activity's top-level fragments for one of class tab that has a view; if
        // several match, the last one's list is used. Child fragments are not searched.
        RecyclerView[] list = new RecyclerView[1];
        StandIn.await(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) list[0] = f.getView().findViewById(R.id.dataRecordListView);
            }
            // The wait holds until that list has an adapter with exactly count rows.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == count;
        });
        return list[0];
    }

    @Test
    public void e5_callOpensTheDialerWithTheMobile() {
        CustomersFixture.add("Ngozi", "Okafor", "08031112222");
        CustomerRecordActivity a = openCustomers();
        // A call starts ACTION_DIAL with a tel: URI built from the customer's mobile; the Intent
        // is read straight after the click.
        Screens.row(customers(a, 1), 0).findViewById(R.id.callCustomer).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:08031112222", dial.getDataString());
    }

    @Test
    public void e6_anSmsToOneCustomerAndToAllIsSentByTheServer() {
        CustomersFixture.add("Ngozi", "Okafor", "08031112222");
        CustomersFixture.add("Tunde", "Bello", "08052223333");
        CustomerRecordActivity a = openCustomers();
        // Row 0 is expected to be Ngozi Okafor, and her SMS form must open with her number already
        // filled in.
        Screens.row(customers(a, 2), 0).findViewById(R.id.sendSMSCustomerButton).performClick();
        StockerFragmentDisplayActivity form = follow(a, StockerFragmentDisplayActivity.class);
        assertEquals("08031112222", ((EditText) form.findViewById(R.id.etMobiles)).getText().toString());
        send(form, "Fresh bread is in today");
        // The server reports how many contacts a message went to: one for the single customer.
        StandIn.await(() -> log().contains("to 1 contacts"));

        fab(a, R.id.sendSmSButton);
        StockerFragmentDisplayActivity bulk = follow(a, StockerFragmentDisplayActivity.class);
        EditText mobiles = bulk.findViewById(R.id.etMobiles);
        // The all-customers form fills in its numbers after opening, so the test waits until the
        // second customer's number is in the field.
        StandIn.await(() -> mobiles.getText().toString().contains("08052223333"));
        send(bulk, "We open at 8 on Sunday");
        StandIn.await(() -> log().contains("to 2 contacts"));
    }

    /**
     * Fills in a 10-letter sender name, within the 5 to 11 accepted, and the message, then sends;
     * the form must finish right after the click without waiting for the server.
     */
    private static void send(Activity form, String message) {
        ((EditText) form.findViewById(R.id.etSenderTitle)).setText("CornerShop");
        ((EditText) form.findViewById(R.id.etMessage)).setText(message);
        form.findViewById(R.id.sendSMSNow).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void e7_theMessageLogKeepsDraftsAndReopensThem() {
        CustomersFixture.add("Ngozi", "Okafor", "08031112222");
        CustomerRecordActivity a = openCustomers();
        Screens.row(customers(a, 1), 0).findViewById(R.id.sendSMSCustomerButton).performClick();
        StockerFragmentDisplayActivity form = follow(a, StockerFragmentDisplayActivity.class);
        ((EditText) form.findViewById(R.id.etMessage)).setText("Your order is ready");
        // Cancelling instead of sending is expected to keep the message as a draft in the message
        // log.
        form.findViewById(R.id.cancelSMSSend).performClick();

        fab(a, R.id.showMessageLog);
        // The message log opens as a BulkSMSListFragment inside the customers screen, so its list
        // is looked for among that activity's fragments.
        RecyclerView log = list(a, BulkSMSListFragment.class, 1);
        String row = texts(Screens.row(log, 0));
        assertTrue(row, row.contains("Your order is ready"));
        // Choosing the draft must start a new SMS form that holds the saved text.
        choose(log);
        StockerFragmentDisplayActivity again = follow(a, StockerFragmentDisplayActivity.class);
        assertEquals("Your order is ready", ((EditText) again.findViewById(R.id.etMessage)).getText().toString());
    }

    @Test
    public void e8_tappingADueIouSendsTheCustomerAReminder() {
        String id = CustomersFixture.add("Ngozi", "Okafor", "08031112222");
        CustomersFixture.sellOnCredit(id, "P1001", 2);
        // An IOU row takes the customer's name from the customers the phone keeps, which the
        // customers list saves once shown: the IOUs are read on a later visit.
        customers(openCustomers(), 1);
        // Waits until StandIn.idle reports true before the second visit.
        StandIn.await(StandIn::idle);
        CustomerRecordActivity a = openCustomers();
        // On this second visit the IOU tab is expected to list one entry, showing the customer's
        // first name.
        RecyclerView ious = list(a, CustomerPaymentIOUFragment.class, 1);
        String row = texts(Screens.row(ious, 0));
        assertTrue(row, row.contains("Ngozi"));
        // Choosing the IOU sends a reminder SMS, which the log shows as a message to one contact.
        choose(ious);
        StandIn.await(() -> log().contains("to 1 contacts"));
    }

    /** The checkout picker's list brings the store's customers from the server; a chosen one goes back to the sale. */
    @Test
    public void l5_theCheckoutPickerListsTheServersCustomersAndReturnsTheChosenOne() {
        CustomersFixture.add("Ngozi", "Okafor", "08031112222");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickCreateStockActivity.class).putExtra("formid", 4);
        QuickCreateStockActivity picker = layout(Robolectric.buildActivity(QuickCreateStockActivity.class, intent).setup().get());
        // The picker's list fragment loads from the server, so the wait is for the one customer
        // added above.
        RecyclerView list = list(picker, CustomerNewListFragment.class, 1);
        choose(list);
        // The result follows the same contract as the picker's add form: code 4, with the chosen
        // profile in "result".
        assertEquals(4, shadowOf(picker).getResultCode());
        CustomerProfile chosen = (CustomerProfile) shadowOf(picker).getResultIntent().getSerializableExtra("result");
        assertEquals("Okafor", chosen.getLastname());
    }

    /** The Customers report tile (SGRA customerreport) groups the period's sales by customer. */
    @Test
    public void e9_theCustomerReportShowsWhatEachCustomerSpent() {
        String id = CustomersFixture.add("Ngozi", "Okafor", "08031112222");
        CustomersFixture.sellOnCredit(id, "P1001", 2);
        // Opens the report screen directly with the "customerreport" formid and a title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockerGenericReportActivity.class)
                .putExtra("formid", "customerreport").putExtra("title", "Customers");
        StockerGenericReportActivity report = layout(Robolectric.buildActivity(StockerGenericReportActivity.class, intent).setup().get());
        RecyclerView groups = list(report, CustomerGroupInfoFragment.class, 1);
        String row = texts(Screens.row(groups, 0));
        // The one group row must show both the customer's full name and the 400.00 from the credit
        // sale.
        assertTrue(row, row.contains("Ngozi Okafor") && row.contains("400.00"));
    }
}
