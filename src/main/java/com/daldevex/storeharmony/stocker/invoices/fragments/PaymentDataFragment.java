/*
 * Payments report built on GeneralReportsFragment: it names PaymentsDataModel as the model class,
 * shows PaymentReport records through PaymentDataAdapter, and subscribes to the model's record
 * list. Row actions only log the tapped record.
 */
package com.daldevex.storeharmony.stocker.invoices.fragments;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.daldevex.storeharmony.api.model.PaymentReport;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.invoices.model.PaymentDataAdapter;
import com.daldevex.storeharmony.stocker.invoices.model.PaymentsDataModel;

import java.util.List;

public class PaymentDataFragment extends GeneralReportsFragment<PaymentReport> {


    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return PaymentsDataModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<PaymentReport> listModel) {
        // The fragment observes the list itself, so updates go to the Observer implementation it
        // inherits from the base class.
        listModel.getRecordList().observe(this, this);
    }

    @Override
    public AbstractHomeReportAdapter<PaymentReport> getRecordAdapter(List<PaymentReport> data) {
        return new PaymentDataAdapter(data);
    }

    @Override
    public void onClickAction(View view, GeneralDataReportModel<PaymentReport> listModel, PaymentReport object, MotionEvent evt){
        // Both action-button branches are empty, so a tap only logs the record.
        Log.v("ORDER OPEN", ""+object);
        if(view.getId() == R.id.actionButton){
        }else if(view.getId() == R.id.actionButton2){
        }
    }

    @Override
    public void updateOtherViews(ServerCallResponse<List<PaymentReport>> incomingServerResponse) {

    }

}
