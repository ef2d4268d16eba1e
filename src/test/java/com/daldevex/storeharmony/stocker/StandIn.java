package com.daldevex.storeharmony.stocker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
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
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString("com.daldevex.storeharmony.API_BASEPATH", base);
        RemoteFactory.loadCredentials(app);
        return base;
    }

    /**
     * A device process has one Application, Robolectric makes one a test: lifecycle's shared view
     * model factory would go on building view models (and their sessions) with the first test's.
     */
    private static void forgetEarlierApplication() {
        try {
            Field shared = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            shared.setAccessible(true);
            shared.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void stop() {
        StandInServer.stop();
    }

    /** Runs the main looper until the condition holds; remote answers arrive on other threads. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting");
    }
}
