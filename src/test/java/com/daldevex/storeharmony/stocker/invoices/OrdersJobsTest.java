package com.daldevex.storeharmony.stocker.invoices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.activities.MasterEditorActivity;
import com.daldevex.storeharmony.stocker.invoices.activities.SalesInvoicesManageActivity;
import com.daldevex.storeharmony.stocker.profile.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

/** Jobs D4 (orders list, print an order), D5 (the order's document actions), D6 (complete it with payments). */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {

    private SalesInvoicesManageActivity invoices;

    @Before
    public void setUp() {
        StandIn.start();
        Screens.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** The invoices screen's Orders tab, once it lists the given number of orders. */
    private RecyclerView ordersTab(int rows) {
        invoices = Robolectric.buildActivity(SalesInvoicesManageActivity.class).setup().get();
        ViewPager pager = invoices.findViewById(R.id.mPager);
        pager.setCurrentItem(2);
        RecyclerView[] list = new RecyclerView[1];
        StandIn.await(() -> {
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
            list[0] = page == null ? null : page.findViewById(R.id.dataRecordListView);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == rows;
        });
        return list[0];
    }

    @Test
    public void anOrderSavedAtTheTillIsListedPrintedAndOpened() {
        String orderId = InvoicesFixture.post("P1002", 2, true).getOrderId();
        RecyclerView orders = ordersTab(1);
        ByteArrayOutputStream paper = InvoicesFixture.pairedPrinter(invoices);

        Screens.press(Screens.row(orders, 0).findViewById(R.id.actionButton2));
        StandIn.await(() -> InvoicesFixture.text(paper).contains("Bread Loaf"));

        Screens.press(Screens.row(orders, 0).findViewById(R.id.actionButton));
        Intent preview = shadowOf(invoices).getNextStartedActivity();
        assertEquals(MasterEditorActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("orderpreview", preview.getStringExtra("formid"));
        assertTrue(preview.getSerializableExtra("data").toString().contains(orderId));
    }
}
