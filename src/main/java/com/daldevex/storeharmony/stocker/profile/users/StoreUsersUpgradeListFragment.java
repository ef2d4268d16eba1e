/*
 * Shows a store's users as a report list built on GeneralReportsFragment and lets the owner change
 * each user's role or remove them. The nested ViewModel fetches the store's users through
 * StoreReportsApi. Its callback replaces the local SQLite copy of User records and posts the list,
 * which the fragment observes to fill a UserAccountListAdapter. A row's first action button opens
 * a bottom sheet with two role-switch actions, and each sends its own API call. The second action
 * button asks the model to remove the user. That removal reply comes back through the same model
 * callback as a list load, so the reply refreshes the screen.
 */
package com.daldevex.storeharmony.stocker.profile.users;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.storeharmony.api.StoreReportsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.service.LocationService;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The fragment's own ApiCallback methods are empty; every server result reaches the screen through
 * the model's record list or through the role-switch callbacks.
 */
public class StoreUsersUpgradeListFragment extends GeneralReportsFragment<User> implements ApiCallback<Result>, View.OnClickListener{

    /**
     * Static so it can be created without a fragment instance; getReportModelClass hands this
     * class to the base fragment. Loading and removal both use this object as their callback.
     */
    public static class MyStoreUsersListModel extends GeneralDataReportModel<User> implements ApiCallback<Result> {

        private User user;
        private StoreWrapper store;
        private StoreReportsApi storeReportsApi;

        private SQLKeepDataEntityManager sqlkeep;


        public MyStoreUsersListModel(Application application) {
            super(application);
            MyApplication myApp = ((MyApplication)application);
            // The default store must already be set in MyApplication, since the API client is
            // built from its username and token.
            store = myApp.getDefStore();
            user = myApp.getUserProfile();
            sqlkeep = myApp.getSqlKeep();
            try {
                storeReportsApi = new StoreReportsApi(store.getUsername(), store.getApi_token());
            } catch (Exception e) {
            }
        }

        /**
         * Ignores all three arguments and always requests every user of the default store. The
         * reply arrives later in onSuccess or onFailure. An ApiException thrown while sending is
         * turned into an error message instead.
         */
        @Override
        public void loadData(Serializable queryRef, AdvancedQuery filterQuery, Map<String, Object> fileteredResults) {
            try {
                storeReportsApi.listStoreUserAsync(store.getStoreId(),  store.getApi_token(), this);
            } catch (ApiException e) {
                Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
                e.printStackTrace();
                error("Unable to load users at the moment. Check connection");
            }
        }

        /**
         * Passes this model as the callback, so a successful removal reply goes through onSuccess
         * like a list load and replaces the cached and displayed users with the reply's user
         * groups. A send failure is only printed.
         */
        public void removeUserAccount(User user) {
            Log.v("STORESDATA", "removing: " + user.getUserId());
            try {
                storeReportsApi.removeStoreUserAsync(store.getStoreId(), store.getApi_token(), user.getUserId(), this);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }

        @Override

        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
            // Only a success flag leads to the cache update and data post; a failure flag posts
            // the server's message as an error.
            if(result.getSuccess()){

                List<User> users =  result.getData().getUserGroups();
                Log.v("STORESDATA", "" + users);
                // The cache is cleared only when the reply has users, so an empty reply keeps the
                // old cached rows while the empty list is still posted.
                if(!users.isEmpty()){
                    sqlkeep.deleteAllRecords(User.class);
                }

                // Each user is inserted or updated by userId, so two entries with the same id end
                // up as one cached row.
                for(int i = 0; i < users.size(); i++){
                    User u = users.get(i);
                    sqlkeep.persistEntityOrUpdateIfAvailable(User.class, u, new SqlKeepQueryKeyId("userId", u.getUserId()));
                }

                postData(users);
            }else{
                error("Server reported error loading payment data: " +  result.getMessage());
            }
        }


        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            Log.v("STORESDATA", ""+e.getResponseBody(), e);
            error("Unable to load payment report at the moment. Check connection");
        }
    }

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return MyStoreUsersListModel.class;
    }

    /**
     * The title text is set but its view is hidden. The nav button's clicks go to this fragment's
     * onClick.
     */
    @Override
    public void configureTopControlComponents(Serializable queryReference, LinearLayout topMenuLayer, TextView topLayerTitle, TextView topInfo, Button refreshButton, Button navButton) {
        topMenuLayer.setVisibility(View.VISIBLE);
        topLayerTitle.setVisibility(View.GONE);
        enableButtonControls();
        navButton.setText("Add A New User");
        refreshButton.setText("Refresh Users");
        topLayerTitle.setText("People Who Can Connect");
        topInfo.setText(R.string.users_management_info);
        navButton.setOnClickListener(this);
    }

    @Override @SuppressWarnings("unchecked")
    public void bindModel(GeneralDataReportModel<User> reportListModel) {
        // The fragment is both lifecycle owner and observer, so list updates reach it only while
        // it is started and stop when it is destroyed.
        reportListModel.getRecordList().observe(this, this);
        locationService = new LocationService(getActivity());
    }

    @Override
    public AbstractHomeReportAdapter<User> getRecordAdapter(List<User> records){
        return  new UserAccountListAdapter(records);
    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {

    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onClick(View view) {

        // Only a view with id homeButton2 opens the form; clicks from other views are ignored.
        if(view.getId() == R.id.homeButton2){

            Intent intent = new Intent(getActivity(), StockerFragmentDisplayActivity.class);
            Bundle args = new Bundle();
            // getValue returns null when no user has been selected yet, and in that case the obj
            // extra is null.
            User u = ((MyStoreUsersListModel)getListModel()).getSelectedItem().getValue();
            args.putString("formid", "userform");
            args.putString("title", "Create A User");
            args.putSerializable("obj", u );
            intent.putExtras(args);
            startActivity(intent);

        }
    }

    private LocationService locationService;

    /**
     * The clicked view's id picks the action: actionButton opens the role sheet and actionButton2
     * removes the user.
     */
    @Override
    public void onClickAction(View actionView, GeneralDataReportModel<User> reportListModel, User user, MotionEvent motionEvent) {

        if(actionView.getId() == R.id.actionButton) {
            // The sheet shows the user's full name; the two setBottonAction calls below fill its
            // two buttons.
            showBottomSheetDialog(user.getFullname(), getString(R.string.bottom_sheet_action_title_newuser));

            super.setBottonAction1("Set As Sales Role", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The store is read from the application singleton at click time, not from the
                    // model, so the request uses whichever store is current then.
                    MyApplication myApplication = MyApplication.getInstance();
                    StoreWrapper store = myApplication.getDefStore();
                    myApplication.getUserProfile();
                    Log.v("RESULT-USERID", ""+user.getUserId());

                    try {
                        // The wait dialog stays up until one of the callbacks below hides it.
                        showMessageDialog("Changing Role...Please wait");
                        StoreReportsApi storeReportsApi = new StoreReportsApi(store.getUsername(),  store.getApi_token());
                        // Sends the role name SALES for this user; the reply only shows a snackbar
                        // and does not reload the list.
                        storeReportsApi.switchUserRoleAsync(store.getStoreId(),  store.getApi_token(), user.getUserId(), "SALES", new SimpleApiCallback<Result>() {
                            @Override
                            public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                                hideDialog();
                                DroidSystemUtils.showToastSnack("Role changed To Sales", view);
                            }

                            @Override
                            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                                Log.v("RESULT", "", e);
                                hideDialog();
                                DroidSystemUtils.showToastSnack("Error Changing To Sales Role..."+e.getResponseBody(), view);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessageDialog("Error Changing Role...Please wait");
                    }
                }
            });


            // Same flow as the first action but sends INVENTORY as the role name.
            super.setBottonAction2("Set As Inventory Role", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    MyApplication myApplication = MyApplication.getInstance();
                    StoreWrapper store = myApplication.getDefStore();
                    myApplication.getUserProfile();
                    try {
                        showMessageDialog("Changing Role...Please wait");
                        StoreReportsApi storeReportsApi = new StoreReportsApi(store.getUsername(),  store.getApi_token());
                        storeReportsApi.switchUserRoleAsync(store.getStoreId(),  store.getApi_token(), user.getUserId(), "INVENTORY", new SimpleApiCallback<Result>() {
                            @Override
                            public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                                hideDialog();
                                DroidSystemUtils.showToastSnack("Role changed", view);
                            }

                            @Override
                            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                                Log.v("RESULT", "", e);
                                hideDialog();
                                DroidSystemUtils.showToastSnack("Error Changing Role..."+e.getResponseBody(), view);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessageDialog("Error Changing Role...Please wait");
                    }
                }
            });
        }

        // The toast appears at once; the list refreshes only when the removal reply reaches the
        // model's onSuccess.
        if(actionView.getId() == R.id.actionButton2){
            ((MyStoreUsersListModel)reportListModel).removeUserAccount(user);
            Log.v("USER", ""+user);
            DroidSystemUtils.showToastSnack("Disabling account...please wait...", actionView);
        }
    }
}
