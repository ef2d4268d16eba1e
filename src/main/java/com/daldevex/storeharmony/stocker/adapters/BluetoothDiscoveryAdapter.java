/*
 * Turns a list of Bluetooth devices into rows showing each device's name and hardware address,
 * using the discovery_dialog layout for every row. Rows are recycled through a view holder stored
 * in the row's tag, so the two text view lookups run once per inflated row.
 */
package com.daldevex.storeharmony.stocker.adapters;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daldevex.storeharmony.stocker.R;

import java.util.ArrayList;

public class BluetoothDiscoveryAdapter extends ArrayAdapter {

    private ArrayList<BluetoothDevice> mDeviceList;

    private final LayoutInflater inflater;

    public BluetoothDiscoveryAdapter(Activity activity, ArrayList<BluetoothDevice> mDeviceList){
        super(activity, R.layout.discovery_dialog, mDeviceList);

        // The inflater is built from the application context rather than the activity, so rows are
        // not styled with the activity's theme.
        inflater = LayoutInflater.from(activity.getApplicationContext());

        //practically useless, this list variable is already managed by the parent class ArrayAdapter
        this.mDeviceList = mDeviceList;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        BluetoothDevice device = (BluetoothDevice) getItem(position);

        // A null convertView means no recycled row is available, so one is inflated and its holder
        // is attached with setTag; otherwise the holder from the earlier inflation is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.discovery_dialog, parent, false);

            holder.deviceName = (TextView) convertView.findViewById(R.id.deviceName);
            holder.deviceAddress = (TextView) convertView.findViewById(R.id.deviceAddress);

            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        // getName can return null for a device whose name is not yet known, and setText then shows
        // an empty field.
        holder.deviceName.setText(device.getName());
        holder.deviceAddress.setText(device.getAddress());

        return convertView;
    }

    private static class ViewHolder {
        TextView deviceName, deviceAddress ;
    }

}
