package com.daldevex.storeharmony.stocker.accounting;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.accounting.activities.AccountingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F1-F8: the Expenses & Accounts screen against the server's books and the device's SMS. */
@RunWith(RobolectricTestRunner.class)
public class AccountingJobsTest {
    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void listsTheExpenseAccounts() {
        AccountingActivity screen = Books.open();
        RecyclerView categories = Books.tab(screen, 0);
        StandIn.await(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 3);
    }
}
