/*
 * Holds one Bluetooth serial (RFCOMM) link to a printer identified by its hardware address. The
 * constructor finds the default adapter and, only when Bluetooth is on, the remote device.
 * initConnection then opens the socket and exposes its output stream, which callers use to build a
 * PrinterFormatter before passing it to printDocument. printDocument runs the formatter on a
 * background thread, which closes both the stream and the socket when it finishes. A later print
 * therefore needs initConnection again; that method checks the socket's own state rather than
 * trusting the flag alone.
 */
package com.daldevex.storeharmony.stocker.printing;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.widget.TextView;

import com.daldevex.storeharmony.stocker.activities.LogComplaint;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.interfaces.PrinterFormatter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothPrinterManager {

    private static final int INIT_ERROR = -1;
    public static final int INIT_OK = 0;
    /**
     * Serial Port Profile UUID, shared with LogComplaint.
     */
    public final static UUID SPP_UUID = LogComplaint.SPP_UUID;

    private final String printerDeviceAddress;
    private final Activity ctx;
    private boolean supported;
    private boolean connected;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothDevice mmDevice;
    private BluetoothSocket mmSocket;
    private OutputStream mmOutStream;
    private PrinterFormatter document;

    public BluetoothPrinterManager(final Activity ctx, final String printerDeviceAddress) {
        this.ctx = ctx;
        this.printerDeviceAddress  = printerDeviceAddress;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device has no Bluetooth; then no remote device is looked up.
        supported = mBluetoothAdapter != null;
        enableBluetoothIfNecessary();
    }

    /**
     * When Bluetooth is off, the user only sees a toast; mmDevice stays null, so initConnection
     * later throws "Cannot find device".
     */
    private void enableBluetoothIfNecessary() {
        // If the adapter is null, then Bluetooth is not supported
        if (supported) {
            if (isBluetoothEnabled()) {
                mmDevice = mBluetoothAdapter.getRemoteDevice(printerDeviceAddress);
            } else {
                DroidSystemUtils.showToast("Please enable bluetooth and try again", ctx);
            }
        }
    }

    public void initConnection() throws IOException {
        if(mmDevice == null) {
            connected = false;
            throw new IOException("Cannot find device");
        }
        // An existing socket is reused only if it is flagged connected and still reports being
        // connected; otherwise a new socket is created.
        if(connected && mmSocket.isConnected()) {
            return ;
        }
        mmSocket = mmDevice.createRfcommSocketToServiceRecord(SPP_UUID);
        // connect() blocks until the link is up or throws an IOException; on failure connected
        // keeps its old value and no new stream is set.
        mmSocket.connect();
        mmOutStream = mmSocket.getOutputStream();
        connected = true;
    }

    public OutputStream getMmOutStream() {
        return mmOutStream;
    }

    public void close() throws IOException {
        if(mmSocket != null && mmSocket.isConnected())
            mmSocket.close();
    }

    private boolean isBluetoothEnabled() {
        return mBluetoothAdapter.isEnabled();
    }

    /**
     * Runs one print job off the calling thread, using the socket and stream it was handed.
     */
    public static final class SendCommandThread extends Thread {
        private final Activity ctx;
        private PrinterFormatter document;
        private BluetoothSocket mmSocket;
        private OutputStream mmOutStream;

        public SendCommandThread(Activity ctx, PrinterFormatter document, BluetoothSocket mmSocket, OutputStream mmOutStream) {
            this.document = document;
            this.mmSocket = mmSocket;
            this.ctx = ctx;
            this.mmOutStream = mmOutStream;
        }

        @Override
        public void run() {
            try {
                // No receipt id: the formatter keys the print by its own order.
                PrintRequest receiptDetails = new PrintRequest();
                // The formatter writes the whole receipt to the stream. Any exception is only
                // logged, and the finally block still runs.
                this.document.fullReceipt(receiptDetails);
                byte[] buffer = new byte[]{};
                mmOutStream.write(buffer);
                mmOutStream.flush();
                buffer = new byte[]{};
                mmOutStream.write(buffer);
                mmOutStream.flush();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Closes the stream and then the socket whether or not printing succeeded, so
                // every job uses up the connection.
                try {
                    this.mmOutStream.close();
                    this.mmSocket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Call this after initConnection; the thread receives whatever socket and stream are current
     * at this moment.
     */
    public void printDocument(PrinterFormatter document) {
        new SendCommandThread(ctx, document, mmSocket, mmOutStream).start();
    }

    public void test(final TextView txtInfo) {

    }
}
