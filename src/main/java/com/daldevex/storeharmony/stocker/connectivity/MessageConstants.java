/*
 * Handler message codes, the Bluetooth enable request code, and the bundle key for toast text,
 * shared by the connectivity classes.
 */
package com.daldevex.storeharmony.stocker.connectivity;

public class MessageConstants {
	
	public final static int BLUETOOTH_REQUEST_CODE = 12;
	public final static int BLUETOOTH_UNSUPPORTED = 0;
	public final static int BLUETOOTH_CONNECTED = 1;
	public final static int CONNECTION_TOAST = 2;
	public final static int BLUETOOTH_ERROR = 10;
	
	public final static String TOAST_TAG = "bluetooth";
	

}
