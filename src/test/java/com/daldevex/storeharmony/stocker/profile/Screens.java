package com.daldevex.storeharmony.stocker.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.activities.Login;
import com.daldevex.storeharmony.stocker.activities.MainActivity;
import com.daldevex.storeharmony.stocker.activities.StockerGenericReportActivity;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.staff.StaffScreens;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support for the profile, report and wallet jobs: sign in through Login, open a form screen, the profile or a report tile. */
public final class Screens {
    private Screens() {
    }

    /** Signs in the way the Login screen does: its sign-in call, answered into Login itself. Returns the home's Intent. */
    public static Intent signIn(String user, String pass) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        RemoteFactory.login(user, pass, MyApplication.getInstance().getDefStore().getStoreId(), "", "0,0", "device", login);
        Intent[] home = new Intent[1];
        StandIn.await(() -> (home[0] = shadowOf(login).getNextStartedActivity()) != null);
        return home[0];
    }

    /** Opens the admin home and taps one of its report tiles; returns the report screen it opens. */
    public static StockerGenericReportActivity reportTile(Intent home, String label) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        RecyclerView tiles = main.getSupportFragmentManager().findFragmentById(R.id.homeSalesReports).getView()
                .findViewById(R.id.gridrecyclerView);
        return Robolectric.buildActivity(StockerGenericReportActivity.class, StaffScreens.tap(main, tiles, label)).setup().get();
    }

    /** Opens the admin home and the profile screen from its drawer; returns it once its tiles show. */
    public static UserProfileManagerActivity profile(Intent home) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.userProfileManager, 0);
        UserProfileManagerActivity profile = Robolectric.buildActivity(UserProfileManagerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.await(() -> profile.findViewById(R.id.gridrecyclerView) != null);
        return profile;
    }

    /** Opens StockerFragmentDisplayActivity with a formid, as the app's tiles do. */
    public static StockerFragmentDisplayActivity open(String formid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockerFragmentDisplayActivity.class);
        intent.putExtra("formid", formid);
        intent.putExtra("title", formid);
        return Robolectric.buildActivity(StockerFragmentDisplayActivity.class, intent).setup().get();
    }

    public static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.dataRecordListView);
    }

    /** Lays out the list and returns its rows' views. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Presses a row's action button; rows report those buttons through touch, as a finger does. */
    public static void press(View button) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }
}
