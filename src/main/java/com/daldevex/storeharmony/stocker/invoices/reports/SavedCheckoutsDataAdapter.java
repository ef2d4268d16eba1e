/*
 * Lists the orders saved through the application's KeepDataEntityManager in SalesInvoiceViewHolder
 * rows, with the last sequence shown first. The count of saved OrderWrapper entities is taken
 * once, in the constructor. Each bind loads one entity by sequence index. Row taps go to the
 * OrderClickListener passed in.
 */
package com.daldevex.storeharmony.stocker.invoices.reports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.activities.OrderClickListener;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;

public class SavedCheckoutsDataAdapter extends RecyclerView.Adapter<SalesInvoiceViewHolder> {

    private LayoutInflater inflater;
    private KeepDataEntityManager keepManager;
    private int recordSize;
    private OrderClickListener listener;

    public SavedCheckoutsDataAdapter(Context context, OrderClickListener listener) {
        inflater = LayoutInflater.from(context);
        keepManager = MyApplication.getInstance().geteManager();
        this.listener = listener;
        // The count is a snapshot. Orders saved or removed later do not show until a new adapter
        // is created.
        recordSize = keepManager.countEntities(OrderWrapper.class);
    }

    @Override
    public SalesInvoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sales_report_list, parent, false);
        SalesInvoiceViewHolder dataRowView = new SalesInvoiceViewHolder(view, listener);
        return dataRowView;
    }

    @Override
    public void onBindViewHolder(final SalesInvoiceViewHolder holder, int position) {
        // Newest saved orders are shown first
        OrderWrapper st = keepManager.loadEntityBySequence(OrderWrapper.class, recordSize - 1 - position);
        // setObject also stores the order, so tapping this row reports it.
        holder.setObject(st);
    }

    @Override
    public int getItemCount() {
        return recordSize;
    }

}
