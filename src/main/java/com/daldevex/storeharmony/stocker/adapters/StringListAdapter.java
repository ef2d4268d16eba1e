package com.daldevex.storeharmony.stocker.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/*
 * Simple String adapter with a layout resource given by the caller.
 *
 * This is not a reusable adapter for any type; it fills in
 * a simple String list.
 */

public class StringListAdapter extends ArrayAdapter<String> implements AdapterMarker {

    /**
     * getCount() and getItem() read this field rather than the list ArrayAdapter was built with.
     */
    public List<String> listOStrings;

    public StringListAdapter(Context context, int resource, List<String> objects) {
        //The layout resource must be a TextView, as ArrayAdapter expects
        super(context, resource, objects);

        listOStrings = objects;
    }

    @Override
    public int getCount() {
        return listOStrings.size();

    }

    @Override
    public String getItem(int position) {
        return listOStrings.get(position);
    }

    /**
     * Only this field is swapped. The new list shows after notifyDataSetChanged().
     */
    @Override
    public void setList(List list) {
        listOStrings = list;
        notifyDataSetChanged();
    }
}
