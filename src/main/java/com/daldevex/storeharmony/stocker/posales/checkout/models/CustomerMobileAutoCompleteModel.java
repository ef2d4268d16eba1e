/*
 * View model that supplies the mobile numbers of locally stored customer profiles through
 * LiveData. The constructor takes the default store, executors and SQL keep store from
 * MyApplication, and makes sure the CustomerProfile table exists. Callers observe
 * getCustomerNumbers and call loadCustomerNumbersExec, which queries on the disk executor and
 * publishes the list when the query finishes.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.models;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.List;

public class CustomerMobileAutoCompleteModel extends AndroidViewModel {

    private MutableLiveData<List<String>> customerMobiles;
    private StoreWrapper store;
    private AppExecutors executors;
    private SQLKeepDataEntityManager sqlkeep;

    public CustomerMobileAutoCompleteModel(Application app){
        super(app);
        MyApplication myApp = (MyApplication) app;
        store = myApp.getDefStore();
        executors = myApp.getExecutors();
        customerMobiles = new MutableLiveData<>();
        sqlkeep = myApp.getSqlKeep();
        // This runs on the constructing thread, before any load, so the later property query has
        // its table.
        sqlkeep.createDomainIfNotExists(CustomerProfile.class);
    }

    public SQLKeepDataEntityManager getSqlkeep() {
        return sqlkeep;
    }

    public StoreWrapper getStore(){
        return this.store;
    }

    public AppExecutors getExecutors(){
        return this.executors;
    }

    public LiveData<List<String>> getCustomerNumbers(){
        return customerMobiles;
    }


    public void loadCustomerNumbersExec(){
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                List<String> mobileList = sqlkeep
                        .listItemProperty(CustomerProfile.class, "mobile");
                // postValue is used because this runs on a background thread. Each call replaces
                // the published list with a fresh query result.
                customerMobiles.postValue(mobileList);
            }
        });
    }

}
