/*
 * Shows OrderHistoryItem records in a RecyclerView from an in-memory list. The constructor appends
 * the first records. setSalesRecords and replaceAll swap in new content and refresh every row,
 * while add(List) appends and notifies only the inserted range. Binding the last position calls
 * the bottom-reached listener, so its owner can fetch the next page and pass it to add(List). Each
 * row holder gets the RecordSelectionListener that is set when the holder is created.
 */
package com.daldevex.storeharmony.stocker.invoices.reports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.interfaces.OnBottomReachedListener;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class SalesInvoicesCloudDataReportAdapter
        extends RecyclerView.Adapter<SalesInvoicesCloudRecordViewHolder> {

    /**
     * The only source for getItemCount and onBindViewHolder. Items stay in the order they were
     * added, and nothing here sorts them.
     */
    private final ArrayList<OrderHistoryItem> mSortedList = new ArrayList<>();
    private LayoutInflater inflater;
    private OnBottomReachedListener onBottonReached;
    private RecordSelectionListener clickListener;
    List<OrderHistoryItem> salesRecords = new ArrayList<>();

    public SalesInvoicesCloudDataReportAdapter(Context context, List<OrderHistoryItem> records) {
        // The application context is used, so the inflater keeps no reference to the context that
        // was passed in.
        inflater = LayoutInflater.from(context.getApplicationContext());
        // The initial records go through add(List), so records must not be null.
        add(records);
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.onBottonReached = onBottomReachedListener;
    }

    public void setSalesRecords(List<OrderHistoryItem> salesRecords) {
        this.salesRecords = salesRecords;
        replaceAll(salesRecords);
    }

    public RecordSelectionListener getClickListener() {
        return clickListener;
    }

    /**
     * This listener is read only in onCreateViewHolder, so holders created before this call keep
     * the old listener. Set it before rows are created.
     */
    public void setClickListener(RecordSelectionListener clickListener) {
        this.clickListener = clickListener;
    }

    public void add(OrderHistoryItem item) {
        // No notify call is made here, so the caller must tell the RecyclerView about the change.
        mSortedList.add(item);
    }

    public void remove(OrderHistoryItem item) {
        mSortedList.remove(item);
    }

    public void add(List<OrderHistoryItem> models) {
        // Example: with 20 items, adding 10 calls notifyItemRangeInserted(20, 10), which covers
        // positions 20 to 29.
        int initialSize = mSortedList.size();
        mSortedList.addAll(models);
        notifyItemRangeInserted(initialSize, models.size());
    }

    /**
     * Like the single-item remove, this sends no change notice to the RecyclerView.
     */
    public void remove(List<OrderHistoryItem> models) {
        for (OrderHistoryItem model : models) {
            mSortedList.remove(model);
        }
    }

    public void replaceAll(List<OrderHistoryItem> models) {
        mSortedList.clear();
        mSortedList.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Same as replaceAll, but without notifyDataSetChanged, so the rows refresh only when the
     * caller notifies.
     */
    public void replaceAlly(List<OrderHistoryItem> models) {
        mSortedList.clear();
        mSortedList.addAll(models);
    }

    @Override
    public SalesInvoicesCloudRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fragment_sales_reports_cloud_view, parent, false);
        SalesInvoicesCloudRecordViewHolder dataRowView = new SalesInvoicesCloudRecordViewHolder(view, clickListener);
        return dataRowView;
    }

    @Override
    public void onBindViewHolder(final SalesInvoicesCloudRecordViewHolder holder, int position) {
        // Binding the last row signals that more records may be loaded
        if (position == mSortedList.size() - 1) {
            // onBottonReached must be set before the last row is bound, or this call throws.
            // Example: with 25 items, binding position 24 calls onBottomReached(24, 25).
            onBottonReached.onBottomReached(position, mSortedList.size());
        }
        OrderHistoryItem record = mSortedList.get(position);
        // The record is tagged onto the container, so a listener that receives the container can
        // read the record back with getTag.
        holder.getContainer().setTag(record);
        holder.updateContent(record);
    }

    @Override
    public int getItemCount() {
        return mSortedList.size();
    }
}
