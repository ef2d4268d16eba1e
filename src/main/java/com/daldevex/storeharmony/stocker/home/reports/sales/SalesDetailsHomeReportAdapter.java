/*
 * Binds sales report detail rows to the shared home report feed: the constructor hands the list to
 * the base adapter, and each bind fetches the record at the given position with getRecord and
 * passes it straight to the holder's update.
 */
package com.daldevex.storeharmony.stocker.home.reports.sales;

import com.daldevex.storeharmony.api.model.SalesReportDetailsSummary;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class SalesDetailsHomeReportAdapter extends AbstractHomeReportAdapter<SalesReportDetailsSummary> {
    public SalesDetailsHomeReportAdapter(List<SalesReportDetailsSummary> salesSummary) {
        super(salesSummary);
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int i) {
        SalesReportDetailsSummary salesDetailsSummary = getRecord(i);
        holder.update(salesDetailsSummary);
    }
}
