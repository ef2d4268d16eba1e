/*
 * Shows the splash logo with a one-second fade-in, then after a two-second delay routes the user
 * based on the cached user profile in MyApplication. With no profile, no session id or an expired
 * session it opens Login. Otherwise it rebuilds a StoreWrapper from the profile's default store,
 * publishes it to RemoteFactory and MyApplication, and opens MainActivity for the ADMIN_KEY role
 * or UserRoleMainActivity for any other role. The delayed routing is a Runnable held in fields so
 * that onPause can cancel it and close the splash.
 */
package com.daldevex.storeharmony.stocker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.BaseActivity;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.home.UserRoleMainActivity;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.service.LocationService;
import com.google.firebase.FirebaseApp;

public class Splash extends BaseActivity{
    private LocationService service;
    private boolean containLoginInfo;
    /**
     * The Handler and its Runnable are kept as fields so that onPause can remove the exact pending
     * callback posted in onCreate. The no-argument Handler binds to the main looper, because it is
     * created on the main thread.
     */
    private final Handler routeHandler = new Handler();
    private Runnable routeRunnable;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        FirebaseApp.initializeApp(this);

         containLoginInfo = RemoteFactory.loadCredentials(this);
         service = new LocationService(this);

        final ImageView logoImg = (ImageView) findViewById(R.id.logoImg);
            new AnimationSet(true);
        // Alpha goes from 0 (invisible) to 1 (opaque) over 1000 ms and plays once, so it ends well
        // before the 2000 ms routing delay does.
        AlphaAnimation fadeIn = new AlphaAnimation( 0.0f , 1.0f ) ;
        fadeIn.setDuration(1000);
        fadeIn.setRepeatCount(0);
        logoImg.startAnimation(fadeIn);

        // The profile is read once, at creation, and captured by the Runnable, so changes made to
        // it after onCreate are not seen when routing runs.
        User userprofile = MyApplication.getInstance().getUserProfile();

        routeRunnable = new Runnable() {
            @Override
            public void run() {
                // A missing profile or a missing session id counts as not logged in, so the user
                // is sent to Login.
                if (userprofile == null || userprofile.getSessionId() == null) {
                    launchPage(Login.class);
                } else {
                    // A session whose expire date has passed is treated the same as having no
                    // session and also routes to Login.
                    if(CommonDateUtils.hasDatePassed(userprofile.getSessionExpireDate())){
                        launchPage(Login.class);
                    }else {
                        // The StoreWrapper is built fresh from the profile. It carries the default
                        // store, its id, the user id, and the session id as the api token.
                        // RemoteFactory.storeid is also set statically from the same store.
                        Store def_store = userprofile.getDefStore();
                        RemoteFactory.setUserprofile(userprofile);
                        StoreWrapper store = new StoreWrapper();
                        store.setResult(def_store);
                        RemoteFactory.storeid = userprofile.getDefStore().getId();
                        store.setStoreId(def_store.getId());
                        store.setUsername(userprofile.getUserId());
                        store.setApi_token(userprofile.getSessionId());
                        MyApplication.getInstance().setStore(store);
                        String role = userprofile.getRole();
                        // Only the role ADMIN_KEY, compared case-insensitively, reaches
                        // MainActivity. Every other role goes to UserRoleMainActivity, which also
                        // receives the role string in its extras.
                        if (role.equalsIgnoreCase("ADMIN_KEY")) {
                            Intent mainActivity = new Intent(Splash.this, MainActivity.class);
                            // NEW_TASK combined with CLEAR_TASK makes the target the root of a
                            // fresh task, so pressing Back cannot return to this splash.
                            mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mainActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("store", store);
                            mBundle.putSerializable("user", userprofile);
                            mainActivity.putExtras(mBundle);

                            startActivity(mainActivity);
                        } else {
                            Intent mainActivity = new Intent(Splash.this, UserRoleMainActivity.class);
                            mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mainActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("store", store);
                            mBundle.putSerializable("user", userprofile);
                            mBundle.putString("role", role);
                            mainActivity.putExtras(mBundle);
                            startActivity(mainActivity);
                        }
                    }

                }
            }
        };
        // Routing runs 2000 ms later on the main thread, after the 1000 ms fade-in has finished.
        routeHandler.postDelayed(routeRunnable, 2000);

    }

    private void login1(User user) {

        HarmonyGlobalContext harmonyGlobalContext = new HarmonyGlobalContext(this);
        Store def_store = user.getDefStore();
        if(def_store==null){
            exitActivityWithNoTrace(Splash.this, Login.class);
            return;
        }
        RemoteFactory.setUserprofile(user);
        StoreWrapper store = harmonyGlobalContext.getDefaultStore();
        RemoteFactory.storeid = user.getDefStore().getId();
        store.setStoreId(def_store.getId());
        store.setResult(def_store);
        store.setUsername(user.getUserId());
        store.setApi_token(user.getSessionId());
        MyApplication.getInstance().setStore(store);
        harmonyGlobalContext.saveDefaultStore(store);
        exitActivityWithNoTrace(Splash.this, MainActivity.class);
    }

    private void launchPage(Class activity_name) {
        exitActivity(Splash.this,activity_name);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the splash before the 2000 ms have elapsed cancels the routing and finishes the
        // activity. The splash therefore never routes from the background and is not left in the
        // back stack.
        routeHandler.removeCallbacks(routeRunnable);
        finish();
    }

    /**
     * The splash sets up no toolbar or extra views, so both BaseActivity hooks stay empty.
     */
    @Override
    public void setUpToolBar() {

    }

    @Override
    public void setUpView() {

    }
}
