package com.daldevex.storeharmony.stocker.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.activities.MainActivity;
import com.daldevex.storeharmony.stocker.posales.activities.PointOfSaleActivity;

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

/** The homes and the point of sale's categories page as a new user sees them. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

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
    public void noPlaceholderLabelShowsOnTheHomesOrThePosCategories() {
        MainActivity admin = Robolectric.buildActivity(MainActivity.class,
                StandIn.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS)).setup().get();
        RecyclerView ads = admin.getSupportFragmentManager().findFragmentById(R.id.homeAdvertSlider).getView()
                .findViewById(R.id.dataRecordListView);
        StandIn.await(() -> ads.getAdapter().getItemCount() == 2);
        assertEquals("[]", placeholders(admin));

        PointOfSaleActivity pos = Robolectric.buildActivity(PointOfSaleActivity.class).setup().get();
        ViewPager pages = pos.findViewById(R.id.mPager);
        pages.setCurrentItem(2);
        Fragment categories = ((FragmentPagerAdapter) pages.getAdapter()).getItem(2);
        StandIn.await(() -> categories.getView() != null && ((RecyclerView) categories.getView()
                .findViewById(R.id.dataRecordListView)).getAdapter().getItemCount() > 0);
        assertEquals("[]", placeholders(pos));

        UserRoleMainActivity staff = Robolectric.buildActivity(UserRoleMainActivity.class,
                StandIn.signIn(StandIn.STAFF, StandIn.STAFF_PASS)).setup().get();
        assertEquals("[]", placeholders(staff));
    }

    /** The placeholder texts and hints among what the screen shows. */
    private static String placeholders(Activity screen) {
        AdminHomeTest.layout(screen);
        List<String> shown = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), shown);
        shown.retainAll(PLACEHOLDERS);
        return shown.toString();
    }

    private static void collect(View v, List<String> shown) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            shown.add(String.valueOf(t.getText().length() > 0 ? t.getText() : t.getHint()));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), shown);
            }
        }
    }
}
