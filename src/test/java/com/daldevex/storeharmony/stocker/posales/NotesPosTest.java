package com.daldevex.storeharmony.stocker.posales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.activities.SheSettings;
import com.daldevex.storeharmony.stocker.posales.checkout.MasterCheckoutFragment;
import com.daldevex.storeharmony.stocker.posales.service.ProductNotePOSActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * The notes POS: services sold by tapping value tiles, checked out through the master
 * checkout.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesPosTest {

    private ProductNotePOSActivity notes;

    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private void open() {
        StandIn.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
        notes = Robolectric.buildActivity(ProductNotePOSActivity.class).setup().get();
    }

    /** Taps the service's tile twice and sells by notes; returns the master checkout opened. */
    private MasterCheckoutFragment twoRepairs() {
        ViewPager pager = notes.findViewById(R.id.mPager);
        Fragment notesPage = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        StandIn.await(() -> notesPage.getView() != null);
        View page = notesPage.getView();
        GridView grid = page.findViewById(R.id.gridview);
        StandIn.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 3000);
        View tile = grid.getChildAt(0);
        assertEquals("Phone Repair", ((TextView) tile.findViewById(R.id.itemName)).getText().toString());
        tile.findViewById(R.id.imageNote).performClick();
        tile.findViewById(R.id.imageNote).performClick();
        page.findViewById(R.id.sellByNotesButton).performClick();
        MasterCheckoutFragment[] checkout = new MasterCheckoutFragment[1];
        StandIn.await(() -> (checkout[0] = (MasterCheckoutFragment) notes.getSupportFragmentManager().findFragmentByTag("dialog")) != null
                && checkout[0].getView() != null);
        return checkout[0];
    }

    /** LAN sale on in Settings (the PC at this machine), two repairs on the notes, the sale confirmed. */
    private View lanCheckout() {
        SheSettings settings = Till.settings();
        ((EditText) settings.findViewById(R.id.settingsLanHostname)).setText("127.0.0.1");
        settings.findViewById(R.id.settingsSaveLan).performClick();
        settings.findViewById(R.id.settingsLanSale).performClick();
        open();
        View screen = twoRepairs().getView();
        ((EditText) screen.findViewById(R.id.customerNameField)).setText("Ada");
        ((EditText) screen.findViewById(R.id.phoneNo)).setText("08030000001");
        StandIn.await(() -> screen.findViewById(R.id.confirmSale) != null);
        ((CompoundButton) screen.findViewById(R.id.confirmSale)).setChecked(true);
        return screen;
    }

    @Test
    public void theMasterCheckoutSellsViaThePcOnTheLan() {
        StandInServer.startLanPos(8087);
        View screen = lanCheckout();
        // Shown once LAN sale is on; the app reaches the PC on port 8087 of the host set in Settings.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sellviaPC).getVisibility());
        screen.findViewById(R.id.sellviaPC).performClick();
        StandIn.await(() -> "Sales posted to local server successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The sale is kept under the PC's sale number, which its receipt shows; the notes are cleared.
        TextView[] invoice = new TextView[1];
        StandIn.await(() -> (invoice[0] = notes.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.invoiceNo)) != null
                && invoice[0].getText().toString().startsWith("Invoice No: LAN"));
        assertEquals("\u20a60.00", ((TextView) notes.findViewById(R.id.kobobitAmountValue)).getText().toString());
        // Close sale puts the receipt away (this POS closed the checkout before the receipt opened).
        invoice[0].getRootView().findViewById(R.id.icloseSale).performClick();
        StandIn.await(() -> notes.getSupportFragmentManager().findFragmentByTag("dialog") == null);
    }

    /** With the PC not up the sale stays on the checkout; tapped again once the PC is up, it goes through. */
    @Test
    public void aSaleThePcCannotTakeStaysAndGoesThroughOnASecondTap() {
        View screen = lanCheckout();
        View sellViaPc = screen.findViewById(R.id.sellviaPC);
        sellViaPc.performClick();
        StandIn.await(() -> screen.findViewById(R.id.salesPostProgress).getVisibility() == View.GONE);
        assertTrue(notes.getSupportFragmentManager().findFragmentByTag("dialog") instanceof MasterCheckoutFragment);

        StandInServer.startLanPos(8087);
        sellViaPc.performClick();
        StandIn.await(() -> "Sales posted to local server successfully".equals(ShadowToast.getTextOfLatestToast()));
    }
}
