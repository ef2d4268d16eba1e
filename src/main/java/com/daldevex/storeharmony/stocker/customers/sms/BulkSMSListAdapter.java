/*
 * Binds bulk SMS records to the shared home report rows and reuses the list handling of
 * AbstractHomeReportAdapter.
 */
package com.daldevex.storeharmony.stocker.customers.sms;

import com.daldevex.storeharmony.api.model.MessageBulk;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class BulkSMSListAdapter extends AbstractHomeReportAdapter<MessageBulk> {
    public BulkSMSListAdapter(List<MessageBulk> myDataset) {
        super(myDataset);
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        // The current selection is passed with each item so the holder can compare the two when it
        // draws the row.
        final MessageBulk item = getRecord(position);
        holder.updateBulkMessageView(item, getSelectedRecord());
    }
}
