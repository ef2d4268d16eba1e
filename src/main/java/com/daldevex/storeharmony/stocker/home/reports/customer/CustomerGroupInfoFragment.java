/*
 * Shows the store's customer sales summary for a date range in the general report screen. The
 * fragment supplies the model class, the adapter and the observers. The nested model builds a
 * date-only query, calls the reports API asynchronously with the store's id and token, and acts as
 * its own callback. A successful response posts the customer summary list, which reaches the
 * fragment through the record list it observes in bindModel; a failed call or a server-side
 * failure goes to error with a message. loadData sends whatever period the model already holds, so
 * setReportPeriod is the call that changes the dates.
 */
package com.daldevex.storeharmony.stocker.home.reports.customer;

import android.app.Application;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Observer;

import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.CustomerSalesReportGroup;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CustomerGroupInfoFragment extends GeneralReportsFragment<CustomerSalesReportGroup> {
    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return CustomerSalesReportGroupModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<CustomerSalesReportGroup> model) {
        // The fragment itself is the Observer here, tied to the fragment's lifecycle rather than
        // the view's, so each list the model posts reaches the fragment's onChanged.
        model.getRecordList().observe(this, this);
    }

    @Override
    public AbstractHomeReportAdapter<CustomerSalesReportGroup> getRecordAdapter(List<CustomerSalesReportGroup> emityList) {
        return new CustomerGroupAdapter(emityList);
    }

    @Override
    public void onClickAction(View view, GeneralDataReportModel<CustomerSalesReportGroup> reportModel, CustomerSalesReportGroup record, MotionEvent event) {

    }

    @Override
    public void bindSelection(GeneralDataReportModel<CustomerSalesReportGroup> model, AbstractHomeReportAdapter<CustomerSalesReportGroup> adapater) {
        // Keeps the adapter's selected row matched to the model's selection, and stops with the
        // fragment's view.
        model.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<CustomerSalesReportGroup>() {
            @Override
            public void onChanged(CustomerSalesReportGroup payment) {
                adapater.setSelectedRecord(payment);
            }
        });
    }


    /**
     * Static, so it can be created from the Class returned above without a fragment instance; it
     * implements the API callback, so responses come straight back to this model.
     */
    public static final class CustomerSalesReportGroupModel extends GeneralDataReportModel<CustomerSalesReportGroup> implements ApiCallback<Result> {

        public CustomerSalesReportGroupModel(Application application) {
            super(application);
        }

        @Override
        public void loadData(Serializable startDate, AdvancedQuery query, Map<String, Object> infoToCarry) {
            // The query carries only the stored start and end dates; every other field keeps
            // whatever a new AdvancedQuery holds.
            AdvancedQuery inventoryQuery = new AdvancedQuery();
            inventoryQuery.setStartdate(getStartDate());
            inventoryQuery.setEnddate(getEndDate());
            try {
                // The result arrives later in onSuccess or onFailure on this model. An
                // ApiException raised while sending is only logged, and error is not called for
                // it.
                getStoreReportsApi().getCustomerReportAsync(getStore().getStoreId(), getStore().getApi_token(), inventoryQuery, this);
            } catch (ApiException e) {
                Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
                e.printStackTrace();
            }
        }

        @Override
        public void setReportPeriod(Date startDate, Date endDate, Serializable addedInfoForLoading, Map<String, Object> infoToCarry) {

            AdvancedQuery inventoryQuery = new  AdvancedQuery();
            // The period is stored before the query is built, so later loadData calls reuse these
            // dates.
            setStartDate(startDate);
            setEndDate(endDate);
            inventoryQuery.setStartdate(getStartDate());
            inventoryQuery.setEnddate(getEndDate());

            try{ getStoreReportsApi().getCustomerReportAsync(getStore().getStoreId(), getStore().getApi_token(),  inventoryQuery, this);}
            catch (ApiException e) {
                Log.v("FEEDQUERY","Sending Feed Query Error ", e);
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            error("Unable to load customer report at the moment. Check connection");
        }

        @Override
        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
            // The success flag picks the path: true posts the customer summary list to the record
            // list the fragment observes; false passes the server's message to error, appended to
            // the fixed prefix.
            if (result.getSuccess()){
                postData(result.getData().getCustomerSummaryReport());
            } else {
                error("Server reported error loading customer report data: " +result.getMessage());
            }
        }

        @Override
        public void onUploadProgress(long bytesRead, long contentLength, boolean done) {

        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

        }
    }
}
