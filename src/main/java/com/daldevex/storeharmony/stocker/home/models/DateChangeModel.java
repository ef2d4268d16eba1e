/*
 * Holds the selected date range that views observe. Each setter wraps or passes a DateDimension
 * into one LiveData through postValue, so observers receive it later on the main thread. If
 * several posts land before that, only the last one is delivered. The constructor also registers
 * Features as a tracked domain with the application's SQL keep manager.
 */
package com.daldevex.storeharmony.stocker.home.models;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.date.DateDimension;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.Date;

public class DateChangeModel extends AndroidViewModel
{

    //this is where all the data will live while a user is viewing it

    private StoreWrapper store;
    //dataset is live data
    private MutableLiveData<DateDimension> dateParameter;
    private SQLKeepDataEntityManager sqlKeep;

    public DateChangeModel(final Application application)
    {
        super(application);

        MyApplication app = (MyApplication) application;
        this.store = app.getDefStore();
        dateParameter = new MutableLiveData<>();

        sqlKeep = app.getSqlKeep();
        sqlKeep.addTrackedDomain(Features.class);

    }

    public MutableLiveData<DateDimension> getDateParamter() {
        return dateParameter;
    }


    /**
     * Unlike setDatesFromDefault, this returns the built range, so the caller can use it at once,
     * before observers receive the posted value.
     */
    public DateDimension setDates(Date startDate, Date endDate)
    {
        DateDimension dateDimension = new DateDimension(startDate, endDate);
        dateParameter.postValue(dateDimension);

        return dateDimension;
    }

    public void setDatesFromDefault(Date startDate, Date endDate)
    {
        DateDimension dateDimension = new DateDimension(startDate, endDate);
        dateParameter.postValue(dateDimension);
    }

    /**
     * A period whose start date is null is dropped without notice, and the previously posted range
     * stays current.
     */
    public void setDatePeriod(DateDimension day)
    {
        if(day.getStartDate() != null)
        {
            dateParameter.postValue(day);
        }
    }

}
