/*
 * Lists nearby Bluetooth devices in a picker dialog, acting as both the list's data adapter and
 * its selection callback. Devices arrive by two paths: bonded devices added by
 * discoverBondedDevices, and devices reported by the ACTION_FOUND broadcast while a scan runs.
 * Both paths dedupe by address into two static parallel lists. The receiver must be registered
 * with registerReceiver for scan results to reach the list, and unregistered with
 * unRegisterReceiver later. If Bluetooth is off, the system enable request is launched with the
 * request code from MessageConstants, and a choice from the dialog cancels the scan and closes the
 * dialog.
 */
package com.daldevex.storeharmony.stocker.connectivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothConnectivityManagerAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, BluetoothDevicesListClickListener {
    /**
     * Set by connectToDevice.
     */
    private String kobobit;

    private Handler handler;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Computed once in the constructor; false when the platform has no default adapter, in which
     * case mBluetoothAdapter is null.
     */
    private boolean supported;
    private Activity ctx;
    
    /**
     * Static, so every instance of this adapter shares one device list, and entries stay for the
     * life of the process.
     */
    public static List<BluetoothDevice> devicesNames = new ArrayList<BluetoothDevice>();
    /**
     * Runs parallel to devicesNames, index for index; here it only serves the duplicate check by
     * address.
     */
    public static List<String> devicesAddress= new ArrayList<String>();
    private Set<BluetoothDevice> pairedDevices;
    /**
     * Holds the most recent dialog from connectToDevice or a select method; each call replaces it,
     * and selection dismisses it.
     */
    private AlertDialog chooselistDialog; 

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.v("Bluetooth Message: ", action);


            if(BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A device reported twice in one scan, or already added as bonded, is skipped, so
                // each address appears once.
                if(!devicesAddress.contains(device.getAddress())) {
                    devicesNames.add(device);
                    devicesAddress.add(device.getAddress());
                    // Asks the remote device for its service UUIDs; the answer comes back later as
                    // an ACTION_UUID broadcast.
                    device.fetchUuidsWithSdp();
                    // Refreshes any list view bound to this adapter so the new row shows while the
                    // dialog is open.
                    notifyDataSetChanged();
                	
                }
            }
            
            if(BluetoothDevice.ACTION_UUID.equals(action)) {
            	Log.v("Bluetooth UUID: ", "" + intent.getParcelableExtra(BluetoothDevice.EXTRA_UUID));
            }
        }
    };
    
    /**
     * The handler receives the failure messages built below; the activity is used for toasts,
     * dialogs, inflating rows and registering the receiver.
     */
    public BluetoothConnectivityManagerAdapter(Handler handler, Activity ctx) {
    	this.ctx = ctx;
    	this.handler = handler;
    	mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    	supported = (mBluetoothAdapter != null);
    }
    
    public boolean isBluetoothSupported() {
    	return supported;
    }
    
    /**
     * Calls the adapter directly, so it throws when Bluetooth is unsupported; the callers here
     * check isBluetoothSupported first.
     */
    public boolean isBluetoothEnabled() {
    	return mBluetoothAdapter.isEnabled();
    }
    
    public void  startKobobitCollectionServer() {
    	if(isBluetoothSupported()) {
    		if(isBluetoothEnabled()) {
    			
    		} else {
    			DroidSystemUtils.showToast("Enable Bluetooth Please...", ctx);
    			requestBluetoothAccess();
    		}
    	} else {
    		DroidSystemUtils.showToast("Not Supported", ctx);
    	}
    }
    
    /**
     * Entry point for filling the list: enabled leads to discoverBondedDevices, disabled to the
     * enable request, and no adapter to a toast.
     */
    public void discoverDevicesAround() {
    	if(isBluetoothSupported())
    		if(isBluetoothEnabled()) {
    			discoverBondedDevices();
    		} else {
    			requestBluetoothAccess();
    		}
    	else {
    		DroidSystemUtils
    				.showToast(
    						"Bluetooth not supported. Printers/POS wont work",
    						ctx);
    	}
    }
    
    /**
     * The user's answer arrives in the activity's onActivityResult under BLUETOOTH_REQUEST_CODE,
     * so the list is filled only after another call once Bluetooth is on.
     */
    public void requestBluetoothAccess() {
    	Intent enableBTintent  = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
    	ctx.startActivityForResult(enableBTintent, MessageConstants.BLUETOOTH_REQUEST_CODE);
    }
    
    public void discoverBondedDevices() {
        if(isBluetoothSupported() && isBluetoothEnabled()) {
        	// startDiscovery returns at once, and found devices reach the list later through
        	// mReceiver, while bonded devices are added right away below.
        	mBluetoothAdapter.startDiscovery();
        	Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        	// If there are paired devices
        	if (pairedDevices.size() > 0) {
        	    // Loop through paired devices
        	    for (BluetoothDevice device : pairedDevices) {
        	    	Log.v("bluetooth", "" + device.getName());
        	    	if(!devicesAddress.contains(device.getAddress())) {
        	    		devicesNames.add(device);
        	    		devicesAddress.add(device.getAddress());
        	    		device.fetchUuidsWithSdp();
        	    	}
        	    }
        	}
        }
    }

	@Override
	public int getCount() {
		return devicesNames.size();
	}

	@Override
	public Object getItem(int position) {
		return devicesNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they stay stable only while the list is only appended to.
		return position;
	}
	
	/**
	 * Kept in the row's tag so a recycled row reuses its looked-up views instead of calling
	 * findViewById again.
	 */
	private final static class BluetoothDeviceViewHolder {
        public TextView bluetoothItem;
        public ImageView bluetoothIcon;
        public int position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout itemLayout = (LinearLayout)convertView;
		BluetoothDeviceViewHolder holder =  null;
		final BluetoothDevice wb = (BluetoothDevice) getItem(position);
		if(itemLayout == null) {
			holder = new BluetoothDeviceViewHolder();
			LayoutInflater li = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent; the list places the returned row itself.
			itemLayout = (LinearLayout) li.inflate(R.layout.bluetoothchoiceview, null);
			holder.bluetoothItem = (TextView) itemLayout.findViewById(R.id.bluetoothItem);
			holder.position = position;
			holder.bluetoothIcon = (ImageView)itemLayout.findViewById(R.id.bluetoothIcon);
			itemLayout.setTag(holder);
	
		} else {
			// A recycled row still carries the holder set by setTag when it was first inflated.
			holder = (BluetoothDeviceViewHolder) convertView.getTag(); 
		}
		
		holder.bluetoothIcon.setImageResource(R.drawable.bluetooth);
		
        
        // The name goes on the first line and the address on the second.
        holder.bluetoothItem.setText(wb.getName() + "\n" + wb.getAddress());	
		return itemLayout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final BluetoothDevice wb = (BluetoothDevice) getItem(position);
		if(chooselistDialog != null)
			chooselistDialog.dismiss();
	}
	
	/**
	 * Opens a plain list dialog with this object as both data source and selection listener.
	 */
	public void connectToDevice(String kobobit) {
		this.kobobit = kobobit;
		chooselistDialog = DroidSystemUtils.chooseFromList(ctx, this, this, "Choose supported bluetooth printer...");
		chooselistDialog.show();
	}
	
	
	
	
	/**
	 * A null listener falls back to this adapter. The PAYPAD type and the "MPOS" label go to the
	 * dialog helper with the listener.
	 */
	public void selectPaymentTerminalToUse(
			BluetoothDevicesListClickListener listener) {
		if (listener == null)
			listener = this;
		chooselistDialog = DroidSystemUtils.chooseFromObjectList(ctx, this,
				listener, "Choose Payment Terminal...",
				DeviceConnectType.PAYPAD, "MPOS");
		chooselistDialog.show();
	}
	
	/**
	 * Same as selectPaymentTerminalToUse, but for the PRINTER type with the "PRINTER" label.
	 */
	public void selectAPrinterToConnect(BluetoothDevicesListClickListener listener) {
		if (listener == null)
		listener = this;
		
		chooselistDialog = DroidSystemUtils.chooseFromObjectList(ctx, this, listener, "Choose supported bluetooth printer...", 
				DeviceConnectType.PRINTER, "PRINTER");
		chooselistDialog.show();
	}
	
	/**
	 * The null check lets this run on devices without Bluetooth.
	 */
	public final void cancelDiscovery() {
		if (mBluetoothAdapter != null) {
			mBluetoothAdapter.cancelDiscovery();
		}
	}

	
	public final void dismissDialog() {
        if(chooselistDialog != null)
        	chooselistDialog.dismiss();
	}
	
	public BluetoothDevice getSelectedItem(int pos){
		final BluetoothDevice wb = (BluetoothDevice) getItem(pos);
		return wb;
	}

	@Override
	public void onListItemSelected(int position, DeviceConnectType typeToConnectTo, Object tag) {
		cancelDiscovery();	
		final BluetoothDevice wb = (BluetoothDevice) getItem(position);
		Log.v("Bluetooth", "Selected: " + wb.getAddress());
		dismissDialog();
		
		switch (typeToConnectTo) {
		case PAYPAD:
			
			//Connect to PayPad
			break;
		case PRINTER: 
			
			break;
		default: 
			//Your device is a phone
			break;
		}
	}
	
	/**
	 * Only ACTION_FOUND is in the filter. Pair each call with one unRegisterReceiver, since
	 * Android throws IllegalArgumentException when unregistering a receiver that is not
	 * registered.
	 */
	public void registerReceiver() {
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		ctx.registerReceiver(mReceiver, filter);
	}
	
	public void unRegisterReceiver() {
		ctx.unregisterReceiver(mReceiver);
	}
	
	/**
	 * Sends CONNECTION_TOAST with the text in the bundle under TOAST_TAG; the handler's owner
	 * shows it, and Handler delivery lets this run from any thread.
	 */
	private void connectionFailed() {
        // Send a failure message back to the Activity
        Message msg = handler.obtainMessage(MessageConstants.CONNECTION_TOAST);
        Bundle bundle = new Bundle();
        bundle.putString(MessageConstants.TOAST_TAG, "Unable to connect device");
        msg.setData(bundle);
        handler.sendMessage(msg);
   }

    /**
     * Same pattern, but with the BLUETOOTH_UNSUPPORTED code so the handler can tell it apart.
     */
    private void bluetoothNotSupported() {   
         // Send a failure message back to the Activity
         Message msg = handler.obtainMessage(MessageConstants.BLUETOOTH_UNSUPPORTED);
         Bundle bundle = new Bundle();
         bundle.putString(MessageConstants.TOAST_TAG, "Bluetooth Not Supported on Device");
         msg.setData(bundle);
         handler.sendMessage(msg);
    }
	
	private void connectionLost() {
      // Send a failure message back to the Activity
     Message msg = handler.obtainMessage(MessageConstants.CONNECTION_TOAST);
     Bundle bundle = new Bundle();
     bundle.putString(MessageConstants.TOAST_TAG, "Device connection was lost");
     msg.setData(bundle);
     handler.sendMessage(msg);
 }
    
    
}
