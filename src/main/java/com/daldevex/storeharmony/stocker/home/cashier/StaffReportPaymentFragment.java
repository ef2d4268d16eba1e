/*
 * Shows the payment reports of one staff member through PaymentsDataModel and PaymentDataAdapter.
 * The query is filtered by the staff ID from the fragment arguments and bounded by the report
 * start and end dates in the global feature set.
 */
package com.daldevex.storeharmony.stocker.home.cashier;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.PaymentReport;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.invoices.model.PaymentDataAdapter;
import com.daldevex.storeharmony.stocker.invoices.model.PaymentsDataModel;

import java.util.Date;
import java.util.List;

public class StaffReportPaymentFragment extends GeneralReportsFragment<PaymentReport> {

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return PaymentsDataModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<PaymentReport> model) {
        // The fragment observes the record list for its own lifetime.
        model.getRecordList().observe(this, this);
    }

    @Override
    public AbstractHomeReportAdapter<PaymentReport> getRecordAdapter(List<PaymentReport> adapterList) {
        return new PaymentDataAdapter(adapterList);
    }

    /**
     * No views beyond the list depend on the loaded result.
     */
    @Override
    public void updateOtherViews(ServerCallResponse<List<PaymentReport>> result) {
    }

    /**
     * The arguments must carry the staff ID under "staff", the same key StaffReportSummaryFragment
     * puts in its extras; it becomes the query filter. Page 0 with a page size of 5000 asks for up
     * to 5000 records at once.
     */
    @Override
    public AdvancedQuery getCloudQuery() {
        Bundle data = this.getArguments();
        String staffId = data.getString("staff");
        Features features = getGlobalContext().getFeaturesSet();
        Date rangeStart = features.getReportStartDate();
        Date rangeEnd = features.getReportEndDate();
        AdvancedQuery query = new AdvancedQuery();
        query.setCategory(null);
        query.setCustomerId("");
        query.setPage(0);
        query.setPagesize(5000);
        query.setStartdate(rangeStart);
        query.setEnddate(rangeEnd);
        query.setQuery(null);
        query.setSort(null);
        query.setXpath(null);
        query.setFilter(staffId);
        return query;

    }

    /**
     * Logs the clicked record.
     */
    @Override
    public void onClickAction(View view, GeneralDataReportModel<PaymentReport> model, PaymentReport record, MotionEvent event) {
        Log.v("ORDER OPEN", record + "");
        switch (view.getId()) {

            case R.id.actionButton: {

            }
        }
    }
}
