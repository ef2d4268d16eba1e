/*
 * View model that holds a single cart item in one MutableLiveData so that screens can share it.
 * createOutgoingItemModel seeds the item and returns the LiveData, getOutgoingCartItemModel
 * exposes it for observation, obtainValue reads the current item, and updateProductGlobal
 * publishes a changed item. The store, executors and entity manager come from MyApplication in the
 * constructor.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.models;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

public class ProductOutgoingWrapperModel extends AndroidViewModel {

    private MutableLiveData<ProductWrapper> outgoingCartItemModel;
    private StoreWrapper store;
    private AppExecutors executors;
    private KeepDataEntityManager eManager;

    public ProductOutgoingWrapperModel(Application app){
        super(app);
        MyApplication myApp = (MyApplication) app;
        store = myApp.getDefStore();
        executors = myApp.getExecutors();
        eManager = myApp.geteManager();
        outgoingCartItemModel = new MutableLiveData<>();
    }

    /**
     * Uses setValue, so it must be called on the main thread. The null guard only recreates the
     * holder if it was cleared.
     */
    public MutableLiveData<ProductWrapper> createOutgoingItemModel(ProductWrapper product){
        if(outgoingCartItemModel == null)
            outgoingCartItemModel = new MutableLiveData<>();
        outgoingCartItemModel.setValue(product);
        return outgoingCartItemModel;
    }

    public MutableLiveData<ProductWrapper> getOutgoingCartItemModel() {
        if(outgoingCartItemModel == null)
            outgoingCartItemModel = new MutableLiveData<>();
        return this.outgoingCartItemModel;
    }

    /**
     * There is no null guard here; it returns null until some item has been set.
     */
    public ProductWrapper obtainValue(){
        return this.outgoingCartItemModel.getValue();
    }


    public void updateProductGlobal(ProductWrapper item){
        // setValue notifies observers at once and needs the main thread. postValue then queues the
        // same item for another main-thread dispatch.
        outgoingCartItemModel.setValue(item);
        outgoingCartItemModel.postValue(item);
    }



}
