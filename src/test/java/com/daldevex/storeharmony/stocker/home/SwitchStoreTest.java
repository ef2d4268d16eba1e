/*
 * A Robolectric test that signs the admin in, opens Setup, picks the store whose row mentions
 * Annex in the stores list fragment, and switches to it. It checks three things: Switch starts
 * nothing before a store is picked, the storeName field follows the pick, and switching starts
 * MainActivity with ST1002 as the application's default store. textOf gathers a row's text so the
 * Annex row can be found by its content instead of by its position.
 */
package com.daldevex.storeharmony.stocker.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.activities.MainActivity;
import com.daldevex.storeharmony.stocker.activities.Setup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** Switching the admin to the second store of the same person through Setup. */
@RunWith(RobolectricTestRunner.class)
public class SwitchStoreTest {

    @Before
    public void setUp() {
        StandIn.start();
        ShadowChoreographer.setPaused(true);
        StandIn.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void switchToTheAnnexThroughSetup() {
        Setup setup = Robolectric.buildActivity(Setup.class).setup().get();
        // tapping Switch before a store is picked does nothing
        setup.findViewById(R.id.switchToStore).performClick();
        assertNull(shadowOf(setup).getNextStartedActivity());
        Fragment list = setup.getSupportFragmentManager().findFragmentById(R.id.storesListFragment);
        RecyclerView stores = list.getView().findViewById(R.id.dataRecordListView);
        // The stores list fills asynchronously, so the test waits until the adapter holds both of
        // the admin's stores before looking at any rows.
        StandIn.await(() -> stores.getAdapter().getItemCount() == 2);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // layout step comes before the loop.
        AdminHomeTest.layout(setup);
        RecyclerView.ViewHolder annex = null;
        // Both positions are searched by text, so the test does not depend on the order in which
        // the two stores are listed.
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder h = stores.findViewHolderForAdapterPosition(i);
            if (textOf(h.itemView).contains("Annex")) annex = h;
        }
        assertNotNull(annex);
        annex.itemView.findViewById(R.id.recordInfo).performClick();
        StandIn.await(() -> ((TextView) setup.findViewById(R.id.storeName)).getText().toString().contains("Annex"));

        setup.findViewById(R.id.switchToStore).performClick();
        // A one-element array lets the lambda keep the started intent, since lambdas capture only
        // effectively final locals. getNextStartedActivity removes the intent, so it must be kept
        // from the call that returns it.
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(setup).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // After the switch, the application's default store is ST1002, the store picked through
        // the Annex row.
        assertEquals("ST1002", MyApplication.getInstance().getDefStore().getStoreId());
    }

    /**
     * Returns the depth-first text of a view: a TextView's own text, or each child's text followed
     * by a space; other views give an empty string. For example, a row holding TextViews "Main"
     * and "Annex" gives "Main Annex ".
     */
    private static String textOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) b.append(textOf(g.getChildAt(i))).append(' ');
        }
        return b.toString();
    }
}
