/*
 * Handles the server's answer to a store login or store switch for the user given to the
 * constructor. On success it finishes any recorded root store activity and logs the user out
 * locally. It then records the returned user and their default store in RemoteFactory,
 * MyApplication and HarmonyGlobalContext, and opens a home screen chosen by role. An update flag
 * on the user raises a notification linking to the app's store listing. Failures, and results
 * whose success flag is false, show a snackbar when the caller is the Setup screen, and otherwise
 * restart at Login with a cleared task.
 */
package com.daldevex.storeharmony.stocker.activities;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.home.UserRoleMainActivity;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.List;
import java.util.Map;

/**
 * Callbacks may arrive off the main thread, so UI changes are posted through runOnUiThread, while
 * activities are started directly.
 */
public class StoreAutoLoginCallback implements ApiCallback<Result> {

    private String storeId;
    private User userprofile;
    private View button;

    private FragmentActivity context;
    private HarmonyGlobalContext globalContext;
    private AlertDialog dialog;

    /**
     * userprofile and its default store must be non-null, since the store id is read from them
     * here.
     */
    public StoreAutoLoginCallback(FragmentActivity ctx, User userprofile, View button){
        this.context = ctx;


        globalContext = new HarmonyGlobalContext(ctx);

        Store defStore = userprofile.getDefStore();
        this.storeId = defStore.getId();

        this.userprofile = userprofile;
        this.button = button;


    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

        // Logs the HTTP status and exception for the failed switch.
        Log.v("STOCKERSTORE", "Error Switch to: " + statusCode,e);

        if(dialog != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.hide();
                }

            });

        }

        // This is an exact class comparison: only a Setup instance, not a subclass, gets the
        // snackbar; any other caller is sent back to Login.
        if(this.context.getClass() == Setup.class) {

            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    DroidSystemUtils.showToastSnack("Unable to switch to this store. Not Authorized or Network Error",button);
                }
            });


        }else{
            //close reset the ui
            Intent setupIntent = new Intent(context, Login.class);


            // NEW_TASK together with CLEAR_TASK discards every activity in the task, so Login
            // becomes the only screen.
            setupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            setupIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            setupIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            context.startActivity(setupIntent);

        }



    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        //check if we received success response

        String msg = result.getMessage();

        // Only the success flag decides the branch; the HTTP status is not checked.
        if (result.getSuccess()) {
            //call main activity here

            if(MyApplication.getRootStoreActivity() != null){
                // Finishing and forgetting the recorded root activity first keeps the previous
                // store's home screen from staying open after the switch.
                MyApplication.getRootStoreActivity().finish();

                MyApplication.setRootStoreActivity(null);
            }
            //References the device main activity that is currently running, allow it to commit suicide

            //Here Logout
            globalContext.logoutUser();

            //Get the user and its default store from the result
            User userprofile = result.getUser();

            // logoutUser has already run at this point, so every save below happens after it; the
            // user and store now come from the response, not from the constructor arguments.
            Store storeMore = userprofile.getDefStore();

            // The new user and store id go into RemoteFactory's shared static state; userprofile
            // is assigned both through the setter and directly.
            RemoteFactory.setUserprofile(userprofile);


            // The wrapper is read after the logout call, registered with MyApplication, then given
            // the new store id, store, user id and session id before it is saved.
            StoreWrapper storeInfo = globalContext.getDefaultStore();
            RemoteFactory.storeid =  storeMore.getId();

            RemoteFactory.userprofile = userprofile;


            MyApplication mainApp = MyApplication.getInstance();
            mainApp.setStore(storeInfo);

            //Set all new storewrappers here
            storeInfo.setStoreId(storeMore.getId());
            storeInfo.setResult(storeMore);
            storeInfo.setUsername(userprofile.getUserId());
            storeInfo.setApi_token(userprofile.getSessionId());

            // Saving after all four setters means the persisted wrapper holds the new store's
            // values.
            globalContext.saveDefaultStore(storeInfo);

            //set user profile
            globalContext.setStandardUser(userprofile);

            // The notification is built on the UI thread and uses the storeharmony_channel_id
            // channel.
            if(userprofile.getUpdateAvailable() ){

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
                        Intent notificationIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + appPackageName));

                        int PRIVATE_MODE = 0;
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, PRIVATE_MODE, notificationIntent,
                                PRIVATE_MODE);
                        NotificationCompat.Builder mBuilder =
                                new NotificationCompat.Builder(context, "storeharmony_channel_id")
                                        .setSmallIcon(R.drawable.store_harmony_icon)
                                        .setContentTitle("Stocker Updates Available")
                                        .setContentIntent(pendingIntent)
                                        .setContentText("An important update has been released that greatly improves the app. Please go to playstore now to update")
                                        .setPriority(NotificationCompat.PRIORITY_HIGH);
                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                        // A fixed id means a repeated notice replaces the earlier one instead of
                        // stacking.
                        notificationManager.notify(10101, mBuilder.build());
                    }
                });
            }



            // role must be non-null; a role equal to ADMIN_KEY, ignoring case, opens MainActivity,
            // and any other role opens UserRoleMainActivity with the role added to the extras.
            String role = userprofile.getRole();


                if(role.equalsIgnoreCase("ADMIN_KEY")){


                    Intent mainActivityIntent = new Intent(context, MainActivity.class);

                    // Both branches clear the task so the new home screen is the only activity,
                    // and both pass the saved store wrapper and user as extras.
                    mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                    Bundle extras = new Bundle();
                    extras.putSerializable("store", storeInfo);
                    extras.putSerializable("user", userprofile);

                    mainActivityIntent.putExtras(extras);

                    context.startActivity(mainActivityIntent);

                }else{

                    Intent userroleMainDasboard = new Intent(context, UserRoleMainActivity.class);

                    userroleMainDasboard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    userroleMainDasboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    userroleMainDasboard.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                    Bundle extras = new Bundle();
                    extras.putSerializable("store", storeInfo);
                    extras.putSerializable("user", userprofile);
                    extras.putString("role", role);

                    userroleMainDasboard.putExtras(extras);

                    context.startActivity(userroleMainDasboard);

                }





        } else {

            // An unsuccessful result is handled like a failure, except that the server's message
            // is appended to the snackbar text.
            if(this.context.getClass() == Setup.class) {

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DroidSystemUtils.showToastSnack("Unable to switch to this store. " + result.getMessage(),
                                button);
                    }
                });
            }else{
                //close reset the ui
                Intent setupIntent = new Intent(context, Login.class);


                setupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                setupIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                setupIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                context.startActivity(setupIntent);

            }

        }



    }

    @Override
    public void onDownloadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }
}
