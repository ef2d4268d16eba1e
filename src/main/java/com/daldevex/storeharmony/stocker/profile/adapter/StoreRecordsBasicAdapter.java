/*
 * Shows stores through the shared home-report adapter, passing each row's store and the
 * preselected store to the view holder so the row is drawn against that selection.
 */
package com.daldevex.storeharmony.stocker.profile.adapter;

import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class StoreRecordsBasicAdapter extends AbstractHomeReportAdapter<Store> {

    public StoreRecordsBasicAdapter(List<Store> records, Store selectedRecord) {
        super(records);
        setSelectedRecord(selectedRecord);
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        final Store data = this.getRecord(position);
        holder.updateStoreInfo(data, getSelectedRecord());
    }
}
