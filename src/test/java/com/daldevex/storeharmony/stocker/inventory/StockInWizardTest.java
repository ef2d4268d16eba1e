/*
 * Drives QuickCreateStockActivity's multi-page stock-in wizard (formid 2), whose pager runs from
 * the entry page at 0 to the queue page at 4. A product gets created after three Next presses and
 * Create; without a selling price it goes to the queue page instead, where Upload all sends the
 * queued products and Clear queue removes them. queue shares this path for each name, and the FAB
 * test shows the wizard opened from the inventory page behaves the same.
 */
package com.daldevex.storeharmony.stocker.inventory;

import static com.daldevex.storeharmony.stocker.inventory.InventoryJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.inventory.activities.InventoryPageActivity;
import com.daldevex.storeharmony.stocker.inventory.stockin.QuickCreateStockActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The full stock-in wizard (QuickCreateStockActivity formid 2) and queued stock. */
@RunWith(RobolectricTestRunner.class)
public class StockInWizardTest {

    @Before
    public void setUp() {
        StandIn.start();
        signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Opens the quick-create activity on the given form; 2 is the full wizard.
     */
    private static Activity openForm(int formid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickCreateStockActivity.class);
        intent.putExtra("formid", formid);
        return open(QuickCreateStockActivity.class, intent);
    }

    @Test
    public void wizardCreatesProductOnServer() {
        Activity a = openForm(2);
        type(a, R.id.etCategory, "Drinks");
        type(a, R.id.etProductName, "Orange Squash");
        type(a, R.id.etPurchasePrice, "6000");
        type(a, R.id.etUnitQuantity, "12");
        type(a, R.id.etMarkupRate, "20");
        // Three Next presses move from the entry page to the one holding Create; each wait lets
        // the page change finish.
        for (int page = 0; page < 3; page++) {
            a.findViewById(R.id.nextButton).performClick();
            StandIn.await(() -> true);
        }
        a.findViewById(R.id.createProductButton).performClick();
        StandIn.await(() -> hasProduct("Orange Squash"));
    }

    /** The wizard says important fields are missing while the product has no name, and none is created. */
    @Test
    public void wizardRefusesProductWithoutName() throws Exception {
        Activity a = openForm(2);
        type(a, R.id.etCategory, "Drinks");
        type(a, R.id.etPurchasePrice, "6000");
        type(a, R.id.etUnitQuantity, "12");
        type(a, R.id.etMarkupRate, "20");
        for (int page = 0; page < 3; page++) {
            a.findViewById(R.id.nextButton).performClick();
            StandIn.await(() -> true);
        }
        // With no product name the wizard's page text reports missing fields.
        assertTrue(shows(a, "Missing some important fields"));
        a.findViewById(R.id.createProductButton).performClick();
        // Create still shows Uploading, yet the server keeps its three products, so nothing new
        // was added.
        StandIn.await(() -> shows(a, "Uploading"));
        assertEquals(3, serverProducts().size());
    }

    /**
     * Products the wizard can't create yet (no selling price) wait on its queue page, which the
     * wizard shows after each create; its Upload all sends them.
     */
    @Test
    public void queuedStockIsUploadedAll() {
        Activity a = openForm(2);
        queue(a, "Lemon Squash", "Lime Squash");
        // Both products typed without a selling price stay on the queue page, which now shows
        // Upload all.
        assertTrue(shown(a.findViewById(R.id.pendingStockUploadsView), "Lemon Squash"));
        assertTrue(a.findViewById(R.id.uploadAllButton).isShown());
        a.findViewById(R.id.uploadAllButton).performClick();
        StandIn.await(() -> hasProduct("Lemon Squash") && hasProduct("Lime Squash"));
    }

    /** Upload all with nothing queued gives its button back at once. */
    @Test
    public void uploadAllWithAnEmptyQueueKeepsItsButton() {
        Activity a = openForm(2);
        ((ViewPager) a.findViewById(R.id.vpAddNewStockPager)).setCurrentItem(4);
        a.findViewById(R.id.uploadAllButton).performClick();
        StandIn.await(() -> true);
        // The button stays shown after a click with nothing to send.
        assertTrue(a.findViewById(R.id.uploadAllButton).isShown());
    }

    /**
     * Opened from the inventory's FAB: a queued row's picture opens its product in the wizard's form, and Clear
     * queue empties the queue page.
     */
    @Test
    public void queuedRowOpensInTheFormAndClearQueueEmptiesIt() {
        InventoryPageActivity inventory = open(InventoryPageActivity.class, new Intent());
        // The FAB opens a dialog; its create item starts the wizard, which Robolectric records as
        // the next started activity.
        inventory.findViewById(R.id.fabAddStock).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.createNewProductItem).performClick();
        Activity a = open(QuickCreateStockActivity.class, shadowOf(inventory).getNextStartedActivity());
        ViewPager pages = queue(a, "Lemon Squash", "Lime Squash");
        RecyclerView queued = a.findViewById(R.id.pendingStockUploadsView);
        // Pressing a queued row's picture sends the wizard back to page 0 with that product's
        // fields filled in.
        Screen.row(queued, "Lemon Squash").findViewById(R.id.productImage).performClick();
        StandIn.await(() -> pages.getCurrentItem() == 0 && "Lemon Squash".equals(text(a, R.id.etProductName)));
        // Category and unit count come back as typed in queue: Drinks and 12.
        assertEquals("Drinks 12", text(a, R.id.etCategory) + " " + text(a, R.id.etUnitQuantity));
        pages.setCurrentItem(4);
        assertTrue(a.findViewById(R.id.clearQueueButton).isShown());
        a.findViewById(R.id.clearQueueButton).performClick();
        StandIn.await(() -> !shown(queued, "Lemon Squash") && !shown(queued, "Lime Squash"));
    }

    /** Types each product with no selling price and creates it; the wizard queues it and shows its queue page. */
    private static ViewPager queue(Activity a, String... names) {
        ViewPager pages = a.findViewById(R.id.vpAddNewStockPager);
        for (String name : names) {
            pages.setCurrentItem(0);
            type(a, R.id.etCategory, "Drinks");
            type(a, R.id.etProductName, name);
            type(a, R.id.etUnitQuantity, "12");
            for (int page = 0; page < 3; page++) {
                a.findViewById(R.id.nextButton).performClick();
                StandIn.await(() -> true);
            }
            a.findViewById(R.id.createProductButton).performClick();
            StandIn.await(() -> pages.getCurrentItem() == 4 && shown(a.findViewById(R.id.pendingStockUploadsView), name));
        }
        return pages;
    }

    /**
     * Text of the view with this id in the given activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first fragment of the given type in the activity's fragment manager, or fails
     * with an AssertionError naming the type.
     */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
