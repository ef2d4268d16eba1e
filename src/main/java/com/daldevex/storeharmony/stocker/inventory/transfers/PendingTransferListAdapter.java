/*
 * Binds each pending transfer group to the shared home report row holder, passing the row's record
 * and the adapter's selected record. The base adapter stores the list and the selection.
 */
package com.daldevex.storeharmony.stocker.inventory.transfers;

import com.daldevex.storeharmony.api.model.InventoryDelegateGroupInfo;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class PendingTransferListAdapter extends AbstractHomeReportAdapter<InventoryDelegateGroupInfo> {


    public PendingTransferListAdapter(List<InventoryDelegateGroupInfo> dataList) {
        super(dataList);
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        holder.updateInventoryDelegateGroupInfo(getRecord(position), getSelectedRecord());
    }


}
