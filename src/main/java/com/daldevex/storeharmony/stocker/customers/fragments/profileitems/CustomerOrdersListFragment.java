/*
 * Lists the customer's mobile order requests from the shared CustomerProfileDataModel in the base
 * profile list. Tapping an order posts it to the model as the selected order. The observer in
 * bindSelection copies the model's selected order into the adapter, so the highlight is driven by
 * the model.
 */
package com.daldevex.storeharmony.stocker.customers.fragments.profileitems;

import androidx.lifecycle.Observer;

import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.stocker.customers.fragments.CustomerProfileMasterFragment;
import com.daldevex.storeharmony.stocker.customers.models.CustomerProfileDataModel;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.invoices.model.OrdersListAdapter;

import java.util.List;

public class CustomerOrdersListFragment extends CustomerProfileMasterFragment<MobileOrderRequest> {

    @Override
    public void bindModel(CustomerProfileDataModel theModel) {
        theModel.getOrderRequests().observe(this, this);
    }


    @Override
    public AbstractHomeReportAdapter<MobileOrderRequest> getRecordAdapter(List<MobileOrderRequest> theList) {
        return new OrdersListAdapter(theList);
    }

    @Override
    public void bindSelection(CustomerProfileDataModel theModel, AbstractHomeReportAdapter<MobileOrderRequest> theAdapter) {
        // Because this observer is tied to the view's lifecycle, it is removed when the view is
        // destroyed, and a recreated view binds a new one to its new adapter.
        theModel.getSelectedOrderItem().observe(getViewLifecycleOwner(), new Observer<MobileOrderRequest>() {
            @Override
            public void onChanged(MobileOrderRequest selectedReport) {
                theAdapter.setSelectedRecord(selectedReport);
            }
        });
    }

    @Override
    public void onClickAction(CustomerProfileDataModel theModel, MobileOrderRequest theRecord) {
        theModel.postSelectedMobileOrderRequest(theRecord);
    }
}
