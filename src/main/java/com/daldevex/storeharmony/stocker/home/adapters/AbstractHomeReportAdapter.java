/*
 * Base RecyclerView adapter that keeps its rows in an in-memory list and remembers one selected
 * record. It builds HomeReportFeedViewHolder rows that share one Picasso instance and the current
 * click listener. Subclasses supply onBindViewHolder and may override getRowView to use another
 * layout. Each list change sends the matching RecyclerView notification.
 */
package com.daldevex.storeharmony.stocker.home.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractHomeReportAdapter<T> extends RecyclerView.Adapter<HomeReportFeedViewHolder> {

    private T selectedRecord;
    private RecordSelectionListener clickListener;
    private static Picasso picasso;

    /**
     * Order rule: add(T) puts an item at the front, while add(List) and the constructor append at
     * the end.
     */
    private final ArrayList<T> mSortedList = new ArrayList<>();

    public AbstractHomeReportAdapter(List<T> items){
        add(items);
    }

    public RecordSelectionListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(RecordSelectionListener clickListener) {
        this.clickListener = clickListener;
    }

    public void add(T item) {
        // For example, with [A, B], add(C) gives [C, A, B] and animates an insert at position 0.
        mSortedList.add(0, item);
        notifyItemInserted(0);
    }
    /**
     * Every row is redrawn so that both the old and new selection can change their look.
     */
    public void setSelectedRecord(T newRecord){
        selectedRecord = newRecord;
        notifyDataSetChanged();
    }
    public void update(T item) {
        // Matching uses equals(), so an updated copy that equals the old item replaces it at the
        // same index.
        int position = mSortedList.indexOf(item);
        if (position >= 0) {
            mSortedList.remove(position);
            mSortedList.add(position, item);
        }
        notifyItemChanged(position);
    }
    public T getSelectedRecord() {
        return selectedRecord;
    }
    public void remove(T item) {
        // The index is taken before removal because the item can no longer be found afterwards;
        // only the first equal element is removed.
        int position = mSortedList.indexOf(item);
        mSortedList.remove(item);
        if (position >= 0) {
            notifyItemRemoved(position);
        }
    }

    public void add(List<T> items) {
        // For example, with 3 rows, adding 2 items notifies an insert of 2 starting at position 3.
        int newStartPos = mSortedList.size();
        mSortedList.addAll(items);
        notifyItemRangeInserted(newStartPos, items.size());
    }
    public void remove(List<T> items) {
        for (T item : items) {
            mSortedList.remove(item);
        }
    }
    public void replaceAll(List<T> items) {
        mSortedList.clear();
        mSortedList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public HomeReportFeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getRowView(LayoutInflater.from(parent.getContext()), parent);
        // One Picasso instance is built on the application context and shared by every view
        // holder of every such adapter.
        if (picasso == null) {
            picasso = new Picasso.Builder(parent.getContext().getApplicationContext()).build();
        }
        return new HomeReportFeedViewHolder(view, clickListener, picasso);
    }
    public View getRowView(LayoutInflater inflator, ViewGroup parent){
        return inflator.inflate(R.layout.adapter_home_salesdetails_view, parent, false);
    }
    public T getRecord(int position) {
        return mSortedList.get(position);
    }
    @Override
    public int getItemCount() {
        return mSortedList.size();
    }
}
