package com.daldevex.storeharmony.stocker.posales;


import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.profile.Screens;
import com.daldevex.storeharmony.stocker.posales.activities.PointOfSaleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Point of sale (#13), started as the home screens start it after sign-in, against the stand-in
 * server's products.
 */
@RunWith(RobolectricTestRunner.class)
public class PointOfSaleTest {

    private PointOfSaleActivity pos;

    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private void open(String user, String pass) {
        Screens.signIn(user, pass);
        pos = Robolectric.buildActivity(PointOfSaleActivity.class).setup().get();
    }

    private View page(int index) {
        ViewPager pager = pos.findViewById(R.id.mPager);
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private RecyclerView list(int page) {
        RecyclerView list = page(page).findViewById(R.id.inventoryRecycler);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /** The row showing the named item, found as a person would, by its text. */
    private View row(int page, String name) {
        RecyclerView list = list(page);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.productName)).getText().toString().contains(name)) {
                return row;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void browsesTheStoresProductsAndSearchesThem() {
        open(StandIn.ADMIN, StandIn.ADMIN_PASS);
        StandIn.await(() -> list(0).getAdapter().getItemCount() == 3);
        row(0, "Bread Loaf");

        pos.onQueryTextSubmit("Water");
        StandIn.await(() -> list(0).getAdapter().getItemCount() == 1);
        row(0, "Bottled Water");
    }
}
