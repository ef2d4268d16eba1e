/*
 * Drives the staff home under Robolectric. Each test signs in through StaffScreens, taps grid
 * tiles or toolbar items, and checks the Intent each one starts by its "formid" extra or its
 * target class. Some Intents are replayed into real activities so the next screen can be checked
 * too. Role tests have the admin switch the same seeded user to INVENTORY or RESELLER and then
 * sign in again, which gives a new home. Answers that arrive from the server are waited on with
 * StandIn.await conditions.
 */
package com.daldevex.storeharmony.stocker.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.activities.Login;
import com.daldevex.storeharmony.stocker.activities.Setup;
import com.daldevex.storeharmony.stocker.activities.SheSettings;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.home.UserRoleMainActivity;
import com.daldevex.storeharmony.stocker.inventory.stockin.QuickCreateStockActivity;
import com.daldevex.storeharmony.stocker.posales.activities.PointOfSaleActivity;
import com.daldevex.storeharmony.stocker.template.StoreDetailActivity;
import com.devmarvel.creditcardentry.library.CreditCardForm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** The staff home: UserRoleMainActivity as the seeded sales user lands on it after signing in. */
@RunWith(RobolectricTestRunner.class)
public class StaffHomeTest {

    private UserRoleMainActivity home;

    @Before
    public void setUp() {
        // Must come before StaffScreens.home, whose sign-in goes through StandIn.
        StandIn.start();
        // the progress dialogs (SpotsDialog) animate forever: frames must not advance the clock
        ShadowChoreographer.setPaused(true);
        home = StaffScreens.home();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, failing ones included, so each test starts from its
        // own StandIn.start.
        StandIn.stop();
    }

    @Test
    public void eachTileOpensItsScreen() {
        assertEquals("StoreHarmony User Point", home.getSupportActionBar().getTitle().toString());
        assertEquals("Harmony Corner Store (SALES)", home.getSupportActionBar().getSubtitle().toString());
        assertEquals("Hi, Sam Sales", ((TextView) home.findViewById(R.id.infoUserTitleLabel)).getText().toString());

        // Tiles that carry a "formid" extra are checked by that extra alone; the others are
        // checked by the component class of their Intent.
        assertEquals("paymentmodule", StaffScreens.tap(home, "Issue Ticket").getStringExtra("formid"));
        assertEquals("stafforders", StaffScreens.tap(home, "My Orders").getStringExtra("formid"));
        assertEquals("solditems", StaffScreens.tap(home, "My Sales").getStringExtra("formid"));
        assertEquals("deliveryordersell", StaffScreens.tap(home, "Delivery").getStringExtra("formid"));
        assertEquals(PointOfSaleActivity.class.getName(), StaffScreens.tap(home, "Take Orders").getComponent().getClassName());
        assertEquals(SheSettings.class.getName(), StaffScreens.tap(home, "Settings").getComponent().getClassName());
        assertEquals(Setup.class.getName(), StaffScreens.tap(home, "Switch Store").getComponent().getClassName());
        // Get Support starts no activity, so tap returns null once its polling rounds run out.
        assertNull(StaffScreens.tap(home, "Get Support"));
        // Logout is tapped last because it finishes the home, as the next line checks.
        assertEquals(Login.class.getName(), StaffScreens.tap(home, "Logout").getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void tilesOfTheInventoryAndResellerRolesOpenTheirScreens() {
        // homeAs has the admin switch the seeded staff user to this role and signs in again, so
        // the grid holds that role's tiles.
        home = StaffScreens.homeAs("INVENTORY");
        assertEquals("inventorylist", StaffScreens.tap(home, "Open Inventory").getStringExtra("formid"));
        Intent quickAdd = StaffScreens.tap(home, "Add New Items");
        assertEquals(QuickCreateStockActivity.class.getName(), quickAdd.getComponent().getClassName());
        // Add New Items puts an int "formid"; getIntExtra falls back to 0, so a missing or non-int
        // extra fails here.
        assertEquals(1, quickAdd.getIntExtra("formid", 0));
        Intent scan = StaffScreens.tap(home, "Track Items");
        // Track Items starts an activity for a result. Handing back RESULT_OK with a "SCAN_RESULT"
        // makes the home open the inventory list with that code as its "data" extra.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "6151234567890"));
        Intent tracked = shadowOf(home).getNextStartedActivity();
        assertEquals("inventorylist", tracked.getStringExtra("formid"));
        assertEquals("6151234567890", tracked.getSerializableExtra("data"));

        home = StaffScreens.homeAs("RESELLER");
        assertEquals("walletresellerinfo", StaffScreens.tap(home, "Fund Wallet").getStringExtra("formid"));
        assertEquals("stafforders", StaffScreens.tap(home, "Order Reports").getStringExtra("formid"));
    }

    /** A wallet funded by card from the staff home (the reseller's Fund Wallet tile): the card is declined. */
    @Test
    public void fundingAWalletByCardIsDeclinedAndFundsNothing() {
        home = StaffScreens.homeAs("RESELLER");
        // The Fund Wallet Intent is replayed into a real activity so the wallet screen itself can
        // be driven.
        StockerFragmentDisplayActivity wallet = Robolectric.buildActivity(StockerFragmentDisplayActivity.class,
                StaffScreens.tap(home, "Fund Wallet")).setup().get();
        Button fund = wallet.findViewById(R.id.homeButton1);
        // The button is not visible at first, so the click waits for it.
        StandIn.await(() -> fund.getVisibility() == View.VISIBLE);
        fund.performClick();
        ((EditText) wallet.findViewById(R.id.totalFundAmount)).setText("5000");
        // The first three children take the card number, expiry and security code, as the values
        // typed into them show.
        CreditCardForm card = wallet.findViewById(R.id.credit_card_form);
        ((EditText) card.getChildAt(0)).setText("4084 0840 8408 4081");
        ((EditText) card.getChildAt(1)).setText("12/40");
        ((EditText) card.getChildAt(2)).setText("408");
        wallet.findViewById(R.id.addFundsToWalletButton).performClick();

        // The decline is read from the latest dialog's message, polled until it starts with "Card
        // Process Error".
        StandIn.await(() -> String.valueOf(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage())
                .startsWith("Card Process Error"));
        // No "wallet funding" line in the server log shows that the declined card credited
        // nothing.
        assertFalse(String.join("\n", StandInServer.logLines()).contains("wallet funding"));
    }

    @Test
    public void storeMenuItemOpensTheStorePage() {
        Menu menu = ((Toolbar) home.findViewById(R.id.generalPageToolbar)).getMenu();
        // The toolbar menu may be inflated after setup, so the item is awaited before it is
        // triggered.
        StandIn.await(() -> menu.findItem(R.id.userHome) != null);
        menu.performIdentifierAction(R.id.userHome, 0);
        // A one-slot array, since the lambda can only write through an effectively final holder.
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(StoreDetailActivity.class.getName(), next[0].getComponent().getClassName());
        StoreDetailActivity page = Robolectric.buildActivity(StoreDetailActivity.class, next[0]).setup().get();
        assertEquals("12 Market Road, Ikeja",
                ((TextView) page.findViewById(R.id.poi_detail_info_address)).getText().toString());
    }

    /** The intel slider shows the store's sales report cards, counted from the sales on the server; its button opens referrals. */
    @Test
    public void intelSliderShowsTheSalesOfThePeriodAndOpensReferrals() {
        // Paid sales of 2×20000 + 1×90000 = 130000 kobo and 1×500000 = 500000 kobo total 630000
        // kobo, which the first card shows as NGN 6,300.00.
        StaffScreens.order(false, "P1001", 2, 20000, "P1002", 1, 90000);
        StaffScreens.order(false, "P1003", 1, 500000);
        // The home from setUp predates these sales, so a new one is built.
        home = StaffScreens.home();
        RecyclerView cards = home.getSupportFragmentManager().findFragmentById(R.id.userIntelSliderFragment)
                .getView().findViewById(R.id.dataRecordListView);
        // The row texts are awaited along with the count of 7, as the cards may appear before
        // their totals; "2 sales" counts the two orders above.
        StandIn.await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 7
                && "Total sales".equals(text(StaffScreens.row(cards, 0), R.id.recordInfo))
                && "2 sales".equals(text(StaffScreens.row(cards, 0), R.id.priceInfoLabel)));
        assertEquals("NGN 6,300.00", text(StaffScreens.row(cards, 0), R.id.recordCode));

        Button referrals = home.getSupportFragmentManager().findFragmentById(R.id.userIntelSliderFragment)
                .getView().findViewById(R.id.referrralBoxForm);
        // isShown needs the button and every ancestor to be visible.
        assertTrue(referrals.isShown());
        referrals.performClick();
        assertEquals("referform", shadowOf(home).getNextStartedActivity().getStringExtra("formid"));
    }

    /** The row's text, or null while the list has not laid the row out yet. */
    private static String text(View row, int id) {
        // Null makes an await condition false, so the wait retries while the row is not yet laid
        // out instead of throwing.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }
}
