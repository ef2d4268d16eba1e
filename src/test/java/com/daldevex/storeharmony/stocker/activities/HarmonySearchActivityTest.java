/*
 * Checks end to end that a search intent both caches the matching products in the app's local SQL
 * keep and stores the query text as a recent suggestion. The test signs in, registers the
 * suggestion provider and starts HarmonySearchActivity with an ACTION_SEARCH intent carrying
 * "Bread". It then polls two results in turn: the cached Product list and the provider's
 * suggestions table. StandIn is started before each test and stopped after it.
 */
package com.daldevex.storeharmony.stocker.activities;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.profile.Screens;
import com.daldevex.storeharmony.stocker.template.StockerProductQuerySuggestionProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A product search sent to HarmonySearchActivity is remembered as a suggestion and run on the server. */
@RunWith(RobolectricTestRunner.class)
public class HarmonySearchActivityTest {

    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void aSearchIsRememberedAndItsProductsCached() {
        Screens.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
        // The provider is registered before the activity is built, so the query has somewhere to
        // be saved and the suggestions read below reach the same authority.
        Robolectric.setupContentProvider(StockerProductQuerySuggestionProvider.class, StockerProductQuerySuggestionProvider.AUTHORITY);
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Bread");
        Robolectric.buildActivity(HarmonySearchActivity.class, search).setup();

        // Passes only when exactly one product is cached and it is named "Bread Loaf"; an extra or
        // absent product keeps the wait going.
        StandIn.await(() -> {
            List<Product> cached = MyApplication.getInstance().getSqlKeep().listItems(Product.class);
            return cached.size() == 1 && cached.get(0).getItemName().equals("Bread Loaf");
        });
        Uri suggestions = Uri.parse("content://" + StockerProductQuerySuggestionProvider.AUTHORITY + "/suggestions");
        String[] seen = new String[1];
        // seen is a one-element array so the lambda can hand the query text out;
        // try-with-resources closes the cursor on every poll, and the wait holds until the first
        // row has a non-null query column.
        StandIn.await(() -> {
            try (Cursor c = MyApplication.getInstance().getContentResolver().query(suggestions, null, null, null, null)) {
                return c != null && c.moveToFirst() && (seen[0] = c.getString(c.getColumnIndex("query"))) != null;
            }
        });
        assertEquals("Bread", seen[0]);
    }
}
