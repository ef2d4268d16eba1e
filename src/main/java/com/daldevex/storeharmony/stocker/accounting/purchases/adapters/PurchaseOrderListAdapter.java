/*
 * Shows purchase orders in the home report feed list. It reuses AbstractHomeReportAdapter for
 * record storage and selection, and supplies only the binding for each row.
 */
package com.daldevex.storeharmony.stocker.accounting.purchases.adapters;

import com.daldevex.storeharmony.api.model.PurchaseOrder;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class PurchaseOrderListAdapter extends AbstractHomeReportAdapter<PurchaseOrder> {

    public PurchaseOrderListAdapter(List<PurchaseOrder> purchaseOrders) {
        super(purchaseOrders);
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder viewHolder, int i) {
        viewHolder.updatePurchaseOrder(getRecord(i), getSelectedRecord());
    }

}
