/*
 * Loads the store's sales payments report for a date range and shows it grouped in the general
 * report screen, with a staff sales variant alongside. The fragment supplies the model class, the
 * adapter and the observers. PaymentReportGroupModel builds a date query, calls the payments
 * report API asynchronously and acts as its own callback; it posts the payment group list on
 * success and an error message otherwise. The staff fragment only swaps in a model that sends the
 * same request with the filter "staffsales", so both screens share the adapter, the selection
 * binding and the response handling. loadData uses the period already stored in the model.
 */
package com.daldevex.storeharmony.stocker.home.reports.payments;

import android.app.Application;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Observer;

import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.PaymentReportGroup;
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

public class PaymentGroupHomeReportFragment extends GeneralReportsFragment<PaymentReportGroup> {
    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return PaymentReportGroupModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<PaymentReportGroup> model) {
        // The fragment observes the model's list under its own lifecycle, so each list of payment
        // groups the model posts reaches its onChanged.
        model.getRecordList().observe(this, this);
    }

    @Override
    public AbstractHomeReportAdapter<PaymentReportGroup> getRecordAdapter(List<PaymentReportGroup> emityList) {
        // Rows built from this list bind through updatePayments, for the staff screen as well.
        return new PaymentGroupHomeReportAdapter(emityList);
    }

    @Override
    public void onClickAction(View view, GeneralDataReportModel<PaymentReportGroup> reportModel, PaymentReportGroup record, MotionEvent event) {

    }

    @Override
    public void bindSelection(GeneralDataReportModel<PaymentReportGroup> model, AbstractHomeReportAdapter<PaymentReportGroup> adapater) {
        // Keeps the adapter's selected row matched to the model's selection for as long as the
        // fragment's view lives.
        model.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<PaymentReportGroup>() {
            @Override
            public void onChanged(PaymentReportGroup payment) {
                adapater.setSelectedRecord(payment);
            }
        });
    }

    /**
     * Not final, unlike the customer model, because the staff model extends it and inherits
     * onSuccess, onFailure and the empty progress callbacks.
     */
    public static class PaymentReportGroupModel extends GeneralDataReportModel<PaymentReportGroup> implements ApiCallback<Result> {

        public PaymentReportGroupModel(Application application) {
            super(application);
        }


        @Override
        public void loadData(Serializable startDate, AdvancedQuery query, Map<String, Object> infoToCarry) {
            // Only the stored period goes into the query; no filter is set, which is what
            // separates this request from the staff one.
            AdvancedQuery inventoryQuery = new AdvancedQuery();
            inventoryQuery.setStartdate(getStartDate());
            inventoryQuery.setEnddate(getEndDate());
            try {
                // Any response comes back to this model's callbacks. An ApiException raised while
                // sending is logged but never reaches error.
                getStoreReportsApi().getSalesPaymentsReportAsync(getStore().getStoreId(), getStore().getApi_token(), inventoryQuery, this);
            } catch (ApiException e) {
                Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
                e.printStackTrace();
            }
        }

        @Override
        public void setReportPeriod(Date startDate, Date endDate, Serializable addedInfoForLoading, Map<String, Object> infoToCarry) {

            AdvancedQuery inventoryQuery = new  AdvancedQuery();
            // The new dates are saved first, so the query below and any later loadData use the
            // same period.
            setStartDate(startDate);
            setEndDate(endDate);
            inventoryQuery.setStartdate(getStartDate());
            inventoryQuery.setEnddate(getEndDate());

            try{ getStoreReportsApi().getSalesPaymentsReportAsync(getStore().getStoreId(), getStore().getApi_token(),  inventoryQuery, this);}
            catch (ApiException e) {
                Log.v("FEEDQUERY","Sending Feed Query Error ", e);
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            // The status code is logged as text, for example "500", together with the exception,
            // before the user sees one fixed message.
            Log.v("CUSTOMERDATA", ""+statusCode, e);
            error("Unable to load payment report at the moment. Check connection");
        }

        @Override
        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
            // Logs the sales report details for debugging. When data is null, the ternary logs
            // "null" instead of calling into it.
            Log.v("SALESDATA", "" + (result.getData() != null ? result.getData().getSalesReportDetails() : null));
            // On success, the payment group list is posted, not the sales details logged above. On
            // failure, the server's message is appended to the error prefix.
            if (result.getSuccess()){
                postData(result.getData().getPaymentGroupReport());
            } else {
                error("Server reported error loading payment data: " +result.getMessage());
            }
        }

        @Override
        public void onUploadProgress(long bytesRead, long contentLength, boolean done) {

        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

        }
    }

    /**
     * Inherits every fragment behaviour and changes only the model class it reports, so the screen
     * runs with the staff model.
     */
    public static class StaffSalesGroupHomeReportFragment extends PaymentGroupHomeReportFragment {
        @Override
        public Class<? extends GeneralDataReportModel> getReportModelClass() {
            return StaffSalesGroupHomeReportModel.class;
        }
    }

    /**
     * Reuses the parent's response handling, so staff results are also read from the payment group
     * report and shown with the payment adapter.
     */
    public static class StaffSalesGroupHomeReportModel extends PaymentReportGroupModel {

        public StaffSalesGroupHomeReportModel(Application application) {
            super(application);
        }


        @Override
        public void loadData(Serializable startDate, AdvancedQuery queryy, Map<String, Object> infoToCarry) {
            AdvancedQuery query = new AdvancedQuery();
            query.setStartdate(getStartDate());
            query.setEnddate(getEndDate());
            // This filter is the only difference from the parent's request: same endpoint, same
            // store credentials and this model as callback.
            query.setFilter("staffsales");
            try {
                getStoreReportsApi().getSalesPaymentsReportAsync(getStore().getStoreId(), getStore().getApi_token(), query, this);
            } catch (ApiException e) {
                Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
                e.printStackTrace();
            }
        }

        @Override
        public void setReportPeriod(Date startDate, Date endDate, Serializable addedInfoForLoading, Map<String, Object> infoToCarry) {

            AdvancedQuery inventoryQuery = new  AdvancedQuery();
            setStartDate(startDate);
            setEndDate(endDate);
            inventoryQuery.setStartdate(getStartDate());
            inventoryQuery.setEnddate(getEndDate());
            // Repeats the staff filter here so that changing the period keeps the screen limited
            // to staff sales; dropping it would fall back to the plain payments report.
            inventoryQuery.setFilter("staffsales");

            try{ getStoreReportsApi().getSalesPaymentsReportAsync(getStore().getStoreId(), getStore().getApi_token(),  inventoryQuery, this);}
            catch (ApiException e) {
                Log.v("FEEDQUERY","Sending Feed Query Error ", e);
                e.printStackTrace();
            }
        }
    }
}
