/*
 * Callback that receives the chosen list index, the device type the dialog was opened for, and an
 * extra tag.
 */
package com.daldevex.storeharmony.stocker.connectivity;

import com.daldevex.storeharmony.stocker.interfaces.DialogListSelectionListener;

public interface BluetoothDevicesListClickListener extends DialogListSelectionListener<DeviceConnectType>{
	public void onListItemSelected (int selectedIndex, DeviceConnectType typeToconnectTo, Object tag);
}
