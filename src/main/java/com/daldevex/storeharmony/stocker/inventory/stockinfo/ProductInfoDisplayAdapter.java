/*
 * Turns a list of ProductProp title and value pairs into rows of the given layout, writing each
 * pair into the row's propTitle and propValue TextViews. ArrayAdapter holds the list and supplies
 * getItem and the count.
 */
package com.daldevex.storeharmony.stocker.inventory.stockinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daldevex.storeharmony.stocker.R;

import java.util.List;

public class ProductInfoDisplayAdapter extends ArrayAdapter<ProductProp> {

    private Context context;
    private int resourceId;


    /**
     * The newsfeed flag is accepted but never read.
     */
    public ProductInfoDisplayAdapter(Context context, int resourceId, List<ProductProp> objects, boolean newsfeed) {
        super(context, resourceId, objects);
        this.context = context;
        this.resourceId = resourceId;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProductProp propItem = getItem(position);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Get rowView from inflater, or reuse the recycled one
        View rowView;

        ViewHolder viewholder = null;

        // A row is inflated only when no recycled view is offered. Its two TextViews are found
        // once and stored as the row's tag in a ViewHolder, so a reused row skips findViewById and
        // only has its text replaced.
        if (convertView == null){

            viewholder = new ViewHolder();
            rowView = inflater.inflate(this.resourceId, null);

            viewholder.titleView = (TextView) rowView.findViewById(R.id.propTitle);

            viewholder.valueView = (TextView) rowView.findViewById(R.id.propValue);

            rowView.setTag(viewholder);

        } else {
            viewholder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }

        viewholder.titleView.setText(propItem.getTitle());

        viewholder.valueView.setText(propItem.getValue());

        return rowView;
    }

    private class ViewHolder {

        public TextView titleView;
        public TextView valueView;

    }
}
