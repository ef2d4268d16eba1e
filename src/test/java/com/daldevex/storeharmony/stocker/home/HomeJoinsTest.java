/*
 * Robolectric tests cover screens reached from the homes: the profile screen opened with
 * Screens.profile, whose header is dragged away and whose first tile is tapped with raw touch
 * events; the Prepare To Sell Online tiles on a store registered and verified during the test; and
 * a scan of the visible text on the admin home, the point of sale's categories page and the staff
 * home for placeholder labels. Each test runs between StandIn.start and StandIn.stop with frames
 * paused, and scanning reuses AdminHomeTest.layout to size a window before reading it. Tiles after
 * the first are opened through StaffScreens.tap, whose returned intent is checked.
 */
package com.daldevex.storeharmony.stocker.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.activities.MainActivity;
import com.daldevex.storeharmony.stocker.activities.SheSettings;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.posales.activities.PointOfSaleActivity;
import com.daldevex.storeharmony.stocker.profile.Screens;
import com.daldevex.storeharmony.stocker.profile.UserProfileManagerActivity;
import com.daldevex.storeharmony.stocker.staff.StaffScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.StandInServer;

/**
 * Screens reached from the admin home (the profile screen from the drawer, the Prepare To Sell Online tiles), and the
 * homes and the point of sale's categories page as a new user sees them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJoinsTest {

    /**
     * Matched exactly by retainAll in placeholders; a shown text counts only if it equals one of
     * these strings.
     */
    private static final List<String> PLACEHOLDERS = Arrays.asList("Group heading", "Group info", "Bottom menu 1",
            "Bottom menu 2", "Bottom menu title", "Bottom menu infohide", "Welcome info", "Record code", "Record info",
            "Number info", "Price info");

    @Before
    public void setUp() {
        StandIn.start();
        // the progress dialogs (SpotsDialog) animate forever: frames must not advance the clock
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void theDrawerOpensTheProfileScreenWithItsTiles() {
        UserProfileManagerActivity profile = Screens.profile(StandIn.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS));
        View slider = profile.getSupportFragmentManager().findFragmentById(R.id.profileImageSlider).getView();
        assertEquals("Harmony Corner Store", ((TextView) slider.findViewById(R.id.userInfoVal)).getText().toString());
        // Only the ending of the details text is checked.
        assertTrue(((TextView) slider.findViewById(R.id.otherdetails)).getText().toString().endsWith("SMS Units. 200.0"));
        slider.findViewById(R.id.viewDetails).performClick();
        assertEquals("profileinfo", shadowOf(profile).getNextStartedActivity().getStringExtra("formid"));

        RecyclerView tiles = profile.findViewById(R.id.gridrecyclerView);
        // The grid holds eight tiles.
        assertEquals(8, tiles.getAdapter().getItemCount());
        // On the default screen (320x470 dp) a finger drags the header away, then taps the first tile where it shows.
        View screen = profile.getWindow().getDecorView();
        // Y positions for one finger at x = 160, stamped 0, 20, 40, 60, 80 and 100 ms, moving
        // upward from 400 to 0 to push the header off screen.
        int[] drag = {400, 380, 300, 200, 100, 0};
        for (int i = 0; i < drag.length; i++) {
            touch(screen, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, i * 20, 160, drag[i]);
        }
        // The finger lifts at 120 ms, after the last move.
        touch(screen, MotionEvent.ACTION_UP, 120, 160, 0);
        StandIn.await(() -> true);
        // After the drag, the grid's first child is the first tile.
        View first = tiles.getChildAt(0);
        assertEquals("Update Account Info", ((TextView) first.findViewById(R.id.textView)).getText().toString());
        // Window coordinates of the tile's top-left corner; adding half its size gives its centre,
        // e.g. a tile at (16, 120) sized 140 by 100 is tapped at (86, 170).
        int[] at = new int[2];
        first.getLocationInWindow(at);
        touch(screen, MotionEvent.ACTION_DOWN, 200, at[0] + first.getWidth() / 2, at[1] + first.getHeight() / 2);
        touch(screen, MotionEvent.ACTION_UP, 250, at[0] + first.getWidth() / 2, at[1] + first.getHeight() / 2);
        // A one-element array lets the lambda store the intent it found.
        Intent[] opened = new Intent[1];
        StandIn.await(() -> (opened[0] = shadowOf(profile).getNextStartedActivity()) != null);
        assertEquals("profileedit", opened[0].getStringExtra("formid"));
        assertEquals("bankslist", StaffScreens.tap(profile, tiles, "Bank Accounts").getStringExtra("formid"));
        assertEquals(SheSettings.class.getName(), StaffScreens.tap(profile, tiles, "More Settings").getComponent().getClassName());
    }

    /** A finger event at (x, y) in the window, at the given time (ms). */
    private static void touch(View screen, int action, long time, int x, int y) {
        // Every event shares down time 0; meta state 0 means no modifier keys.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    @Test
    public void prepareToSellOnlineTilesOpenOnAFreshStore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, freshStoreHome()).setup().get();
        main.getSupportFragmentManager().findFragmentById(R.id.homeStoreFastSetup).getView()
                .findViewById(R.id.openBankForm).performClick();
        // Robolectric only queues the started intent, so the test builds the display activity from
        // it by hand.
        Activity prepare = Robolectric.buildActivity(StockerFragmentDisplayActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView tiles = prepare.findViewById(R.id.gridrecyclerView);
        assertEquals(8, tiles.getAdapter().getItemCount());
        assertEquals("addshippingfee", StaffScreens.tap(prepare, tiles, "Delivery Zones").getStringExtra("formid"));
        assertEquals("delegatetransfer", StaffScreens.tap(prepare, tiles, "Receive Stock").getStringExtra("formid"));
    }

    /** Registers and verifies a store with the calls the registration screen makes; its admin signs in. */
    private static Intent freshStoreHome() {
        // Counts successful answers; waiting for 1 and then 2 keeps registration before
        // verification.
        AtomicInteger answers = new AtomicInteger();
        // Only onSuccess is overridden, so a failed call never increments the count and the
        // following await keeps waiting.
        SimpleApiCallback<Result> answered = new SimpleApiCallback<Result>() {
            @Override
            public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                answers.incrementAndGet();
            }
        };
        RemoteFactory.register("Ade Stores", "ade@shop.test", "08031234567", "shop#2024", "0,0", "device", "", "merchant", answered);
        StandIn.await(() -> answers.get() == 1);
        String sent = String.join("\n", StandInServer.logLines());
        // (?s) lets the dot span lines, and the greedy leading .* picks the last "verification
        // code" in the log: "...verification code 4821 sent" yields "4821". With no match,
        // replaceAll returns the whole log unchanged.
        RemoteFactory.verifyUser(sent.replaceAll("(?s).*verification code (\\d+).*", "$1"), answered);
        StandIn.await(() -> answers.get() == 2);
        return StandIn.signIn("ade@shop.test", "shop#2024");
    }

    @Test
    public void noPlaceholderLabelShowsOnTheHomesOrThePosCategories() {
        MainActivity admin = Robolectric.buildActivity(MainActivity.class,
                StandIn.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS)).setup().get();
        RecyclerView ads = admin.getSupportFragmentManager().findFragmentById(R.id.homeAdvertSlider).getView()
                .findViewById(R.id.dataRecordListView);
        // Waits until the two adverts are bound so their labels are present when scanned.
        StandIn.await(() -> ads.getAdapter().getItemCount() == 2);
        assertEquals("[]", placeholders(admin));

        PointOfSaleActivity pos = Robolectric.buildActivity(PointOfSaleActivity.class).setup().get();
        ViewPager pages = pos.findViewById(R.id.mPager);
        // Moves the pager to the categories page; the await below polls until that fragment has a
        // view with at least one item.
        pages.setCurrentItem(2);
        Fragment categories = ((FragmentPagerAdapter) pages.getAdapter()).getItem(2);
        StandIn.await(() -> categories.getView() != null && ((RecyclerView) categories.getView()
                .findViewById(R.id.dataRecordListView)).getAdapter().getItemCount() > 0);
        assertEquals("[]", placeholders(pos));

        // UserRoleMainActivity is in this test's own package, hence no import.
        UserRoleMainActivity staff = Robolectric.buildActivity(UserRoleMainActivity.class,
                StandIn.signIn(StandIn.STAFF, StandIn.STAFF_PASS)).setup().get();
        assertEquals("[]", placeholders(staff));
    }

    /** The placeholder texts and hints among what the screen shows. */
    private static String placeholders(Activity screen) {
        // Lays out the window first so lists have child views to scan.
        AdminHomeTest.layout(screen);
        List<String> shown = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), shown);
        // retainAll keeps duplicates, so two stray labels give "[Record info, Record info]", and a
        // clean screen gives "[]".
        shown.retainAll(PLACEHOLDERS);
        return shown.toString();
    }

    private static void collect(View v, List<String> shown) {
        // A hidden view ends the walk for its whole subtree.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Takes the text when it is not empty, otherwise the hint; a null hint becomes "null",
            // which matches no placeholder.
            shown.add(String.valueOf(t.getText().length() > 0 ? t.getText() : t.getHint()));
        }
        // Walks children depth-first in their drawing order.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), shown);
            }
        }
    }
}
