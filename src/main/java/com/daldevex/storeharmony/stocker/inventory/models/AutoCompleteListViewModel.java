/*
 * Supplies string lists for autocomplete fields: category names, product item names, colors and
 * sizes, each read from the local SQLKeep store. Each getter creates its MutableLiveData the first
 * time and then starts a new background load on the disk IO executor on every call. Observers get
 * the list later, when the load posts it. The constructor takes the shared store, executors and
 * entity manager from the application and sets up the Category domain before any load can run.
 */
package com.daldevex.storeharmony.stocker.inventory.models;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.model.Category;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.List;

public class AutoCompleteListViewModel extends AndroidViewModel {

    private StoreWrapper store;

    private AppExecutors executors;

    private SQLKeepDataEntityManager sqlkeep;

    /**
     * The Application is cast to MyApplication, so the app must be registered with that class or
     * construction fails with a ClassCastException.
     */
    public AutoCompleteListViewModel(Application application) {
        super(application);
        MyApplication myApplication = (MyApplication) application;
        store = myApplication.getDefStore();
        executors = myApplication.getExecutors();
        sqlkeep = myApplication.getSqlKeep();
        // This runs before any getter can schedule a query, so the Category domain is set up
        // before listItemProperty reads it.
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


    private MutableLiveData<List<String>> categoryNames;
    private MutableLiveData<List<String>> colorNames;
    private MutableLiveData<List<String>> sizeNames;
    private MutableLiveData<List<String>> productNames;
    private MutableLiveData<List<String>> phoneNumbers;

    /**
     * Both branches start a load, so every call re-queries the store. The field must be created
     * before the load is scheduled, because the background runnable posts into it.
     */
    public LiveData<List<String>> getCategoryNames() {
        if (categoryNames == null) {
            categoryNames = new MutableLiveData<>();
            loadCategoryNamesExec();
        } else {
            loadCategoryNamesExec();
        }
        return categoryNames;
    }

    /**
     * This method is public, unlike the other loaders, so a caller can refresh category names
     * without calling the getter. It must still run after getCategoryNames has created
     * categoryNames, or run() finds the field null.
     */
    public void loadCategoryNamesExec() {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {

                List<String> dataItems = sqlkeep
                        .listItemProperty(Category.class, "name");

                // postValue is used because this runs on the disk IO thread. Posts made close
                // together may be merged, so observers see only the latest list.
                categoryNames.postValue(dataItems);

            }
        });
    }

    public LiveData<List<String>> getProductNames() {
        if (productNames == null) {
            productNames = new MutableLiveData<>();
            loadProductNamesExec();
        } else {
            loadProductNamesExec();
        }
        return productNames;
    }

    private void loadProductNamesExec() {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {

                // The local variable shadows the field, so the post below qualifies the field with
                // the outer instance.
                List<String> productNames = sqlkeep
                        .listItemProperty(Product.class, "itemName");

                AutoCompleteListViewModel.this.productNames.postValue(productNames);

            }
        });
    }

    public LiveData<List<String>> getProductColorsNames() {
        if (colorNames == null) {
            colorNames = new MutableLiveData<>();
            loadProductColorsExec();
        } else {
            loadProductColorsExec();
        }
        return colorNames;
    }

    private void loadProductColorsExec() {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {

                // Reads the "color" property of Product rows and posts it to colorNames, despite
                // the local name.
                List<String> productNames = sqlkeep
                        .listItemProperty(Product.class, "color");

                AutoCompleteListViewModel.this.colorNames.postValue(productNames);

            }
        });
    }

    public LiveData<List<String>> getProductSizesNames() {
        if (sizeNames == null) {
            sizeNames = new MutableLiveData<>();
            loadProductSizesExec();
        } else {
            loadProductSizesExec();
        }
        return sizeNames;
    }

    private void loadProductSizesExec() {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {

                // Reads the "size" property of Product rows and posts it to sizeNames.
                List<String> productNames = sqlkeep
                        .listItemProperty(Product.class, "size");

                AutoCompleteListViewModel.this.sizeNames.postValue(productNames);

            }
        });
    }
}
