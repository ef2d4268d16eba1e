/*
 * Backs a RecyclerView of store rows with one in-memory list that the add, remove and replace
 * methods edit and the bind methods read. Rows are inflated from adapter_store_listview and handed
 * to StoreProfileViewHolder along with the current click listener, and each bound row's container
 * is tagged with its Store. Only add(List), replaceAll and update notify the RecyclerView. The
 * single-item add and remove, and remove(List), change the list silently, so callers need update()
 * afterwards for the screen to match.
 */
package com.daldevex.storeharmony.stocker.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.interfaces.OnBottomReachedListener;
import com.daldevex.storeharmony.stocker.interfaces.WeakObserverImpl;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class StoreAccountListAdapter extends RecyclerView.Adapter<StoreProfileViewHolder> implements WeakObserverImpl{


    /**
     * The list actually displayed: getItemCount and onBindViewHolder read it, and items keep their
     * insertion order.
     */
    private final ArrayList<Store> mSortedList;
    private LayoutInflater inflater;
    private RecordSelectionListener clickListener;
    private OnBottomReachedListener onBottonReached;
    List<Store> salesRecords = new ArrayList<>();

    public StoreAccountListAdapter(Context context, List<Store> salesRecords) {
        mSortedList = new ArrayList<>();
        // The inflater comes from the application context, so the adapter keeps no reference to
        // the passed activity context.
        inflater = LayoutInflater.from(context.getApplicationContext());
        add(salesRecords);
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottonReached){
        this.onBottonReached = onBottonReached;
    }

    @Override
    public void update(){
        notifyDataSetChanged();
    }

    /**
     * Keeps salesRecords and shows them in place of the displayed rows.
     */
    public void setStoreRecords(List<Store> salesRecords) {
        this.salesRecords = salesRecords;
        replaceAll(salesRecords);
    }

    public RecordSelectionListener getClickListener() {
        return clickListener;
    }

    /**
     * Only view holders created after this call get the new listener, since onCreateViewHolder
     * passes it in when each holder is built.
     */
    public void setClickListener(RecordSelectionListener clickListener) {
        this.clickListener = clickListener;
    }

    public void add(Store model) {
        mSortedList.add(model);
    }

    public void remove(Store model) {
        mSortedList.remove(model);
    }

    /**
     * Example: with 3 rows, adding 2 notifies positions 3 and 4 as inserted.
     */
    public void add(List<Store> models) {
        int currentSize = mSortedList.size();
        mSortedList.addAll(models);
        notifyItemRangeInserted(currentSize, models.size());
    }

    /**
     * Each model removes its first element that is equal to it by equals, and a model that is not
     * present is ignored.
     */
    public void remove(List<Store> models) {
        for (Store model : models) {
            mSortedList.remove(model);
        }
    }

    public void replaceAll(List<Store> models) {
        mSortedList.clear();
        mSortedList.addAll(models);
        notifyDataSetChanged();
    }


    @Override
    public StoreProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.adapter_store_listview, parent, false);
        StoreProfileViewHolder viewHolder = new StoreProfileViewHolder(view, clickListener);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(StoreProfileViewHolder holder, int position) {
        final Store data = mSortedList.get(position);
        // Tagging the container lets click handling recover the row's Store from the view itself.
        holder.getContainer().setTag(data);
        holder.updateContent(data);
    }

    @Override
    public int getItemCount() {
        return mSortedList.size();
    }


}
