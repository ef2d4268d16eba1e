package com.daldevex.storeharmony.stocker.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.activities.Login;
import com.daldevex.storeharmony.stocker.activities.MainActivity;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The admin home: MainActivity as the admin lands on it after signing in. */
@RunWith(RobolectricTestRunner.class)
public class AdminHomeTest {

    private MainActivity main;

    @Before
    public void setUp() {
        StandIn.start();
        // the progress dialogs (SpotsDialog) animate forever: frames must not advance the clock
        ShadowChoreographer.setPaused(true);
        Intent home = signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** Drives the Login screen as a person would; returns the Intent it starts. */
    static Intent signIn(String user, String pass) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.input_name)).setText(user);
        ((EditText) login.findViewById(R.id.input_password)).setText(pass);
        try { // until #10's StandIn.signIn: the progress dialog needs its content before setMessage
            java.lang.reflect.Field f = Login.class.getDeclaredField("dialog");
            f.setAccessible(true);
            ((android.app.Dialog) f.get(login)).create();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        login.findViewById(R.id.login).performClick();
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Measures and lays out the window, as a frame would (frames are paused). */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private View card(int id) {
        Fragment f = main.getSupportFragmentManager().findFragmentById(id);
        return f.getView();
    }

    @Test
    public void dashboardCardsAreTitledAndOpenTheirReports() {
        View cashier = card(R.id.homeCashierReport);
        assertEquals("Cashier Sales", ((TextView) cashier.findViewById(R.id.welcomeLabel)).getText().toString());
        cashier.findViewById(R.id.moreReportsButton).performClick();
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(StockerFragmentDisplayActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("cashierreport", report.getStringExtra("formid"));

        card(R.id.homeTopProductsReport).findViewById(R.id.moreReportsButton).performClick();
        assertEquals("salesreport", shadowOf(main).getNextStartedActivity().getStringExtra("formid"));
        card(R.id.homeOrdersReport).findViewById(R.id.moreReportsButton).performClick();
        assertEquals("orderlist", shadowOf(main).getNextStartedActivity().getStringExtra("formid"));
    }

    @Test
    public void periodButtonsSaveTheReportPeriod() {
        HarmonyGlobalContext context = new HarmonyGlobalContext(main);
        main.findViewById(R.id.todaybutton).performClick();
        Features today = context.getFeaturesSet();
        assertEquals("today", today.getReportDefaultPeriod());

        main.findViewById(R.id.lastMonthButton).performClick();
        Features lastMonth = context.getFeaturesSet();
        assertEquals("lastmonth", lastMonth.getReportDefaultPeriod());
        assert lastMonth.getReportEndDate().before(today.getReportStartDate());
    }

    @Test
    public void advertBannersComeFromTheServer() {
        RecyclerView ads = card(R.id.homeAdvertSlider).findViewById(R.id.dataRecordListView);
        StandIn.await(() -> ads.getAdapter() != null && ads.getAdapter().getItemCount() == 2);
    }

    @Test
    public void quickSetupOpensBankSetupAndReferrals() {
        View setup = card(R.id.homeStoreFastSetup);
        setup.findViewById(R.id.openBankForm).performClick();
        assertEquals("welcome", shadowOf(main).getNextStartedActivity().getStringExtra("formid"));
        setup.findViewById(R.id.referrralBoxForm).performClick();
        assertEquals("referform", shadowOf(main).getNextStartedActivity().getStringExtra("formid"));
    }

    @Test
    public void livePaymentsNeedABankAccount() {
        View header = ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        SwitchCompat live = header.findViewById(R.id.activatePaymentProcess);
        assertEquals(MyApplication.getInstance().getDefStore().getResult().getBusinessname(),
                ((TextView) header.findViewById(R.id.storeLabel)).getText().toString());
        assertFalse(live.isEnabled());
    }
}
