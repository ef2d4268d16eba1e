/*
 * setUp posts three orders as the staff user. The test then opens My Orders, My Sales and the
 * staff sales screen, each in a fresh StockerFragmentDisplayActivity, and checks their first rows.
 * Each list is awaited until it reaches its expected row count before its rows are read.
 */
package com.daldevex.storeharmony.stocker.staff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.activities.MasterEditorActivity;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.home.UserRoleMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The staff user's own orders and sold items, from the home tiles. */
@RunWith(RobolectricTestRunner.class)
public class StaffOrdersTest {

    private UserRoleMainActivity home;

    @Before
    public void setUp() {
        StandIn.start();
        ShadowChoreographer.setPaused(true);
        home = StaffScreens.home();
        // Orders of 2×20000 + 1×90000 = 130000 kobo (1,300.00) and 3×90000 = 270000 kobo
        // (2,700.00); the second, as the latest, is the row 0 where the lists show 2,700.00.
        StaffScreens.order(false, "P1001", 2, 20000, "P1002", 1, 90000);
        StaffScreens.order(false, "P1002", 3, 90000);
        StaffScreens.order(true, "P1001", 1, 20000); // pending: not among the paid orders
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void myOrdersMySalesAndStaffSalesListTheStaffsSales() {
        StandIn.nextSecond(); // My Orders asks for the orders up to now
        StockerFragmentDisplayActivity orders = open(StaffScreens.tap(home, "My Orders"));
        // Two rows: the two paid orders, without the pending one.
        RecyclerView paid = rows(orders, 2);
        View latest = StaffScreens.row(paid, 0);
        assertEquals("2,700.00", text(latest, R.id.priceInfo));
        // Only an ACTION_DOWN is sent, yet the preview starts, so the button answers the touch
        // itself rather than a click.
        latest.findViewById(R.id.actionButton).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent preview = shadowOf(orders).getNextStartedActivity();
        assertEquals(MasterEditorActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("orderpreview", preview.getStringExtra("formid"));

        RecyclerView sold = rows(open(StaffScreens.tap(home, "My Sales")), 2);
        // P1002 sold 1 + 3 = 4 across the two paid orders.
        StandIn.await(() -> "4".equals(text(StaffScreens.row(sold, 0), R.id.numberInfo)));
        assertEquals("Bread Loaf", text(StaffScreens.row(sold, 0), R.id.recordInfo));

        // No tile is tapped here; the Intent is built by hand with the screen's formid.
        Intent staffSales = new Intent(home, StockerFragmentDisplayActivity.class).putExtra("formid", "staffsales");
        RecyclerView invoices = rows(open(staffSales), 2);
        StandIn.await(() -> "2,700.00".equals(text(StaffScreens.row(invoices, 0), R.id.priceInfo)));
    }

    /** The screen's list once it holds the given number of rows (the phone's copy may show first). */
    private static RecyclerView rows(StockerFragmentDisplayActivity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.dataRecordListView);
        // The count must match exactly, so a list still holding another number of rows keeps the
        // wait going.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** The row's text, or null while the list has not laid the row out yet. */
    private static String text(View row, int id) {
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static StockerFragmentDisplayActivity open(Intent intent) {
        // setup drives the activity through create, start and resume, so its lists exist when this
        // returns.
        return Robolectric.buildActivity(StockerFragmentDisplayActivity.class, intent).setup().get();
    }
}
