/*
 * Shows the sales details report on the home screen on top of the shared report fragment base.
 * getReportModelClass returns the nested model type. The fragment observes that model's record
 * list, builds a SalesDetailsHomeReportAdapter for each list it is given, and copies the model's
 * selected item into the adapter. The nested model sends an async sales details request for its
 * store and stored date range, and it is also the callback for that request. onSuccess posts the
 * returned list into the model, while onFailure or a server-side failure passes a message to
 * error.
 */
package com.daldevex.storeharmony.stocker.home.reports.sales;

import android.app.Application;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Observer;

import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.SalesReportDetailsSummary;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SalesDetailsHomeReportFragment extends GeneralReportsFragment<SalesReportDetailsSummary>{
    public SalesDetailsHomeReportFragment() {
    }

    /**
     * Returns the nested model type rather than an instance; that type's only constructor takes an
     * Application.
     */
    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return SalesHomeReportDataModel.class;
    }

    /**
     * The fragment itself is passed as the observer, which compiles only because the base type
     * implements the matching Observer; the lifecycle owner here is the fragment, not its view as
     * in bindSelection.
     */
    @Override
    public void bindModel(GeneralDataReportModel<SalesReportDetailsSummary> viewModel) {
        viewModel.getRecordList().observe(this, this);
    }

    /**
     * A new adapter is made for each list passed in, and the list goes to the base adapter as is.
     */
    @Override
    public AbstractHomeReportAdapter<SalesReportDetailsSummary> getRecordAdapter(List<SalesReportDetailsSummary> list) {
        return new SalesDetailsHomeReportAdapter(list);
    }

    @Override
    public void onClickAction(View v, GeneralDataReportModel<SalesReportDetailsSummary> viewModel, SalesReportDetailsSummary item, MotionEvent event) {

    }

    @Override
    public void bindSelection(GeneralDataReportModel<SalesReportDetailsSummary> viewModel, AbstractHomeReportAdapter<SalesReportDetailsSummary> adapter) {
        // Keeps the adapter's highlighted row in step with the model's selected item, also tied to
        // this fragment's view lifecycle.
        viewModel.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<SalesReportDetailsSummary>() {
            @Override
            public void onChanged(SalesReportDetailsSummary salesReportSummary) {
                adapter.setSelectedRecord(salesReportSummary);
            }
        });
    }

    /**
     * Static, so it holds no reference to a fragment instance; because it is also the ApiCallback
     * for its own requests, responses come back to the same model that sent them.
     */
    public static final class SalesHomeReportDataModel extends GeneralDataReportModel<SalesReportDetailsSummary> implements ApiCallback<Result> {

        public SalesHomeReportDataModel(Application application) {
            super(application);
        }

        /**
         * Fetches data for the period already stored in the model; the query carries only the
         * start and end dates, and the reply arrives later through onSuccess or onFailure.
         */
        @Override
        public void loadData(Serializable extra, AdvancedQuery advancedQuery, Map<String, Object> reportRequest) {
            AdvancedQuery advancedQuery2 = new AdvancedQuery();
            advancedQuery2.setStartdate(getStartDate());
            advancedQuery2.setEnddate(getEndDate());
            try {
                // The request is asynchronous; an ApiException thrown while sending is only logged
                // here and error is not called, so the view gets no message for it.
                getStoreReportsApi().getSalesDetailsReportAsync(getStore().getStoreId(), getStore().getApi_token(), advancedQuery2, this);
            } catch (ApiException e) {
                Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
                e.printStackTrace();
            }
        }

        /**
         * The new dates are stored before the query is built, so this request and any later
         * loadData use the same period.
         */
        @Override
        public void setReportPeriod(Date start, Date end, Serializable extra, Map<String, Object> global) {

            AdvancedQuery advancedQuery = new AdvancedQuery();
            setStartDate(start);
            setEndDate(end);
            advancedQuery.setStartdate(getStartDate());
            advancedQuery.setEnddate(getEndDate());
            try {
                getStoreReportsApi().getSalesDetailsReportAsync(getStore().getStoreId(), getStore().getApi_token(), advancedQuery, this);
            } catch (ApiException e) {
                Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
                e.printStackTrace();
            }
        }

        /**
         * Logs the status code with the exception, then hands a fixed message to error.
         */
        @Override
        public void onFailure(ApiException e, int i, Map<String, List<String>> map) {
            Log.v("CUSTOMERDATA",i+"",e);
            error("Unable to load sales report at the moment. Check connection");
        }

        /**
         * A response can arrive with success false; in that case the server's message is appended
         * to the error text and no data is posted.
         */
        @Override
        public void onSuccess(Result result, int i, Map<String, List<String>> map) {
            // The null check is for logging only; string concatenation turns a null into the text
            // null.
            Log.v("SALESDATA",(result.getData() != null ? result.getData().getSalesReportDetails() : null)+"");
            if(result.getSuccess()) {
                // Only a successful result reaches postData with the sales details list.
                postData(result.getData().getSalesReportDetails());
            } else error("Server reported error loading data: "+result.getMessage());
        }

        /**
         * Required by ApiCallback; both progress callbacks do nothing.
         */
        @Override
        public void onUploadProgress(long l, long l1, boolean b) {

        }

        @Override
        public void onDownloadProgress(long l, long l1, boolean b) {

        }
    }
}
