/*
 * Supplies the row layout and the binding for order items on the return screen. The list handling
 * comes from AbstractHomeReportAdapter. Each bind passes the item at that position, together with
 * the adapter's selected record, to the holder's edit binding.
 */
package com.daldevex.storeharmony.stocker.invoices.returns;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class InvoiceReturnEditAdapter extends AbstractHomeReportAdapter<OrderItemRequest> {

    public InvoiceReturnEditAdapter(List<OrderItemRequest> objects) {
        super(objects);
        MyApplication.getInstance();
    }

    @Override
    public View getRowView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return inflater.inflate(R.layout.adapter_invoice_return_row, parent, false);
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        OrderItemRequest currentItem = getRecord(position);
        holder.updateOrderItemRequestForEdit(currentItem, getSelectedRecord());
    }
}
