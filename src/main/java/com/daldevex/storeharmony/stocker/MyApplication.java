package com.daldevex.storeharmony.stocker;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.stocker.connectivity.PaypadStoreHarmonyConnectivityManager;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import co.paystack.android.PaystackSdk;

/**
 * The app's state: both keeps, the executors, the PayPad manager of the root store activity, and
 * the session (default store and user profile). The default store and the profile are kept in the
 * key-value keep, so a cold start finds the last session.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private static Activity rootStoreActivity;

    private SQLKeepDataEntityManager sqlKeep;
    private KeepDataEntityManager eManager;
    private AppExecutors executors;
    private PaypadStoreHarmonyConnectivityManager payPadManager;
    private StoreWrapper defStore;
    private User userProfile;
    private Bitmap logoBitmap;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sqlKeep = new SQLKeepDataEntityManager(this, "storeharmony.db");
        eManager = new KeepDataEntityManager(this, "storeharmony_keep");
        executors = new AppExecutors();
        // The card payments (PaystackSdk.chargeCard) need the SDK initialised once.
        PaystackSdk.initialize(getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel the store-switch and order notifications are posted to.
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel("storeharmony_channel_id",
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Activity getRootStoreActivity() {
        return rootStoreActivity;
    }

    /**
     * The PayPad manager registers its receivers on the root store activity, so it follows it.
     */
    public static void setRootStoreActivity(Activity activity) {
        rootStoreActivity = activity;
        instance.payPadManager = activity == null ? null : new PaypadStoreHarmonyConnectivityManager(activity, null);
    }

    public SQLKeepDataEntityManager getSqlKeep() {
        return sqlKeep;
    }

    public KeepDataEntityManager geteManager() {
        return eManager;
    }

    public AppExecutors getExecutors() {
        return executors;
    }

    public PaypadStoreHarmonyConnectivityManager getPayPadManager() {
        return payPadManager;
    }

    /**
     * The session's store; the saved one (or an empty one) until a store is set.
     */
    public StoreWrapper getDefStore() {
        if (defStore == null) {
            defStore = eManager.loadSingleEntity(StoreWrapper.class);
        }
        return defStore;
    }

    /**
     * Sets the session's store without saving it.
     */
    public void setStore(StoreWrapper store) {
        this.defStore = store;
    }

    /**
     * Sets and saves the default store for the next launch.
     */
    public void setDefStore(StoreWrapper store) {
        this.defStore = store;
        eManager.saveSingleEntity(store);
    }

    /**
     * Sets and saves a changed store. A cold start rebuilds the store from the profile's default
     * store, so the profile takes the change too.
     */
    public void setDefStoreForUpdate(StoreWrapper store) {
        setDefStore(store);
        User user = getUserProfile();
        user.setDefStore(store.getResult());
        setRootUser(user);
    }

    /**
     * The signed-in user; the saved one (or an empty one, with no session) until a user is set.
     */
    public User getUserProfile() {
        if (userProfile == null) {
            userProfile = eManager.loadSingleEntity(User.class);
        }
        return userProfile;
    }

    /**
     * Sets and saves the signed-in user.
     */
    public boolean setRootUser(User user) {
        this.userProfile = user;
        return eManager.saveSingleEntity(user);
    }

    public boolean isAdminUser() {
        return "ADMIN_KEY".equalsIgnoreCase(getUserProfile().getRole());
    }

    public Bitmap getLogoBitmap() {
        return logoBitmap;
    }

    public void setLogoBitmap(Bitmap logoBitmap) {
        this.logoBitmap = logoBitmap;
    }
}
