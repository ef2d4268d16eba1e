/*
 * Lists the stores the signed-in user belongs to and switches the session to a tapped store.
 * StoreListModel publishes the user's store groups as a successful response, and getRecordAdapter
 * builds the list from the saved user, marking the default store. A tap in onClickAction shows a
 * busy indicator and calls RemoteFactory.login with the chosen store id and device details, with
 * this fragment as the callback. onSuccess replaces the saved session with the returned user and
 * store and restarts into the main screen chosen by role. onFailure, or a refused switch, shows a
 * message when the host is Setup and otherwise sends the user back to Login.
 */
package com.daldevex.storeharmony.stocker.profile.fragments;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.activities.Login;
import com.daldevex.storeharmony.stocker.activities.MainActivity;
import com.daldevex.storeharmony.stocker.activities.Setup;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.home.UserRoleMainActivity;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.profile.adapter.StoreRecordsBasicAdapter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * GeneralReportsFragment drives the list through the overrides below, and ApiCallback receives the
 * outcome of the store-switch login call.
 */
public class StoreListFragment extends GeneralReportsFragment<Store> implements ApiCallback<Result> {

    /**
     * The last tapped view, stored before the network call so that failure messages can anchor
     * their snack to it.
     */
    private View button;

    /**
     * Model whose records come from the user object passed in, not from a server query.
     */
    public static final class StoreListModel extends GeneralDataReportModel<Store> {

        public StoreListModel(Application application) {
            super(application);
            MyApplication mAppInstance;
            try {
                mAppInstance = (MyApplication) application;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void switchStore(com.daldevex.storeharmony.api.model.Store selctedStore) {
        }

        @Override
        public void loadData(Serializable modelParams, AdvancedQuery filterItem, Map<String, Object> queryParamsMap) {
            // modelParams must be a User. A null value posts nothing, so observers keep their
            // previous list; filterItem and queryParamsMap are not used. postValue lets this run
            // from a background thread.
            if (modelParams != null) {
                com.daldevex.storeharmony.api.model.User usera = (com.daldevex.storeharmony.api.model.User) modelParams;
                Store defStore = usera.getDefStore();
                List<Store> records = usera.getStoreGroups();
                ServerCallResponse<List<Store>> response = new ServerCallResponse<>();
                response.setData(records);
                response.setSuccessful(Boolean.TRUE);
                getRecordList().postValue(response);
            }
        }
    }

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return StoreListModel.class;
    }

    @Override
    public void bindModel(final GeneralDataReportModel<Store> model) {
        // The fragment itself observes the record list through the base class's Observer
        // implementation.
        model.getRecordList().observe(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the busy indicator every time the fragment resumes, so a spinner from an earlier
        // tap does not remain visible.
        this.disableIndicator();
    }
    @Override
    public AbstractHomeReportAdapter<Store> getRecordAdapter(List<Store> records) {
        // The records argument is replaced by the saved user's store groups, so the adapter always
        // reflects the user held in HarmonyGlobalContext, whatever list the model posted.
        HarmonyGlobalContext globalContext = new HarmonyGlobalContext(getActivity());
        com.daldevex.storeharmony.api.model.User usera = globalContext.getStandardUser();
        Store defStore = usera.getDefStore();
        records = usera.getStoreGroups();
        this.disableIndicator();
        return new StoreRecordsBasicAdapter(records, defStore);
    }

    @Override
    public void bindSelection(final GeneralDataReportModel<Store> model, final AbstractHomeReportAdapter<Store> adapter){
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so recreating the view does not stack observers.
        model.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<Store>() {
            @Override
            public void onChanged(Store storeDto) {
                adapter.setSelectedRecord(storeDto);
            }
        });
    }

    @Override
    public void onClickAction(View v, GeneralDataReportModel<Store> model, com.daldevex.storeharmony.api.model.Store meDto, MotionEvent event) {
        // Runs when a store row is tapped and starts the switch to that store.
        this.button = v;
        com.daldevex.storeharmony.api.model.User usera = new HarmonyGlobalContext(getActivity()).getStandardUser();
        final MyApplication mAppInstance = MyApplication.getInstance();
        final StoreWrapper defApp = mAppInstance.getDefStore();
        this.enableIndicator();
        // Formats the version as "{code:<version id>;name:<version name>;}". The position is
        // latitude and longitude joined by a comma, so 6.5 and 3.4 give "6.5,3.4".
        String appversioninfo = "{"+"code:"+DroidSystemUtils.getVersionId(getActivity())+";name:"+DroidSystemUtils.getVersionName(getActivity())+";}";
        String appPos = meDto.getStoreGpsLatitude() + "" + "," + meDto.getStoreGpsLongitude() + "";
        String device_serial_number = Utility.getDeviceID();
        // Passes the same session id as the first two arguments, followed by the chosen store id,
        // version, position and device id. The answer arrives in onSuccess or onFailure.
        RemoteFactory.login(usera.getSessionId(), usera.getSessionId(),  meDto.getId(), appversioninfo, appPos, device_serial_number, this);
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.v("STORE","Bad Store Switch: "+e.getResponseBody(),e);
        final FragmentActivity context = getActivity();
        if(context.getClass() == Setup.class){
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StoreListFragment.this.disableIndicator();
                    DroidSystemUtils.showToastSnack("Unable to switch to this store. Not Authorized or Network Error", StoreListFragment.this.button);
                }
            });
        }else{
            Intent login = new Intent(context, Login.class);
            login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            login.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(login);
        }
    }

    @Override
    public void onSuccess(final Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        final HarmonyGlobalContext globalContext = new HarmonyGlobalContext(getActivity());
        final FragmentActivity context = getActivity();
        // All result handling is posted to the UI thread because it touches views and starts
        // activities.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StoreListFragment.this.disableIndicator();
                String message = result.getMessage();
                if (result.getSuccess()) {
                    // Finishes and forgets the root store activity so the previous store's screen
                    // does not stay beneath the new one.
                    if (MyApplication.getRootStoreActivity() != null) {
                        MyApplication.getRootStoreActivity().finish();
                        MyApplication.setRootStoreActivity(null);
                    }
                    // The old session is logged out before the returned user and store are saved,
                    // in the steps that follow.
                    globalContext.logoutUser();
                    final User returnedUser = result.getUser();
                    boolean updateAvail = returnedUser.getUpdateAvailable();
                    final Store defaultStore = returnedUser.getDefStore();
                    // RemoteFactory's static user and store id are updated so later remote calls
                    // act on the new store.
                    RemoteFactory.setUserprofile(returnedUser);
                    StoreWrapper defApp = globalContext.getDefaultStore();
                    RemoteFactory.storeid = defaultStore.getId();
                    RemoteFactory.userprofile = returnedUser;
                    MyApplication.getInstance().setStore(defApp);
                    String newid = defaultStore.getId();
                    // Fills the default store wrapper with the new store id, store, user id and
                    // session token, then saves it together with the returned user.
                    defApp.setStoreId(newid);
                    defApp.setResult(defaultStore);
                    defApp.setUsername(returnedUser.getUserId());
                    defApp.setApi_token(returnedUser.getSessionId());
                    globalContext.saveDefaultStore(defApp);
                    globalContext.setStandardUser(returnedUser);
                    String rolestr = returnedUser.getRole();
                    // The role is compared case-insensitively with "ADMIN_KEY": a match opens
                    // MainActivity, and any other role opens UserRoleMainActivity with the role as
                    // an extra. Both start a fresh task carrying the store and user.
                    if (rolestr.equalsIgnoreCase("ADMIN_KEY")) {
                        Intent mainActivity = new Intent(context, MainActivity.class);
                        mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mainActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        Bundle tbundle = new Bundle();
                        tbundle.putSerializable("store", defApp);
                        tbundle.putSerializable("user", returnedUser);
                        mainActivity.putExtras(tbundle);
                        context.startActivity(mainActivity);
                    } else {
                        Intent mainActivity = new Intent(context, UserRoleMainActivity.class);
                        mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mainActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        Bundle tbundle = new Bundle();
                        tbundle.putSerializable("store", defApp);
                        tbundle.putSerializable("user", returnedUser);
                        tbundle.putString("role", rolestr);
                        mainActivity.putExtras(tbundle);
                        context.startActivity(mainActivity);
                    }


                    // When an update is flagged, a high-priority notification on
                    // "storeharmony_channel_id" opens this package's Play Store listing. The fixed
                    // id 10101 makes a repeat notice replace the earlier one instead of stacking.
                    if (updateAvail) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String packagename = context.getPackageName();
                                Intent launchStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename));
                                PendingIntent launchStorePending = PendingIntent.getActivity(context, 0, launchStore, 0);
                                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "storeharmony_channel_id")
                                        .setSmallIcon(R.drawable.store_harmony_icon)
                                        .setContentTitle("Stocker Updates Available")
                                        .setContentIntent(launchStorePending)
                                        .setContentText("An important update has been released that greatly improves the app. Please go to playstore now to update")
                                        .setPriority(NotificationCompat.PRIORITY_HIGH);
                                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                                notificationManager.notify(10101, builder.build());
                            }
                        });
                    }

                } else {
                    // A refused switch is handled like onFailure, except that the snack also
                    // carries the server's message.
                    if(context.getClass() == Setup.class){
                        StoreListFragment.this.disableIndicator();
                        DroidSystemUtils.showToastSnack("Unable to switch to this store. "+message, StoreListFragment.this.button);
                    } else{
                        Intent login = new Intent(context, Login.class);
                        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        login.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        context.startActivity(login);
                    }
                }
            }
        });
    }

    /**
     * Transfer progress is not shown for the login call.
     */
    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
