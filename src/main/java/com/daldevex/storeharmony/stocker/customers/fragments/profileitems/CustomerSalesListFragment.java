/*
 * Lists the customer's sales history items from the shared CustomerProfileDataModel in the base
 * profile list. A tapped item is posted to the model as the selected sale. The observer in
 * bindSelection pushes that value into the adapter, so the adapter's highlight follows the model.
 */
package com.daldevex.storeharmony.stocker.customers.fragments.profileitems;

import androidx.lifecycle.Observer;

import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.stocker.customers.fragments.CustomerProfileMasterFragment;
import com.daldevex.storeharmony.stocker.customers.models.CustomerProfileDataModel;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.invoices.model.SalesListAdapter;

import java.util.List;

public class CustomerSalesListFragment extends CustomerProfileMasterFragment<OrderHistoryItem> {

    @Override
    public void bindModel(CustomerProfileDataModel theModel) {
        // The fragment is the owner here, so this observer is removed only when the fragment
        // itself is destroyed, not when its view is.
        theModel.getSalesHistoryItems().observe(this, this);
    }


    @Override
    public AbstractHomeReportAdapter<OrderHistoryItem> getRecordAdapter(List<OrderHistoryItem> theList) {
        return new SalesListAdapter(theList);
    }

    @Override
    public void bindSelection(CustomerProfileDataModel theModel, AbstractHomeReportAdapter<OrderHistoryItem> theAdapter) {
        theModel.getSelectedSalesItem().observe(getViewLifecycleOwner(), new Observer<OrderHistoryItem>() {
            @Override
            public void onChanged(OrderHistoryItem selectedReport) {
                theAdapter.setSelectedRecord(selectedReport);
            }
        });
    }

    @Override
    public void onClickAction(CustomerProfileDataModel theModel, OrderHistoryItem theRecord) {
        theModel.postSelectedSalesItem(theRecord);
    }
}
