/*
 * Binds item audit reports into the shared home report feed: the base adapter holds the records
 * and the selection, and each row passes its record and the selected record to the holder.
 */
package com.daldevex.storeharmony.stocker.inventory.adapters;

import com.daldevex.storeharmony.api.model.ItemAuditReport;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class ItemAuditReportAdapter extends AbstractHomeReportAdapter<ItemAuditReport> {

	public ItemAuditReportAdapter(List<ItemAuditReport> data) {
		super(data);
	}

	@Override
	public void onBindViewHolder(HomeReportFeedViewHolder holder, final int position){
		holder.updateItemAuditReport(this.getRecord(position), getSelectedRecord());
	}
}
