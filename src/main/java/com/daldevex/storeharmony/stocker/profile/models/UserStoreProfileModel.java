/*
 * Keeps shared state for a store profile screen in an application-scoped ViewModel. It takes the
 * default store wrapper, executors and an entity manager from MyApplication, and holds three
 * LiveData: the list of store accounts, the default store and a default bank account. Screens
 * observe these through the getters. Writers use the set methods on the main thread and the post
 * methods from any other thread.
 */
package com.daldevex.storeharmony.stocker.profile.models;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.List;

public class UserStoreProfileModel extends AndroidViewModel {

    private StoreWrapper store;
    private AppExecutors executors;
    private KeepDataEntityManager eManager;

    private MutableLiveData<List<Store>> storeAccounts;
    private MutableLiveData<Store> defaultStore;
    private MutableLiveData<BankAccount> defaultBank;

    /**
     * The Application must be a MyApplication, or the cast throws ClassCastException. All three
     * LiveData start with no value, so observers get nothing until a set or post call.
     */
    public UserStoreProfileModel(Application application) {
        super(application);
        MyApplication myApp = ((MyApplication)application);
        store = myApp.getDefStore();
        executors = myApp.getExecutors();
        store = myApp.getDefStore();
        executors = myApp.getExecutors();
        eManager =  myApp.geteManager();
        storeAccounts = new MutableLiveData<List<Store>>();
        defaultStore =  new MutableLiveData<Store>();
        defaultBank =  new MutableLiveData<BankAccount>();
    }

    public MutableLiveData<BankAccount> getDefaultBank() {
        return defaultBank;
    }

    public MutableLiveData<List<Store>> getStoreAccounts() {
        return storeAccounts;
    }

    public MutableLiveData<Store> getDefaultStore() {
        return defaultStore;
    }

    public StoreWrapper getStore() {
        return store;
    }

    /**
     * setValue must run on the main thread and notifies active observers straight away.
     */
    public void setStoreAccounts(List<Store> accounts){
        storeAccounts.setValue(accounts);
    }

    public void setDefaultAccount(Store account){
        defaultStore.setValue(account);
    }

    /**
     * postValue may be called from any thread and delivers on the main thread later; if several
     * posts land before that, observers see only the last one.
     */
    public void postStoreAccounts(List<Store> accounts){
        storeAccounts.postValue(accounts);
    }

    public void postDefaultAccount(Store account){
        defaultStore.postValue(account);
    }


}
