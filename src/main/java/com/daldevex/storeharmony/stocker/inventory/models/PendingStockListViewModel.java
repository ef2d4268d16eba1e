/*
 * Holds LiveData for the list of stored NewStockModel records and for the model currently being
 * edited. The list is read from the SQL store and the edit model from the single-entity store,
 * each on the disk-IO executor and published with postValue. The edit holder is created lazily by
 * its getters, and every method that writes to it relies on one of them having run first. The
 * setters save the model to the single-entity store and then publish it.
 */
package com.daldevex.storeharmony.stocker.inventory.models;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.List;

// Create a ViewModel the app can use to store UI-related data

public class PendingStockListViewModel extends AndroidViewModel {


    /**
     * Created lazily by the getters; loadCurrentEdit, setNewStockModel and setNewStockModelAsync
     * write to it without a null check, so a getter must be called first.
     */
    private MutableLiveData<NewStockModel> currrentEditModel;
    private MutableLiveData<NewStockModel> currrentServiceEditModel;
    private MutableLiveData<List<NewStockModel>> mPendingStocks;
    private KeepDataEntityManager eManager;
    private SQLKeepDataEntityManager sqlkeep;
    private StoreWrapper store;
    private AppExecutors executors;

    private ProductsApi reportsApi;

    /**
     * The cast requires the Application to be MyApplication. If the API client cannot be built,
     * the exception is only printed and reportsApi stays null.
     */
    public PendingStockListViewModel(Application application) {
        super(application);

        MyApplication app = (MyApplication) application;
        store = app.getDefStore();
        this.executors = app.getExecutors();
        this.eManager = app.geteManager();
        this.sqlkeep = app.getSqlKeep();


        // Makes sure the NewStockModel table exists before any listItems query runs on the
        // executor.
        sqlkeep.createDomainIfNotExists(NewStockModel.class);
        mPendingStocks = new MutableLiveData<>();

        try {
            this.reportsApi = new ProductsApi(store.getUsername(), store.getApi_token());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public SQLKeepDataEntityManager getSqlkeep() {
        return sqlkeep;
    }

    public StoreWrapper getStore() {
        return store;
    }

    public AppExecutors getExecutors() {
        return executors;
    }

    /**
     * Expose the LiveData NewStockModels query so the UI can observe it.
     */
    public LiveData<List<NewStockModel>> getPendingStocks() {
        // Every call, not only the first, starts a fresh background load, and the same LiveData
        // instance is returned so existing observers receive the new list.
        if (mPendingStocks == null) {
            mPendingStocks = new MutableLiveData<>();
            loadPendingNewStock();
        } else {
            loadPendingNewStock();
        }
        return mPendingStocks;
    }

    public MutableLiveData<NewStockModel> getCurrrentEditModel() {
        if (currrentEditModel == null) {
            currrentEditModel = new MutableLiveData<>();
            loadCurrentEdit();
        } else {
            loadCurrentEdit();
        }
        return currrentEditModel;
    }

    /**
     * Returns the holder without starting a load, so observers see only values set by other calls.
     */
    public MutableLiveData<NewStockModel> getSimpleCurrrentEditModel() {
        if (currrentEditModel == null) {
            currrentEditModel = new MutableLiveData<>();
        }
        return currrentEditModel;
    }

    public MutableLiveData<NewStockModel> getSimpleCurrrentServiceEditModel() {
        if (currrentServiceEditModel == null) {
            currrentServiceEditModel = new MutableLiveData<>();
        }
        return currrentServiceEditModel;
    }

    public MutableLiveData<NewStockModel> resetCurrrentEditModel() {
        if (currrentEditModel == null) {
            currrentEditModel = new MutableLiveData<>();
        }
        return currrentEditModel;
    }

    private void loadCurrentEdit() {
        // The entity is read on the disk-IO executor and published with postValue, the LiveData
        // call that may be used off the main thread.
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                NewStockModel inode = eManager.loadSingleEntity(NewStockModel.class);
                currrentEditModel.postValue(inode);
            }
        });
    }

    public void setNewStockModel(NewStockModel model) {
        eManager.saveSingleEntity(model);
        currrentEditModel.postValue(model);
    }

    /**
     * setValue notifies observers immediately and LiveData allows it only on the main thread,
     * unlike postValue in setNewStockModel above.
     */
    public void setNewStockModelAsync(NewStockModel model) {
        eManager.saveSingleEntity(model);
        currrentEditModel.setValue(model);
    }

    /**
     * Starts both background reloads, the pending list and the current edit model, as separate
     * executor tasks.
     */
    public void addedNewModel() {
        loadPendingNewStock();
        loadCurrentEdit();
    }

    private void loadPendingNewStock() {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                Log.v("DB Change", "New items added");
                // No filter is applied, so every stored NewStockModel row is posted.
                List<NewStockModel> models = getSqlkeep().listItems(NewStockModel.class);
                Log.v("DB Change", "New items added: " + models);
                mPendingStocks.postValue(models);
            }
        });

    }

}
