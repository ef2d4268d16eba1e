/*
 * Launches the app's launcher activity under Robolectric, follows the activities it starts in turn
 * for up to five hops, and records the last one with its visible texts on standard output and in
 * target/start-landed.txt. launch drives the loop. Each hop builds an activity from the current
 * intent, then idles the main looper in 100 ms steps for up to 10 seconds, waiting for the next
 * activity start. When nothing more is started, that activity is the landing screen. activityClass
 * resolves an intent's target class, and texts walks the landing window's view tree.
 */
package com.daldevex.storeharmony.stocker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

/**
 * The start command's runner (README, tools/start.sh), not a test: launches the manifest's launcher
 * activity under Robolectric, lets its routing run and writes where it landed (activity and visible
 * texts) to target/start-landed.txt. The server is the stand-in process tools/start.sh started; its
 * address comes from -Dstart.api, else the manifest's default.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launch() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // The property defaults to an empty string, which leaves the app's own address untouched;
        // a non-empty value reaches StandIn.pointAt before any activity is built, so the first
        // screen already uses it.
        String api = System.getProperty("start.api", "");
        if (!api.isEmpty()) {
            StandIn.pointAt(api);
        }
        // getLaunchIntentForPackage returns null when the package has no launcher activity; the
        // loop then never runs, and an empty report is still printed and written.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StringBuilder out = new StringBuilder();
        // The cap bounds routing chains: a launcher that forwards to sign-in and then home uses
        // hops 0 to 2, while a chain that keeps starting activities stops after five builds with
        // no "Landed on" line.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            out.append(hop == 0 ? "Launched: " : "Then: ").append(activity.getClass().getName()).append('\n');
            // Clearing the intent lets the wait loop run; if no start is seen within the 10
            // seconds, the intent stays null and also ends the outer loop.
            intent = null;
            long end = System.currentTimeMillis() + 10000;
            while (intent == null && System.currentTimeMillis() < end) {
                // The paused main looper runs posted and delayed work only when idled; each call
                // advances its clock 100 ms, while the wall-clock deadline caps the real time
                // spent waiting for replies from other threads.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent == null) {
                out.append("Landed on: ").append(activity.getClass().getName()).append('\n');
                texts(activity.getWindow().getDecorView(), out);
            }
        }
        System.out.print(out);
        try (FileWriter w = new FileWriter("target/start-landed.txt")) {
            w.write(out.toString());
        }
    }

    /**
     * An intent with no explicit component has a null getComponent(), so this throws
     * NullPointerException. asSubclass throws ClassCastException for a class that is not an
     * Activity.
     */
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Depth-first in child order; isShown is false when the view or any ancestor is not visible,
     * so a hidden subtree is skipped whole.
     */
    private static void texts(View v, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        // A TextInputLayout is a ViewGroup, so after its hint is written as a field, its children
        // are still walked below and may add their own lines.
        if (v instanceof TextInputLayout && ((TextInputLayout) v).getHint() != null) {
            out.append("  field: ").append(((TextInputLayout) v).getHint()).append('\n');
        } else if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Empty text falls back to the hint, so unfilled inputs show as "field:" lines; a
            // TextView with neither adds nothing.
            if (t.getText().length() > 0) {
                out.append("  text: ").append(t.getText()).append('\n');
            } else if (t.getHint() != null) {
                out.append("  field: ").append(t.getHint()).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }
}
