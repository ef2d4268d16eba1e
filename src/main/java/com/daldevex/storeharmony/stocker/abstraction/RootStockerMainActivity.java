/*
 * Adds Bluetooth receipt printing to the main stocker activities. connectToPrinter asks the system
 * to turn Bluetooth on if needed and cancels any discovery. It then opens an RFCOMM socket to the
 * printer whose address comes from the store's feature set, builds a receipt request for the
 * formatter and writes to the stream. When the enable request returns RESULT_OK, onActivityResult
 * runs connectToPrinter again.
 */
package com.daldevex.storeharmony.stocker.abstraction;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.Toast;

import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.stocker.interfaces.PrinterFormatter;
import com.daldevex.storeharmony.stocker.printing.BluetoothPrinterManager;
import com.daldevex.storeharmony.stocker.printing.PrintRequest;

import java.io.OutputStream;

public abstract class RootStockerMainActivity  extends BaseActivity{

    public static int REQUEST_TAKE_PHOTO = 1;
    public static int CAPTURE_IMAGE = 100;
    public static int REQUEST_ENABLE_BT = 2;

    private PrinterFormatter formatter;

    private BluetoothSocket mBluetoothSocket;

    BluetoothAdapter mBluetoothAdapter;

    private BluetoothDevice mBluetoothDevice;

    private OutputStream mOutputStream;

    /**
     * Only starts the system enable prompt and does not wait for it, so the caller carries on
     * while Bluetooth may still be off.
     */
    public void enableBluetooth() {

        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        if (!mBluetoothAdapter.isEnabled()) {

            Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

            startActivityForResult(enableBT, REQUEST_ENABLE_BT);

        }
    }

    public void connectToPrinter() {

        enableBluetooth();

        // Discovery is cancelled first because an active scan slows down RFCOMM connections.
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }

        connectToSocket(formatter);

    }

    /**
     * Every failure here, from a missing or short printer id to a refused connection, is caught
     * and reported with the same no-printer toast. The finally block then closes the stream and
     * socket and swallows any error from closing.
     */
    private void connectToSocket(PrinterFormatter formatter) {

        try {

            mBluetoothDevice = getBluetoothDevice();
            mBluetoothSocket = mBluetoothDevice.createRfcommSocketToServiceRecord(BluetoothPrinterManager.SPP_UUID);
            mBluetoothSocket.connect();
            mOutputStream = mBluetoothSocket.getOutputStream();

            PrintRequest printRequest = new PrintRequest();

            // Each print request gets a fresh random UUID as its receipt id.
            printRequest.setReceiptId(CommonRandomUtil.getRandomUUID());

            formatter.fullReceipt(printRequest);

            mOutputStream.write(new byte[]{});
            mOutputStream.flush();

            mOutputStream.write(new byte[]{});
            mOutputStream.flush();

            Toast.makeText(this, "Done!!", Toast.LENGTH_SHORT).show();


        } catch (Exception e) {

            Toast.makeText(this, "No Available Bluetooth Printer", Toast.LENGTH_LONG).show();

            e.printStackTrace();

        } finally {
            try {
                mOutputStream.close();
                mBluetoothSocket.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private BluetoothDevice getBluetoothDevice() {

        HarmonyGlobalContext context = this.initSharedPreferences();
        Features features = context.getFeaturesSet();

        // A null id, or one shorter than 17 characters, makes the substring call below throw, and
        // connectToSocket catches it.
        String btAddress = features.getBtPrinterId();

        // The device address is the last 17 characters of the stored printer id
        btAddress = btAddress.substring(btAddress.length() - 17);

        // getRemoteDevice rejects a malformed address with IllegalArgumentException, which
        // connectToSocket also catches.
        BluetoothDevice mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(btAddress);

        return mBluetoothDevice;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries the connection only after the user accepts the enable prompt started by
        // enableBluetooth; other results are ignored.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {

            connectToPrinter();

        }
    }

}
