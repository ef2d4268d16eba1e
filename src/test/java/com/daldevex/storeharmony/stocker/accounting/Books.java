package com.daldevex.storeharmony.stocker.accounting;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.accounting.activities.AccountingActivity;
import com.daldevex.storeharmony.stocker.activities.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;

/** Test support for the accounting jobs: the screen as the signed-in admin reaches it. */
final class Books {
    private Books() {
    }

    /** Signs in as the admin and opens Expenses & Accounts from the home screen's drawer. */
    static AccountingActivity open() {
        Intent home = StandIn.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.expensesList, 0);
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(AccountingActivity.class, next[0]).setup().get();
    }

    /** The list of the tab at that position (0 Categories, 1 Expenses, 2 Bank Alerts). */
    static RecyclerView tab(AccountingActivity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.mPager);
        pager.setCurrentItem(position, false);
        RecyclerView[] list = new RecyclerView[1];
        StandIn.await(() -> (list[0] = page(pager, position)) != null);
        return list[0];
    }

    private static RecyclerView page(ViewPager pager, int position) {
        View page = pager.getChildCount() > position ? pager.getChildAt(position) : null;
        return page == null ? null : page.findViewById(R.id.dataRecordListView);
    }
}
