/*
 * Narrows the orders list to staff orders by adding filter "staff" and the store's API token as
 * xpath to every order history request, with OrdersListModel handling the callbacks. A period
 * change sends a fresh query for page 0 of up to 100 PAID orders, and the four-argument overload
 * ignores its condition and options. An ApiException is only logged and printed, and no failure
 * callback follows.
 */
package com.daldevex.storeharmony.stocker.invoices.model;

import android.app.Application;
import android.util.Log;

import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class StaffOrderListModel extends OrdersListModel{
   
    public StaffOrderListModel(Application application) {
        super(application);
    }

    @Override
    public void setReportPeriod(Date start, Date end) {
        // The store is read from the application singleton on each call instead of being cached.
        StoreWrapper store=MyApplication.getInstance().getDefStore();
        AdvancedQuery query=new AdvancedQuery();
        query.setStartdate(start);
        query.setEnddate(end);
        query.setPage(0);
        query.setPagesize(100);

        query.setFilter("staff");
        query.setXpath(store.getApi_token());
        query.setCategory("PAID");

       try {
            getOrderSalesApi().orderHistoryGetAsync(store.getStoreId(), store.getApi_token(), query, this);
        } catch (ApiException e) {
            Log.v("FEEDQUERY","Sending Feed Query Error ", e);
            e.printStackTrace();
        }
    }

    @Override
    public void setReportPeriod(Date start, Date end, Serializable condition, Map<String, Object> options) {
        setReportPeriod(start,end);
    }

    @Override
    public void loadData(Serializable condition, AdvancedQuery query, Map<String, Object> options) {
        StoreWrapper store=MyApplication.getInstance().getDefStore();
        Log.v("ORDER123",""+query);

        // The caller's query is changed in place; its page, size, dates and category stay as
        // given.
        query.setFilter("staff");
        query.setXpath(store.getApi_token());

        try {
            getOrderSalesApi().orderHistoryGetAsync(store.getStoreId(), store.getApi_token(), query, this);
        } catch (ApiException e) {
            Log.v("FEEDQUERY","Sending Feed Query Error ", e);
            e.printStackTrace();
        }
    }
}
