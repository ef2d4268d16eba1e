/*
 * Shows printer names as rows, one string per row in the printer_type layout. Rows are recycled
 * through a view holder stored in the row's tag, so the text view lookup runs once per inflated
 * row.
 */
package com.daldevex.storeharmony.stocker.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daldevex.storeharmony.stocker.R;

import java.util.List;

public class DefaultPrinterAdapter extends ArrayAdapter {

    private List<String> printerList;

    private final LayoutInflater inflater;

    public DefaultPrinterAdapter(Activity activity, List<String> printerList){
        super(activity, R.layout.printer_type, printerList);

        inflater = LayoutInflater.from(activity.getApplicationContext());

        //practically useless, this list variable is already managed by the parent class ArrayAdapter
        this.printerList = printerList;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Items come from the list passed to the ArrayAdapter constructor, so the cast to String
        // holds for the list this adapter is built with.
        String printer = (String) getItem(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.printer_type, parent, false);

            holder.deviceName = (TextView) convertView.findViewById(R.id.printerType);

            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The text is set on every call because a recycled row would otherwise still show the
        // previous printer's name.
        holder.deviceName.setText(printer);

        return convertView;
    }

    private static class ViewHolder {
        TextView deviceName;
    }

}
