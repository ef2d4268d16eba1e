/*
 * Keeps the current store and user as LiveData for screens to observe, seeds both from the
 * application, then refreshes the store from the server. The constructor starts an asynchronous
 * store-info request with this object as the callback. On success, onSuccess writes the returned
 * Store into the application's default StoreWrapper, hands the wrapper back to the application and
 * posts it. saveStore and saveUser persist through the application's entity manager, while the
 * setters only post to LiveData.
 */
package com.daldevex.storeharmony.stocker.home.models;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.StoreApi;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.List;
import java.util.Map;

public class GlobalStoreAccountModel extends AndroidViewModel implements ApiCallback<Result>
{

    private MutableLiveData<StoreWrapper> currentStoreAccount = new MutableLiveData<>();
    private MutableLiveData<User> currentUserAccount = new MutableLiveData<>();
    private KeepDataEntityManager eManager;
    private AppExecutors executors;
    private StoreApi storeApi;
    private SQLKeepDataEntityManager sqlkeep;

    public GlobalStoreAccountModel(final Application application)
    {
        super(application);
        MyApplication app = (MyApplication) application;
        eManager = app.geteManager();
        executors = app.getExecutors();

        StoreWrapper currentStore = app.getDefStore();

        User currentUser = app.getUserProfile();
        // setValue makes both values visible to observers at once, unlike postValue, but it must
        // run on the main thread, so this constructor must be called there.
        currentStoreAccount.setValue(currentStore);
        currentUserAccount.setValue(currentUser);

        sqlkeep = app.getSqlKeep();

        // Any exception while building the API or starting the call, including one from a null
        // default store, is only printed. The LiveData then keep their seeded values and no
        // refresh follows.
        try
        {
            storeApi = new StoreApi(currentStore.getUsername(), currentStore.getApi_token());
            storeApi.getStoreInfoAsync(currentStore.getStoreId(), currentStore.getApi_token(), this);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setStore(StoreWrapper store)
    {
        getCurrentStoreAccount().postValue(store);
    }

    public void saveStore(StoreWrapper store)
    {
        eManager.saveSingleEntity(store);
    }

    public void saveUser(User user)
    {
        eManager.saveSingleEntity(user);
    }

    public void setUserAccount(User user)
    {
        getCurrentUserAccount().postValue(user);
    }

    public MutableLiveData<StoreWrapper> getCurrentStoreAccount() {
        return currentStoreAccount;
    }

    public MutableLiveData<User> getCurrentUserAccount() {
        return currentUserAccount;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.v("STOREPOLICY1234", "Err", e);
    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders)
    {
        Log.v("STOREPOLICY1234", "" + result);

        // An unsuccessful result is only logged, and the store LiveData keeps its earlier value.
        if(result.getSuccess())
        {
            Store storeResult = result.getData().getStoreResult();
            MyApplication app = MyApplication.getInstance();

            // The wrapper returned by the application gets the new Store, goes back through
            // setDefStoreForUpdate, and is then posted to observers.
            StoreWrapper currentStore = app.getDefStore();
            currentStore.setResult(storeResult);

            app.setDefStoreForUpdate(currentStore);
            setStore(currentStore);
        }
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
