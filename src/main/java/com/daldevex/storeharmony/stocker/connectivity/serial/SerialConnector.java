/*
 * Finds a supported USB serial device, opens it and streams its data to a POSTerminalManager. The
 * call order matters: register stores the handler and probes drivers, connect opens the first
 * driver's first port and starts a background reader, and disconnect tears everything down.
 * Incoming bytes arrive on the reader thread through onNewData, which passes them to the
 * registered handler. A broadcast of INTENT_ACTION_DISCONNECT, or a reader error, also triggers
 * disconnect.
 */
package com.daldevex.storeharmony.stocker.connectivity.serial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.hoho.android.usbserial.driver.CdcAcmSerialDriver;
import com.hoho.android.usbserial.driver.ProbeTable;
import com.hoho.android.usbserial.driver.ProlificSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.hoho.android.usbserial.util.SerialInputOutputManager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SerialConnector implements SerialInputOutputManager.Listener {

    private UsbManager manager;
    private List<UsbSerialDriver> availableDrivers;
    private UsbDeviceConnection connection;
    private SerialInputOutputManager usbIoManager;
    private UsbSerialPort port;
    private final Context context;

    private BroadcastReceiver disconnectBroadcastReceiver;
    static final String INTENT_ACTION_DISCONNECT = "com.daldevex.storeharmony.Disconnect";
    static final String NOTIFICATION_CHANNEL = "com.daldevex.storeharmony.Channel";
    static final String INTENT_CLASS_MAIN_ACTIVITY = "com.daldevex.storeharmony.MainActivity";

    static final int NOTIFY_MANAGER_START_FOREGROUND_SERVICE = 1001;
    private POSTerminalManager posTerminalManager;
    public SerialConnector(Context context) {
        this.context = context;
        manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // The receiver only takes effect after register has succeeded, because register is the
        // only place it is registered.
        disconnectBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                disconnect();
            };
        };
    }

    /**
     * Returns false when no matching device is attached, and in that case the receiver is not
     * registered. connect needs a prior true result, since availableDrivers is only filled here.
     */
    public boolean register(POSTerminalManager posTerminalManager){
        this.posTerminalManager = posTerminalManager;
        // Only devices matching these two vendor/product id pairs are found, mapped to the
        // Prolific and CDC-ACM drivers respectively.
        ProbeTable customTable = new ProbeTable();
        customTable.addProduct(0x067b, 0x2303, ProlificSerialDriver.class);
        customTable.addProduct(0x294a, 0x3101, CdcAcmSerialDriver.class);
        UsbSerialProber prober = new UsbSerialProber(customTable);
        availableDrivers = prober.findAllDrivers(manager);
        if (availableDrivers.isEmpty()) {
            Log.v("POS", "No drivers available");
            return false;
        }

        context.registerReceiver(disconnectBroadcastReceiver, new IntentFilter(INTENT_ACTION_DISCONNECT));
        return true;
    }

    public void connect() throws Exception {
        // Always uses the first driver and its first port; any other attached devices are ignored.
        UsbSerialDriver driver = availableDrivers.get(0);
        connection = manager.openDevice(driver.getDevice());
        if (connection == null) {
            Log.v("POS", "No connection...");
            throw new Exception("No connection found for USB on device...");
        }
        port = driver.getPorts().get(0);
        port.open(connection);
        port.setDTR(true);
        port.setRTS(true);
        // Sets the line to 115200 baud, 8 data bits, 1 stop bit and no parity.
        port.setParameters(115200, 8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE);

        usbIoManager = new SerialInputOutputManager(port, this);

        // After shutdown the submitted reader keeps running, and the thread is released once the
        // reader stops.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(usbIoManager);
        executor.shutdown();
    }

    public void disconnect() {
        // The listener is cleared before stopping so no further onNewData or onRunError callbacks
        // reach this object during teardown.
        if (usbIoManager != null) {
            usbIoManager.setListener(null);
            usbIoManager.stop();
        }
        usbIoManager = null;
        if(port != null) {
            try {
                port.setDTR(false);
                port.setRTS(false);
            } catch (Exception ignored) {}
            try {
                port.close();
            } catch (Exception ignored) {}
            port = null;
        }

        if(connection != null){
            connection.close();
            connection = null;
        }
        try {
            // unregisterReceiver throws if the receiver was never registered or was already
            // removed, for example after a second disconnect, so that failure is ignored.
            context.unregisterReceiver(disconnectBroadcastReceiver);
        } catch (Exception ignored) {}
    }

    /**
     * Requires both register, which sets the handler, and connect, which opens the port.
     */
    public void createRequest() throws Exception {
        posTerminalManager.onWrite(port);
    }
    public void writeGACode() throws Exception {
        // Builds a two-character string by casting each int in bArray to a char, then writes its
        // bytes with a 2000 ms timeout.
        StringBuilder builder = new StringBuilder();
        int ctr =5;
        int l = 13;
        int[] bArray = { ctr, l };
        for (int jjj = 0; jjj < bArray.length; jjj++) {
            builder.append(Character.toString((char) bArray[jjj]));
        }

        port.write(builder.toString().getBytes(), WRITE_WAIT_MILLIS);

    }

    public static final int WRITE_WAIT_MILLIS = 2000;


    @Override
    public void onNewData(byte[] data) {
        posTerminalManager.onRead(data, port);
    }

    @Override
    public void onRunError(Exception e) {
        Log.v("POS", "Serial reader stopped", e);
        disconnect();
    }
}
