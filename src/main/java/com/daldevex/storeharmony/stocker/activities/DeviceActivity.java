/*
 * An activity that, when created, sets its result to RESULT_CANCELED. A caller that started it for
 * a result therefore receives a cancellation unless a result is set later. It also holds a helper
 * that shows a short toast from any thread, and an array adapter that shows device names in
 * Android's two-line list rows.
 */
package com.daldevex.storeharmony.stocker.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;
import android.widget.TwoLineListItem;

public class DeviceActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before anything else, so closing the activity early still reports a cancelled
        // result.
        setResult(Activity.RESULT_CANCELED);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showToast(final String text) {
        // runOnUiThread runs the toast at once on the UI thread, or posts it there when called
        // from another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showConnectPinpadDialog(){

    }

    private class BluetoothDeviceAdapter extends ArrayAdapter<BluetootDevicePair> {

        public BluetoothDeviceAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_2);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is; a new two-line row is inflated only when there is
            // none to recycle.
            TwoLineListItem twoLineListItem = (TwoLineListItem) convertView;
            if (convertView == null) {
                twoLineListItem = (TwoLineListItem) ((LayoutInflater) DeviceActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(android.R.layout.simple_list_item_2, null);
            }
            BluetootDevicePair bluetootDevicePair = getItem(position);
            // Only the name is placed in the first line; the address is not shown.
            twoLineListItem.getText1().setText(bluetootDevicePair.name);
            return twoLineListItem;
        }
    }

    private class BluetootDevicePair {
        String name;
        String addr;
    }
}
