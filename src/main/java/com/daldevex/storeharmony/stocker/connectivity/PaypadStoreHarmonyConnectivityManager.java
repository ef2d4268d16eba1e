/*
 * Tracks broadcast receivers for the payment terminal's intent action and records the pending
 * terminal request. Each added receiver is registered for that one action and kept in a list, so
 * registerOnResume can register them again and disconnectAll can unregister them together.
 * connectAndInitialize and connectAndAcceptPayment store the pending action as a string. The
 * payment call also stores the account holder type and the amount, converted from hundredths and
 * formatted.
 */
package com.daldevex.storeharmony.stocker.connectivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.util.Log;
import android.widget.Toast;

import com.daldevex.droid.utils.tools.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PaypadStoreHarmonyConnectivityManager {
	private String btAddress;
	private final Activity ctx;
	/**
	 * Mirrors the receivers added through addReciever; disconnectReceiver and disconnectAll remove
	 * entries as they unregister them.
	 */
	private List<BroadcastReceiver> receivers;
	private boolean initialized;
	private String amountPayableStr;
	private String accountHolderType;
	private String action;


	public PaypadStoreHarmonyConnectivityManager(Activity ctx, String btAddress) {
		this.ctx = ctx;
		this.btAddress = btAddress;
		this.receivers = new ArrayList<BroadcastReceiver>();
	}

	public void addReciever(final BroadcastReceiver reciever) {
		IntentFilter intentFilter = new IntentFilter("com.esl.paypadlib");
		ctx.registerReceiver(reciever, intentFilter);
		
		this.receivers.add(reciever);
		Log.v("Receiver", "Adding Receiver: " + reciever);
	}

	public void connectAndInitialize() {
		action = "init";        
	}

	/**
	 * Only receivers in the list are unregistered, so a receiver that was never added, or is
	 * already removed, is ignored instead of making Android throw.
	 */
	public void disconnectReceiver(final BroadcastReceiver reciever) {
		if (receivers.contains(reciever)) {
			receivers.remove(reciever);
			Log.v("Receiver", " removing receiver");
			ctx.unregisterReceiver(reciever);
		}
	}

	/**
	 * Registers every tracked receiver again without changing the list; after disconnectAll the
	 * list is empty, so this registers nothing.
	 */
	public void registerOnResume() {
		for (BroadcastReceiver reciever : receivers) {
			IntentFilter intentFilter = new IntentFilter("com.esl.paypadlib");
			ctx.registerReceiver(reciever, intentFilter);
		}
	}

	public void disconnectAll() {
		Log.v("Receiver", "Unregistering " + receivers.size() + "receivers");
		for (BroadcastReceiver reciever : receivers) {
			ctx.unregisterReceiver(reciever);
		}
		receivers.clear();
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}


	public void connectAndAcceptPayment(String accountHolderType, Long valueToFormat, final ConnectionStatusListener connectionListener) {
		Log.v("Payment:", accountHolderType);
		Log.v("Payment:", valueToFormat + "");
		Log.v("Payment:", "" + CommonUtils.formatToOrdinaryViewable(valueToFormat));
		// The Long is in hundredths, so 12345 becomes 123.45. The cast unboxes it, so null is not
		// accepted.
		double valueTopay = ((double)valueToFormat)/100.0;
		String pay = CommonUtils.formatToWholeViewableWithoutComma(valueTopay);
		Log.v("Payment:", pay);
		
		this.amountPayableStr = pay;
		this.accountHolderType = accountHolderType;
		action = "acceptpayment";
	}

	/**
	 * Posted to the UI thread so it can be called from background threads; it uses the application
	 * context.
	 */
	private void showToast(final String text) {
		ctx.runOnUiThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(ctx.getApplicationContext(),
						text, Toast.LENGTH_SHORT);
				toast.show(); 
			}
		});
	}

	public void OnConnectionEstablished() {
	}

	public void activate(String document) {

	}

	public static interface ConnectionStatusListener {
		public void onConnectionOk();
		
		public void onConnectionFailed(String status);
	}
}
