package com.daldevex.storeharmony.stocker.abstraction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldevex.storeharmony.stocker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @param <T> The class type to use as the list item inner workings
 *
 *            This is a base list adapter you can extend to define your own ListView adapter
 *            You will define a class that extends this class and also feed it the type of the list
 *            type you want to work on. NOTE: You must be sure to override
 *            {@link #updateRow(Object, ListItemViewHolder)} this method so you can provide the data contents and customization you need for that list row
 */
public abstract class AbstractListAdapter<T> extends BaseAdapter {

    /**
     * The master list collection that will be used to fetch data
     */
    private final ArrayList<T> mSortedList = new ArrayList<>();
    private Context context;

    /**
     * The passed items are copied into this adapter's own list, so later changes to that list do
     * not show here.
     */
    public AbstractListAdapter(Context context, List<T> data) {
        this.context = context;
        add(data);
    }

    /**
     * Adds new items to the list and updates the rows
     */
    public void add(T reading) {
        // A single item goes to the front and shows as row 0. add(List) appends at the end
        // instead.
        mSortedList.add(0, reading);
        notifyDataSetChanged();
    }


    /**
     * Removes items from the list and updates the rows
     */
    public void remove(T reading) {
        int pos = mSortedList.indexOf(reading);

        // Only the first equal item is dropped. An item not in the list leaves it unchanged.
        mSortedList.remove(reading);
        notifyDataSetChanged();
    }

    /**
     * Adds the passed list of items to the list and refreshes the rows
     */
    public void add(List<T> data) {
        int start = mSortedList.size();
        mSortedList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Remove the passed list of items from the main list
     */
    public void remove(List<T> data) {
        // Each entry removes only its first equal match in the list.
        for (T item : data) {
            mSortedList.remove(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the main list collection and fills it with the passed list items
     */
    public void replaceAll(List<T> data) {
        // Clearing first means an empty list leaves the adapter with no rows.
        mSortedList.clear();
        mSortedList.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * This method will be used to write the logic for updating data in a row view. NOTE: Everything you do in here will be processed on the UI/main thread so be careful
     *
     * @param dataItem the data that will be used to populate the view
     * @param holder   The holder util
     */
    public abstract void updateRow(T dataItem, ListItemViewHolder holder);

    @Override
    public int getCount() {
        return mSortedList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSortedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so an item's id shifts whenever another item is added at the
        // front.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemViewHolder viewHolder;
        View returnedView;
        Object item = getItem(position);


        // A view is inflated only when the ListView has none to recycle. Recycled views carry
        // their holder in the tag set below.
        if (convertView == null) {
            viewHolder = new ListItemViewHolder();
            returnedView = LayoutInflater.from(context).inflate(R.layout.adapter_simple_list, parent, false);

            TextView recordHeader = returnedView.findViewById(R.id.recordHeader);
            TextView recordInfo = returnedView.findViewById(R.id.recordInfo);

            viewHolder.recordHeader = recordHeader;
            viewHolder.position = position;
            viewHolder.recordInfo = recordInfo;

            returnedView.setTag(viewHolder);
        } else {
            returnedView = convertView;
            viewHolder = (ListItemViewHolder) convertView.getTag();
        }

        // This runs for new and recycled rows alike, so updateRow must set every field it uses or
        // old row data stays visible.
        updateRow((T) item, viewHolder);

        return returnedView;
    }

    /**
     * Keeps one row's two text views so they are looked up once per inflated view, not on every
     * bind.
     */
    public static final class ListItemViewHolder {

        public int position;
        public TextView recordHeader;
        public TextView recordInfo;
    }
}
