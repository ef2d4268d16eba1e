/*
 * Keeps a LiveData list of categories. Each load first posts the rows already stored locally, then
 * asks the remote API for all categories, with this view model as the callback. On success, only
 * categories not already matched by UniqueCategoryQueryParam are saved, and the full local list is
 * posted again. Failures and progress callbacks do nothing, so the screen keeps the local list.
 * getPendingStocks must be called before addedNewModel, because the loader posts into the LiveData
 * that the getter creates.
 */
package com.daldevex.storeharmony.stocker.inventory.models;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.model.Category;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.UniqueCategoryQueryParam;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.List;
import java.util.Map;

/**
 * Implementing ApiCallback lets the loader pass this instance straight to RemoteFactory.
 */
public class CategoryListViewModel extends AndroidViewModel implements ApiCallback<Result> {

    private StoreWrapper store;

    private AppExecutors executors;

    private SQLKeepDataEntityManager sqlkeep;

    public CategoryListViewModel(Application application) {
        super(application);
        MyApplication myApplication = (MyApplication) application;
        store = myApplication.getDefStore();
        executors = myApplication.getExecutors();
        sqlkeep = myApplication.getSqlKeep();
        sqlkeep.createDomainIfNotExists(Category.class);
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


    private MutableLiveData<List<Category>> mPendingStocks;

    /**
     * Creates the LiveData before scheduling the load, which posts into it. Every call after that
     * reloads both the local list and the remote list.
     */
    public LiveData<List<Category>> getPendingStocks() {
        if (mPendingStocks == null) {
            mPendingStocks = new MutableLiveData<>();
            loadPendingNewStock();
        } else {
            loadPendingNewStock();
        }
        return mPendingStocks;
    }

    /**
     * Reloads after a category has been added locally. If the LiveData was never created through
     * getPendingStocks, the background post finds it null.
     */
    public void addedNewModel() {
        loadPendingNewStock();
    }


    private void loadPendingNewStock() {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {

                List<Category> dataItems = getSqlkeep()
                        .listItems(Category.class);

                // The cached local list is posted before the remote request, so observers see data
                // at once and get a second post when onSuccess runs.
                CategoryListViewModel.this.mPendingStocks.postValue(dataItems);
                // Every load, including each getter call and each addedNewModel, also starts a
                // network fetch.
                RemoteFactory.getAllCategories(CategoryListViewModel.this);
            }
        });

    }

    /**
     * A failed fetch leaves the locally posted list unchanged and reports nothing.
     */
    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {

        // Reads the categories through several nested accessors of the response object.
        List<Category> categoryList = result.getData().getCategoryListResult().getCategories();

        // Saves only categories that the uniqueness query does not already find, so repeated
        // fetches add no duplicates.
        sqlkeep.saveIfNotIncludedInQuery(Category.class, categoryList, new UniqueCategoryQueryParam());
        // This posts the merged local list, so categories that exist only locally stay in view.
        mPendingStocks.postValue(sqlkeep.listItems(Category.class));
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
