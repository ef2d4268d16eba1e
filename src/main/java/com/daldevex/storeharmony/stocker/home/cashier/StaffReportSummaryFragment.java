/*
 * Shows a per-staff sales summary for a date range and opens each staff member's payment or
 * invoice report. The nested model asks the base model's store reports API for a customer report
 * and posts the staff summary list from the reply. The nested adapter binds each summary into a
 * three-column, two-row layout. bindSelection keeps the adapter's highlighted record in step with
 * the model's selected item. Clicks open StockerFragmentDisplayActivity with a form ID and the
 * staff ID.
 */
package com.daldevex.storeharmony.stocker.home.cashier;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.SalesStaffAnalysisBean;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class StaffReportSummaryFragment extends GeneralReportsFragment<SalesStaffAnalysisBean> {
    /**
     * The model is also the ApiCallback for its own requests, so replies arrive in the onSuccess
     * and onFailure below.
     */
    public static final class SalesStaffAnalysisBeanModel extends GeneralDataReportModel<SalesStaffAnalysisBean> implements ApiCallback<Result> {

        public SalesStaffAnalysisBeanModel(Application application) {
            super(application);
        }

        /**
         * Ignores its arguments and reuses the date range held by the base model; unlike
         * setReportPeriod it sets no "staff" category.
         */
        @Override
        public void loadData(Serializable sourcePath, AdvancedQuery cloudQuery, Map<String, Object> settings) {
            AdvancedQuery query = new AdvancedQuery();
            query.setStartdate(getStartDate());
            query.setEnddate(getEndDate());
            try {
                getStoreReportsApi().getCustomerReportAsync(getStore().getStoreId(), getStore().getApi_token(), query, this);
            } catch (ApiException ex) {
                Log.v("FEEDQUERY", "Sending Feed Query Error ", ex);
                ex.printStackTrace();
            }
        }

        /**
         * The new range is stored before the request, so later loadData calls reuse it. This
         * request adds the "staff" category to the dates.
         */
        @Override
        public void setReportPeriod(Date start, Date end, Serializable sourcePath, Map<String, Object> settings) {
            AdvancedQuery query = new AdvancedQuery();

            Log.v("DATE", "Start:" + start);
            Log.v("DATE", "End:" + end);
            setStartDate(start);
            setEndDate(end);

            query.setStartdate(getStartDate());
            query.setEnddate(getEndDate());
            query.setCategory("staff");
            try {
                getStoreReportsApi().getCustomerReportAsync(getStore().getStoreId(), getStore().getApi_token(), query, this);
            } catch (ApiException ex) {
                Log.v("FEEDQUERY", "Sending Feed Query Error ", ex);
                ex.printStackTrace();
            }
        }

        @Override
        public void onFailure(ApiException exception, int statusCode, Map<String, List<String>> responseHeaders) {
            // Reports a message to observers through error() for transport or HTTP failures.
            error("Unable to load customer report at the moment. Check connection");
        }

        @Override
        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
            // Only a success flag posts data; the staff summary report list in the result data is
            // the record list.
            if (result.getSuccess()) {
                List<SalesStaffAnalysisBean> data = result.getData().getStaffSummaryReport();
                postData(data);
            } else {
                error("Server reported error loading customer report data: " + result.getMessage());
            }

        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

        }
    }

    /**
     * Binds SalesStaffAnalysisBean records into the three-column, two-row layout.
     */
    public static class SalesStaffAnalysisBeanAdapter extends AbstractHomeReportAdapter<SalesStaffAnalysisBean> {
        public SalesStaffAnalysisBeanAdapter(List<SalesStaffAnalysisBean> records) {
            super(records);
        }

        @Override
        public View getRowView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.adapter_three_col_two_rows, parent, false);
        }

        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder holder, int index) {
            // Gives the holder the record at this position and the current selection.
            holder.updateStaff(getRecord(index), getSelectedRecord());
        }
    }

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return SalesStaffAnalysisBeanModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<SalesStaffAnalysisBean> model) {
        model.getRecordList().observe(this, this);
    }

    @Override
    public AbstractHomeReportAdapter<SalesStaffAnalysisBean> getRecordAdapter(List<SalesStaffAnalysisBean> adapterList) {
        return new SalesStaffAnalysisBeanAdapter(adapterList);
    }

    @Override
    public void bindSelection(GeneralDataReportModel<SalesStaffAnalysisBean> model, AbstractHomeReportAdapter<SalesStaffAnalysisBean> adapter) {
        // Observed with the view lifecycle owner, so LiveData drops the observer when the
        // fragment's view is destroyed. Each change of the model's selected item is copied into
        // the adapter.
        model.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<SalesStaffAnalysisBean>() {
            @Override
            public void onChanged(SalesStaffAnalysisBean salesStaffAnalysisBean) {
                adapter.setSelectedRecord(salesStaffAnalysisBean);
            }
        });
    }

    @Override
    public void onClickAction(View view, GeneralDataReportModel<SalesStaffAnalysisBean> model, SalesStaffAnalysisBean record, MotionEvent event) {
        Intent goIntent;

        // The staff ID goes into the extras under "staff", the key StaffReportPaymentFragment
        // reads for its filter.
        String uid = record.getStaffId();

        // actionButton opens the payments report and actionButton2 opens the invoices report, with
        // the form ID naming the report; any other view does nothing. The title is the staff name
        // plus "Payments" or "Invoices".
        switch (view.getId()) {
            case R.id.actionButton: {
                Log.v("ORDER OPEN", "View Payments: " + record);
                goIntent = new Intent(getActivity(), StockerFragmentDisplayActivity.class);
                Bundle data = new Bundle();
                data.putString("title", record.getStaffName() + " Payments");
                data.putString("formid", "staffpaymentreport");
                data.putString("staff", uid);
                goIntent.putExtras(data);
                startActivity(goIntent);
                break;
            }
            case R.id.actionButton2: {
                goIntent = new Intent(getActivity(), StockerFragmentDisplayActivity.class);
                Bundle data = new Bundle();
                data.putString("title", record.getStaffName() + " Invoices");
                data.putString("formid", "staffsalesreport");
                data.putString("staff", uid);
                goIntent.putExtras(data);
                startActivity(goIntent);
                break;
            }
        }
    }
}
