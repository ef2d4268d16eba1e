/*
 * Robolectric tests of the report screens, with the admin signed in through Screens.signIn; the
 * returned intent is kept in home for reaching report tiles. sell posts one cash sale of one P1001
 * through the API and counts each success, and every test awaits that count before opening a
 * report. The tests check row counts in the sales and payments reports, switch between last month
 * and this month, and choose a 2020 period on the form's date pickers, which leaves the report
 * empty. pick drives a DatePickerDialog, and report opens StockerGenericReportActivity by form id.
 */
package com.daldevex.storeharmony.stocker.home.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.OrderSalesDevicesApi;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.MobileOrderResponse;
import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.activities.StockerGenericReportActivity;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.profile.Screens;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {
    /**
     * The intent returned by sign-in, which Screens.reportTile uses to reach the report tiles from
     * the home screen.
     */
    private Intent home;

    @Before
    public void setUp() {
        StandIn.start();
        home = Screens.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** Posts a cash sale of one bottle as the POS does (placeDirectOrder with the session). */
    private static void sell(AtomicInteger done) throws ApiException {
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        OrderItemRequest item = new OrderItemRequest();
        item.setItemId("P1001");
        item.setQuantity(1.0);
        PaymentMethod cash = new PaymentMethod();
        cash.setMethod("CASH");
        cash.setAmount(20000L);
        MobileOrderRequest sale = new MobileOrderRequest();
        // A new random client session id on each call gives every posted order its own session.
        sale.setClientSessionId(UUID.randomUUID().toString());
        sale.setStoreId(store.getStoreId());
        sale.setOrderType("SALE");
        sale.setCartItems(Collections.singletonList(item));
        sale.setPaymentMethods(Collections.singletonList(cash));
        // The call is asynchronous and only onSuccess counts it. A failed sale therefore leaves
        // done short of the target the caller awaits.
        new OrderSalesDevicesApi(store.getUsername(), store.getApi_token()).placeDirectOrderAsync(store.getStoreId(),
                store.getApi_token(), sale, new SimpleApiCallback<MobileOrderResponse>() {
                    @Override
                    public void onSuccess(MobileOrderResponse result, int statusCode, Map<String, List<String>> responseHeaders) {
                        done.incrementAndGet();
                    }
                });
    }

    @Test
    public void salesAndPaymentReportsShowTheSalesMade() throws Exception {
        AtomicInteger done = new AtomicInteger();
        sell(done);
        sell(done);
        // Both sales must reach the server before the reports load, otherwise the row counts could
        // be read too early.
        StandIn.await(() -> done.get() == 2);

        RecyclerView sales = report("salesreport");
        // Two sales give two rows in the sales report.
        StandIn.await(() -> sales.getAdapter().getItemCount() == 2);

        RecyclerView payments = report("paymentsreport");
        // Both sales were paid in CASH, and the payments report shows a single row for them.
        StandIn.await(() -> payments.getAdapter().getItemCount() == 1);
    }

    @Test
    public void thePeriodControlReloadsTheReport() throws Exception {
        AtomicInteger done = new AtomicInteger();
        sell(done);
        StandIn.await(() -> done.get() == 1);
        RecyclerView sales = Screens.list(Screens.reportTile(home, "Sales/Tickets"));
        StandIn.await(() -> sales.getAdapter().getItemCount() == 1);
        // answers for the first period may still be on their way: let them arrive first
        StandIn.await(StandIn::idle);
        Activity screen = (Activity) sales.getContext();
        // Today's sale does not fall in last month, so that period empties the list; this month
        // brings the one sale back.
        screen.findViewById(R.id.lastMonthButton).performClick();
        StandIn.await(() -> sales.getAdapter().getItemCount() == 0);
        screen.findViewById(R.id.thisMonthButton).performClick();
        StandIn.await(() -> sales.getAdapter().getItemCount() == 1);
    }

    /**
     * Choose period opens the period form over the report; start and end picked on its calendars
     * before today's sale reload the report, which then has no rows for that period.
     */
    @Test
    public void aCustomPeriodChosenOnTheCalendarsReloadsTheReport() throws Exception {
        AtomicInteger done = new AtomicInteger();
        sell(done);
        StandIn.await(() -> done.get() == 1);
        StockerGenericReportActivity screen = Screens.reportTile(home, "Payments");
        RecyclerView payments = Screens.list(screen);
        // The test waits until the first row shows CASH, the method sell pays with.
        StandIn.await(() -> Screens.row(payments, 0) != null
                && ((TextView) Screens.row(payments, 0).findViewById(R.id.recordInfo)).getText().toString().equals("CASH"));
        // Answers still pending for the default period must arrive now, so they cannot overwrite
        // the report after the custom period reloads it.
        StandIn.await(StandIn::idle);

        screen.findViewById(R.id.chooseDatePeriod).performClick();
        View form = screen.findViewById(R.id.xparentFrameLayout);
        // The period form is added into xparentFrameLayout after the click, so the test waits
        // until its start button exists.
        StandIn.await(() -> form.findViewById(R.id.chooseStartButton) != null);
        // "Last 3 months" starts on the first day of the month three months back
        Calendar start = Calendar.getInstance();
        // The day is set to 1 before going back three months, so any day in June gives 1 March,
        // matching the form's Last 3 months start.
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.add(Calendar.MONTH, -3);
        form.findViewById(R.id.last3MonthButton).performClick();
        // dateStart shows the date in dd/MM/yyyy form.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(start.getTime()), ((TextView) form.findViewById(R.id.dateStart)).getText().toString());
        // Months are zero-based here, as in Calendar: 0 is January and 11 is December, so the two
        // picks give 01/01/2020 and 31/12/2020.
        pick(form.findViewById(R.id.chooseStartButton), 2020, 0, 1);
        pick(form.findViewById(R.id.chooseEndButton), 2020, 11, 31);
        assertEquals("01/01/2020 31/12/2020", ((TextView) form.findViewById(R.id.dateStart)).getText() + " "
                + ((TextView) form.findViewById(R.id.dateEnd)).getText());
        // Choosing the period reloads the report for 2020, which ends before today's sale, so no
        // rows are expected.
        form.findViewById(R.id.chooseDateButton).performClick();

        StandIn.await(() -> ((TextView) screen.findViewById(R.id.infoLabel)).getText().toString().equals("No data for this period"));
        assertEquals(null, Screens.row(payments, 0));
        // After choosing, the form's button is gone from the form's view and the report activity
        // stays open.
        assertEquals(null, form.findViewById(R.id.chooseDateButton));
        assertFalse(screen.isFinishing());
    }

    /** Taps a calendar button of the period form, sets the date on the calendar it opens and taps OK. */
    private static void pick(View button, int year, int month, int day) {
        button.performClick();
        // The dialog opens after the click is handled, so the test waits until the latest dialog
        // is a DatePickerDialog that is showing.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog calendar = (DatePickerDialog) ShadowDialog.getLatestDialog();
        calendar.updateDate(year, month, day);
        calendar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the dialog to close keeps the next pick from finding this dialog as the
        // latest one.
        StandIn.await(() -> !calendar.isShowing());
    }

    /** Opens a report tile's screen as SalesReportsHomeFragment does. */
    private static RecyclerView report(String formid) {
        // formid selects which report the screen loads, such as salesreport or paymentsreport.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockerGenericReportActivity.class);
        intent.putExtra("formid", formid);
        intent.putExtra("title", formid);
        return Screens.list(Robolectric.buildActivity(StockerGenericReportActivity.class, intent).setup().get());
    }
}
