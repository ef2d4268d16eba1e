/*
 * Binds OrderHistoryItem records to the home report row holder, using the base adapter's record
 * list, row layout and selection state.
 */
package com.daldevex.storeharmony.stocker.invoices.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class SalesListAdapter extends AbstractHomeReportAdapter<OrderHistoryItem> {


    public SalesListAdapter(List<OrderHistoryItem> orders) {
        super(orders);
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        OrderHistoryItem item=getRecord(position);
        // The selected record goes to the holder with each item, so every row is drawn against the
        // current selection.
        holder.updateOrderHistoryItem(item,getSelectedRecord());
    }

    @Override
    public View getRowView(LayoutInflater inflater, ViewGroup parent) {
        return super.getRowView(inflater,parent);
    }
}
