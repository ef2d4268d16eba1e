/*
 * Shows the customer's payment records from the shared CustomerProfileDataModel in the base
 * profile list. A tap posts the record to the model as the selected payment. The observer in
 * bindSelection then copies the model's selected payment into the adapter, so the highlight
 * follows the model rather than the tap itself.
 */
package com.daldevex.storeharmony.stocker.customers.fragments.profileitems;

import androidx.lifecycle.Observer;

import com.daldevex.storeharmony.api.model.PaymentReport;
import com.daldevex.storeharmony.stocker.customers.fragments.CustomerProfileMasterFragment;
import com.daldevex.storeharmony.stocker.customers.models.CustomerProfileDataModel;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.invoices.model.PaymentDataAdapter;

import java.util.List;

public class CustomerDebtListFragment extends CustomerProfileMasterFragment<PaymentReport> {
    @Override
    public void bindModel(CustomerProfileDataModel theModel) {
        // The fragment is both owner and observer, so it must accept List<PaymentReport>. This
        // registration follows the fragment's lifecycle, while the selection observer follows the
        // view's.
        theModel.getRecordList().observe(this , this);
    }

    @Override
    public AbstractHomeReportAdapter<PaymentReport> getRecordAdapter(List<PaymentReport> theList) {
        return new PaymentDataAdapter(theList);
    }

    @Override
    public void bindSelection(CustomerProfileDataModel theModel, AbstractHomeReportAdapter<PaymentReport> theAdapter) {
        theModel.getSelectedPaymentItem().observe(getViewLifecycleOwner(), new Observer<PaymentReport>() {
            @Override
            public void onChanged(PaymentReport selectedReport) {
                theAdapter.setSelectedRecord(selectedReport);
            }
        });
    }

    @Override
    public void onClickAction(CustomerProfileDataModel theModel, PaymentReport theRecord) {
        theModel.postSelectedPaymentItem(theRecord);
    }
}
