/*
 * Store-switching screen. onCreate gives the embedded stores list fragment the standard user from
 * HarmonyGlobalContext and observes the selected-item LiveData of the activity-scoped
 * MyStoresListModel. onChanged records the picked StoreInfo and updates the label. When a store is
 * selected, the switch button shows a progress dialog and calls RemoteFactory.switchAccount with
 * the user's session id, the store's data exchange code, the app version, a geocode built from the
 * store's coordinates and the device id. The result is handled by StoreAutoLoginCallback.
 */
package com.daldevex.storeharmony.stocker.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.api.model.StoreInfo;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.BaseActivity;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.home.cashier.MyStoresListFragment;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;

import dmax.dialog.SpotsDialog;

public class Setup extends BaseActivity implements  View.OnClickListener, Observer<StoreInfo> {
    private ProgressBar pb;
    private Button button;
    private TextView storeName;
    private AlertDialog dialog;
    private HarmonyGlobalContext globalContext;
    private boolean canedit;
    /**
     * Store most recently published by the list model. It stays null until the first onChanged
     * call, and while it is null the switch button does nothing.
     */
    private StoreInfo selectedStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        globalContext = new HarmonyGlobalContext(this);

        setContentView(R.layout.activity_setup);

        // Pass the current user to the stores list fragment
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.storesListFragment);

        User userprofile = null;
        Bundle bundle = new Bundle();

        userprofile = new HarmonyGlobalContext(this).getStandardUser();

        Log.v("USERPROFILE", ""+userprofile);

        bundle.putSerializable("param1", userprofile );

        // findFragmentById must find the fragment declared in activity_setup, or this call throws;
        // the fragment receives the standard user under the key "param1".
        fragment.setArguments(bundle);

        setUpToolBar();
        setUpView();

        dialog = new SpotsDialog(this, R.style.SwitchStore);
        dialog.setCancelable(false);

        // The model is scoped to this activity. Passing this activity as the lifecycle owner
        // delivers selected-item changes to onChanged only while the activity is at least started.
        MyStoresListFragment.MyStoresListModel storesModel = ViewModelProviders.of( this ).get( MyStoresListFragment.MyStoresListModel.class );

        storesModel.getSelectedItem().observe( this, this );

        //Load defaults
        Store store = userprofile.getDefStore();
        // Until a store is picked, the label shows the user's default store as "Selected: name,
        // address"; a user without a default store fails here.
        storeName.setText("Selected: " + store.getBusinessname() + ", " + store.getAddress() );

        canedit = true;
    }

    @Override
    public void setUpView() {
        button = (Button) findViewById(R.id.switchToStore);
        storeName = (TextView) findViewById(R.id.storeName);

        button.setOnClickListener( this );
    }

    @Override
    public void setUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onChanged( StoreInfo item ) {
        selectedStore = item;

        storeName.setText("Selected: " + selectedStore.getShopName() + ", " + selectedStore.getShopAddress() );
    }

    @Override
    public void onClick(View v) {
        switch ( v.getId() ){
            case R.id.switchToStore:
                // Clicks before any store has been chosen are ignored.
                if ( selectedStore == null ) {
                    break;
                }

                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dialog.show();
                    }
                });

                User userprofile = globalContext.getStandardUser();

                // The callback receives this activity, the user and the clicked view; the outcome
                // of the switch request is handled there.
                StoreAutoLoginCallback authorizationCallback = new StoreAutoLoginCallback(this, userprofile, v);

                String appVersion = "{code:" + DroidSystemUtils.getVersionId(this) + ";name:" + DroidSystemUtils.getVersionName(this) + ";}";

                // selectedStore is set only in onChanged, and its coordinates form the geocode.
                String latitude = "" + selectedStore.getLatitude();

                String longitude = "" + selectedStore.getLongitude();

                // Here the geocode comes from the chosen store's coordinates rather than the
                // device location, for example "6.5,3.3".
                String geoCode = latitude + "," + longitude;

                String deviceId = Utility.getDeviceID();

                // The stored user's session id fills both of the first two arguments. The version
                // string and device id are built the same way as on the login screen.
                RemoteFactory.switchAccount(
                        userprofile.getSessionId(),//userId
                        userprofile.getSessionId(),//sessionId
                        selectedStore.getDataExchangeCode(),//dataExchangeCode
                        appVersion, //appVersion
                        geoCode,//geocode
                        deviceId, //deviceId
                        authorizationCallback);

                break;
        }
    }

    private void validateStoreId( String code ){
        pb.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
