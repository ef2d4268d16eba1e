/*
 * ViewModel holding one `Features` object in LiveData for the settings screens.
 * `initFeaturesSettings` must run first, on the main thread. Until then the value is null, and
 * `setCachePictures` would throw a `NullPointerException`. Later edits change that same object and
 * re-post it to observers.
 */
package com.daldevex.storeharmony.stocker.models;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

public class SettingsFeatureLiveModel extends AndroidViewModel {
    private MutableLiveData<Features> settingsObject;
    private SQLKeepDataEntityManager sqlkeep;
    private AppExecutors executors;
    private StoreWrapper store;

    public SettingsFeatureLiveModel(@NonNull Application application) {
        super(application);
        MyApplication myApplication = (MyApplication) application;
        store = myApplication.getDefStore();
        executors = myApplication.getExecutors();
        settingsObject = new MutableLiveData<>();
    }


   /**
    * Uses `setValue`, so the call must come from the main thread.
    */
   public void initFeaturesSettings( Features settings) {
        this.settingsObject.setValue(settings);
    }

    public MutableLiveData<Features> getSettingsObject(){
        return this.settingsObject;
    }
    public Features getFeatureSettings() {
        return settingsObject.getValue();
    }

    /**
     * The flag changes on the shared object at once, so `getFeatureSettings` shows it before
     * observers are notified by the asynchronous `postValue`.
     */
    public void setCachePictures( Boolean Yes){

        Features features = settingsObject.getValue();
        features.setCachePicturesLocal(Yes);
        settingsObject.postValue(features);
    }
}
