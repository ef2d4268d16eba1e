/*
 * Lists the store accounts tied to the signed-in user and switches the session to the store chosen
 * in the list. The nested model asks StoreApi for the accounts and posts the distributor list,
 * which the nested adapter binds into two-column rows. A click sends a switch-account request
 * through RemoteFactory carrying the session token, the chosen store's data exchange code, the app
 * version, the last known coordinates and the device ID. The fragment is that request's
 * ApiCallback. On success it replaces the saved user and default store and restarts into
 * MainActivity or UserRoleMainActivity by role; on failure it shows a message when hosted by Setup
 * and otherwise restarts at Login.
 */
package com.daldevex.storeharmony.stocker.home.cashier;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.daldevex.storeharmony.api.StoreApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.api.model.StoreInfo;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.activities.Login;
import com.daldevex.storeharmony.stocker.activities.MainActivity;
import com.daldevex.storeharmony.stocker.activities.Setup;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.home.UserRoleMainActivity;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.service.LocationService;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MyStoresListFragment extends GeneralReportsFragment<StoreInfo> implements ApiCallback<Result> {

    /**
     * Created in bindModel and read by onClickAction for the coordinates, so bindModel must have
     * run before any click is handled.
     */
    private LocationService locationService;
    /**
     * The view from the latest click, kept so the failure snack message shown inside Setup has an
     * anchor view.
     */
    private View button;

    /**
     * Loads the account list with the credentials of the default store that MyApplication holds
     * when the model is built.
     */
    public static class MyStoresListModel extends GeneralDataReportModel<StoreInfo> implements ApiCallback<Result> {

        private StoreApi storeReportsApi;
        private StoreWrapper store;
        private User user;

        /**
         * The application passed in must be a MyApplication, or the cast throws
         * ClassCastException; the store and profile are read once here and not refreshed later.
         */
        public MyStoresListModel(Application application) {
            super(application);
            MyApplication app = (MyApplication) application;
            store = app.getDefStore();
            user = app.getUserProfile();
            try {
                storeReportsApi = new StoreApi(store.getUsername(), store.getApi_token());
            } catch (Exception e) {

            }
        }

        @Override
        public void onFailure(ApiException exception, int statusCode, Map<String, List<String>> responseHeaders) {
            // Logs the status code with the exception, then reports a message to observers through
            // error().
            Log.v("STORESDATA", statusCode + "", exception);
            error("Unable to load payment report at the moment. Check connection");
        }

        @Override
        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
            // Records reach observers only when the server flags success; the distributor list in
            // the result data is what is posted as the record list.
            if (result.getSuccess()) {
                List<StoreInfo> data = result.getData().getDistributors();
                Log.v("STORESDATA", data + "");
                postData(data);
            } else {
                error("Server reported error loading payment data: " + result.getMessage());
            }
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }

        /**
         * The source path, query and settings are ignored, so every load requests the same list.
         * The answer arrives later in onSuccess or onFailure of this model, and an ApiException
         * thrown while queuing the call is only logged, so observers get neither data nor an
         * error.
         */
        @Override
        public void loadData(Serializable sourcePath, AdvancedQuery cloudQuery, Map<String, Object> settings) {
            try {
                Log.v("STORESDATA", "Loading store accounts");
                storeReportsApi.getMyStoreAccountsAsync(store.getApi_token(), store.getApi_token(), this);

            } catch (ApiException ex) {
                Log.v("FEEDQUERY", "Sending Feed Query Error ", ex);
                ex.printStackTrace();
            }
        }
    }

    /**
     * Binds StoreInfo records into the two-column row layout.
     */
    public static class MyStoresListAdapter extends AbstractHomeReportAdapter<StoreInfo> {

        public MyStoresListAdapter(List<StoreInfo> records) {
            super(records);
        }

        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder holder, int index) {
            // Gives the holder the record at this position, the current selection and the position
            // itself.
            holder.displayStoreInfo(getRecord(index), getSelectedRecord(), index);
        }

        @Override
        public View getRowView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.adapter_two_column_row, parent, false);
        }
    }

    @Override
    public void bindModel(GeneralDataReportModel<StoreInfo> model) {
        // The fragment observes the record list for its own lifetime; the location service is
        // created here, before any click can need it.
        model.getRecordList().observe(this, this);
        locationService = new LocationService(getActivity());
    }

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return MyStoresListModel.class;
    }

    @Override
    public AbstractHomeReportAdapter<StoreInfo> getRecordAdapter(List<StoreInfo> adapterList) {
        return new MyStoresListAdapter(adapterList);
    }

    /**
     * The record argument is the chosen StoreInfo. The user comes from HarmonyGlobalContext, and
     * its session ID is sent both as the session token and as the store API token.
     */
    @Override
    public void onClickAction(View view, GeneralDataReportModel<StoreInfo> model, StoreInfo payment, MotionEvent event) {
        button = view;
        HarmonyGlobalContext globalContext = new HarmonyGlobalContext(getActivity());
        User rootUser = globalContext.getStandardUser();
        MyApplication.getInstance().getDefStore();

        // The progress indicator is turned on before the request; every success-callback path
        // turns it off, while the failure callback turns it off only in the Setup branch.
        enableIndicator();

        String sessionToken = rootUser.getSessionId();
        String storeApi_Token = sessionToken;
        String geocodedata;
        String imei;

        // The chosen store's data exchange code is sent as the user name to switch to.
        String newuserName = payment.getDataExchangeCode();

        // A version ID of 12 and a version name of 2.1 give "{code:12;name:2.1;}".
        String appVersion = "{code:" + DroidSystemUtils.getVersionId(getActivity()) + ";name:" + DroidSystemUtils.getVersionName(getActivity()) + ";}";
        // Latitude 6.5 and longitude 3.3 give "6.5,3.3"; the values are whatever LocationService
        // last held.
        geocodedata = "" + locationService.getWayLatitude() + "," + locationService.getWayLongitude();
        imei = Utility.getDeviceID();

        // Passing this fragment as the callback routes the reply to onSuccess or onFailure below.
        RemoteFactory.switchAccount(
                sessionToken, storeApi_Token, newuserName, appVersion, geocodedata, imei, this
        );
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    /**
     * Logs the server's response body. The Setup branch does its UI work inside runOnUiThread.
     */
    @Override
    public void onFailure(ApiException exception, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.v("STORE", "Bad Store Switch: " + exception.getResponseBody(), exception);
        FragmentActivity context = getActivity();
        // An exact class comparison, so only Setup itself takes this branch; any other host, a
        // subclass of Setup included, is sent to Login.
        if(context.getClass() == Setup.class) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    disableIndicator();
                    DroidSystemUtils.showToastSnack("Unable to switch to this store. Not Authorized or Network Error", button);
                }
            });
        } else {
            // NEW_TASK with CLEAR_TASK removes every activity in the task, so Login starts as the
            // only screen.
            Intent goIntent = new Intent(context, Login.class);
            goIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            goIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            goIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(goIntent);
        }
    }

    /**
     * Handles the switch reply, doing all of its work on the UI thread via runOnUiThread.
     */
    @Override
    public void onSuccess(final Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        final HarmonyGlobalContext globalContext = new HarmonyGlobalContext(getActivity());
        final FragmentActivity context = getActivity();
        result.getMessage();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                disableIndicator();
                if(result.getSuccess()) {
                    // Finishes the root store activity that MyApplication keeps and clears the
                    // reference, so it does not remain behind the new home screen.
                    if(MyApplication.getRootStoreActivity() != null) {
                        MyApplication.getRootStoreActivity().finish();
                        MyApplication.setRootStoreActivity(null);
                    }
                    // The current user is logged out first, and only then is the returned user
                    // recorded in RemoteFactory, MyApplication and the global context as the new
                    // session.
                    globalContext.logoutUser();
                    User user = result.getUser();
                    Store defStore = user.getDefStore();
                    RemoteFactory.setUserprofile(user);
                    // The stored default store is handed to MyApplication first and then updated
                    // with the new store ID, store record, user ID and session token before being
                    // saved back to the global context.
                    StoreWrapper savedStore = globalContext.getDefaultStore();
                    RemoteFactory.storeid = defStore.getId();
                    RemoteFactory.userprofile = user;
                    MyApplication mainContext = MyApplication.getInstance();
                    mainContext.setRootUser(user);
                    mainContext.setStore(savedStore);

                    savedStore.setStoreId(defStore.getId());
                    savedStore.setResult(defStore);

                    savedStore.setUsername(user.getUserId());
                    savedStore.setApi_token(user.getSessionId());
                    globalContext.saveDefaultStore(savedStore);
                    globalContext.setStandardUser(user);
                    String role = user.getRole();
                    // Compared ignoring case: "ADMIN_KEY" opens MainActivity, and any other role
                    // opens UserRoleMainActivity with the role as an extra. Both receive the store
                    // and user under "store" and "user", and both clear the task.
                    if(role.equalsIgnoreCase("ADMIN_KEY")) {
                        Intent goIntent = new Intent(context, MainActivity.class);
                        goIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        goIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        goIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        Bundle data = new Bundle();
                        data.putSerializable("store", savedStore);
                        data.putSerializable("user", user);
                        goIntent.putExtras(data);
                        context.startActivity(goIntent);
                    } else {
                        Intent goIntent = new Intent(context, UserRoleMainActivity.class);
                        goIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        goIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        goIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        Bundle data = new Bundle();
                        data.putSerializable("store", savedStore);
                        data.putSerializable("user", user);
                        data.putString("role", role);
                        goIntent.putExtras(data);
                        context.startActivity(goIntent);
                    }

                    // When the returned user reports an update, a high-priority notification on
                    // the "storeharmony_channel_id" channel opens the Play Store market page for
                    // this app's package; the fixed ID 10101 makes a repeat notice replace the
                    // earlier one.
                    boolean updateAvailable = user.getUpdateAvailable();
                    if(updateAvailable) {
                        context.runOnUiThread(new Runnable() {
                            public void run() {
                                String localpackage = context.getPackageName();
                                PendingIntent launchStore = PendingIntent.getActivity(context, 0, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+localpackage)), 0);
                                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "storeharmony_channel_id")
                                        .setSmallIcon(R.drawable.store_harmony_icon)
                                        .setContentTitle("Stocker Updates Available")
                                        .setContentIntent(launchStore)
                                        .setContentText("An important update has been released that greatly improves the app. Please go to playstore now to update")
                                        .setPriority(NotificationCompat.PRIORITY_HIGH);
                                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                                notificationManager.notify(10101, builder.build());
                            }
                        });
                    }
                } else {
                    // The server refused the switch: same handling as onFailure, but the snack
                    // message includes the server's message.
                    if(context.getClass() == Setup.class) {
                        disableIndicator();
                        DroidSystemUtils.showToastSnack("Unable to switch to this store. " + result.getMessage(), button);
                    } else {
                        Intent goIntent = new Intent(context, Login.class);
                        goIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        goIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        goIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        context.startActivity(goIntent);
                    }
                }
            }
        });
    }
}
