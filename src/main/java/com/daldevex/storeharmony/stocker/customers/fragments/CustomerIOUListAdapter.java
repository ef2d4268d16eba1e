/*
 * Binds payment reports into list rows and enriches each row with the customer's locally stored
 * profile when one exists. onBindViewHolder takes the report's customer id, loads the matching
 * CustomerProfile from the SQL store by "customerId", and chooses the IOU rendering with that
 * profile or the plain payment rendering otherwise.
 */
package com.daldevex.storeharmony.stocker.customers.fragments;

import android.util.Log;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.PaymentReport;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class CustomerIOUListAdapter extends AbstractHomeReportAdapter<PaymentReport> {
    private SQLKeepDataEntityManager sqlkeep;
    public CustomerIOUListAdapter(List<PaymentReport> list){
        super(list);
        // The store handle is taken once from the application instance and reused for every bind.
        sqlkeep = MyApplication.getInstance().getSqlKeep();
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        PaymentReport rec = getRecord(position);
        String customerId = rec.getCustomerId();
        Log.v("IOUS",String.valueOf(customerId));
        // A null id and an id with no local record both fall back to updatePaymentMethod with a
        // null first argument, so rows for unknown customers still render.
        if(customerId != null) {
            CustomerProfile customer = sqlkeep.loadSingleItem(CustomerProfile.class, new SqlKeepQueryKeyId("customerId", customerId));
            if(customer != null) {
                holder.updatePaymentMethodForIOU(rec, getSelectedRecord(), customer);
            }else {
                holder.updatePaymentMethod(null,rec, getSelectedRecord());
            }
        }else{
            holder.updatePaymentMethod(null,rec, getSelectedRecord());
        }
    }
}
