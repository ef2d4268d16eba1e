package com.daldevex.storeharmony.stocker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import com.daldevex.storeharmony.stocker.activities.Login;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * Test support: starts the stand-in server in-process on a free port and points the app at it the
 * way a device is configured, through the manifest meta-data that RemoteFactory.loadCredentials reads.
 */
public final class StandIn {
    public static final String ADMIN = "admin@corner.test";
    public static final String ADMIN_PASS = "admin123";
    public static final String STAFF = "sales@corner.test";
    public static final String STAFF_PASS = "sales123";

    private StandIn() {
    }

    /** Starts a fresh server (seeded state) and sets the app's server address to it. */
    public static String start() {
        forgetEarlierApplication();
        int port = StandInServer.start(0);
        String base = "http://127.0.0.1:" + port + "/api";
        pointAt(base);
        return base;
    }

    /** Sets the app's server address, as the manifest meta-data does on a device. */
    public static void pointAt(String base) {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString("com.daldevex.storeharmony.API_BASEPATH", base);
        RemoteFactory.loadCredentials(app);
    }

    /**
     * A device process has one Application, Robolectric makes one a test: lifecycle's shared view
     * model factory would go on building view models (and their sessions) with the first test's,
     * FileProvider would keep the first test's folders as its roots, RemoteFactory's cached Api
     * clients the first test's server and session, and Material's snackbar queue a snackbar of an
     * earlier test whose timeout never comes, holding back every later one.
     */
    private static void forgetEarlierApplication() {
        try {
            Field shared = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            shared.setAccessible(true);
            shared.set(null, null);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                    .getDeclaredField("snackbarManager");
            snackbars.setAccessible(true);
            snackbars.set(null, null);
            for (Field client : RemoteFactory.class.getDeclaredFields()) {
                if (client.getType().getName().endsWith("Api")) {
                    client.setAccessible(true);
                    client.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the app's calls still under way end and their answers reach the screens, then stops the server: an answer
     * posted after the test would run in the next test's set-up, before its application exists.
     */
    public static void stop() {
        await(StandIn::idle);
        await(() -> true);
        StandInServer.stop();
    }

    /**
     * Signs in through the Login screen as a user does: types the user name and password, taps the
     * button and waits for the home screen Login starts (MainActivity for ADMIN_KEY, else
     * UserRoleMainActivity). The session is saved by then. Returns that Intent, to start the home with.
     */
    public static Intent signIn(String user, String pass) {
        ActivityController<Login> controller = Robolectric.buildActivity(Login.class).setup();
        Login login = controller.get();
        ((EditText) login.findViewById(R.id.input_name)).setText(user);
        ((EditText) login.findViewById(R.id.input_password)).setText(pass);
        login.findViewById(R.id.login).performClick();
        Intent[] home = new Intent[1];
        try {
            await(() -> (home[0] = shadowOf(login).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            fail("sign-in of " + user + " opened no home screen; Login said: " + ShadowToast.getTextOfLatestToast());
        }
        // The home starts with CLEAR_TASK, which ends Login on a device.
        controller.pause().stop().destroy();
        return home[0];
    }

    /**
     * Runs the main looper until the condition holds; remote answers arrive on other threads. The
     * looper's clock moves 20 ms a round, as on a device, so an endless animation (a SpotsDialog)
     * can't hold it. It gives up after 60 s.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            // Frames follow the clock while paused; otherwise each frame moves the clock on and an
            // endless animation keeps the looper busy.
            ShadowChoreographer.setPaused(true);
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            } finally {
                ShadowChoreographer.setPaused(false);
            }
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Says where the app's other threads are, so a run that timed out tells what it waited on.
        fail("timed out waiting" + appThreads());
    }

    /**
     * Waits until the clock has passed this second, as a person opens a list some time after making
     * its records: a list whose period ends now sends that end to the second, so a record made in
     * the same second falls outside it.
     */
    public static void nextSecond() {
        long second = System.currentTimeMillis() / 1000;
        await(() -> System.currentTimeMillis() / 1000 > second);
    }

    /**
     * What the app's other threads threw, uncaught, while the action ran and the calls it started went on (given two
     * seconds to begin, then waited out): a callback failing on a network thread fails no test by itself.
     */
    public static List<Throwable> uncaughtDuring(Runnable action) {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            action.run();
            long begun = System.currentTimeMillis() + 2000;
            await(() -> System.currentTimeMillis() > begun && idle());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        return crashes;
    }

    /** Whether no call of the app is under way: none of its threads runs app code or waits on an address. */
    public static boolean idle() {
        return appThreads().length() == 0;
    }

    /** Where the app's threads other than this one are ("; name at frame" each); OkHttp names a thread by its call. */
    private static StringBuilder appThreads() {
        StringBuilder busy = new StringBuilder();
        Thread.getAllStackTraces().forEach((thread, stack) -> Arrays.stream(stack)
                .filter(frame -> thread != Thread.currentThread() && (frame.getClassName().startsWith("com.daldevex")
                        || thread.getName().startsWith("OkHttp http")))
                .findFirst().ifPresent(frame -> busy.append("; ").append(thread.getName()).append(" at ").append(frame)));
        return busy;
    }
}
