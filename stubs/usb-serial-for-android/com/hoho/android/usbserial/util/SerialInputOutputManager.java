// Stand-in for usb-serial-for-android's SerialInputOutputManager: a read loop handing a port's incoming bytes to a listener.
package com.hoho.android.usbserial.util;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.util.Arrays;

/**
 * Only a read loop polling with a fixed 200 ms timeout; the library's manager also sends writes
 * queued through writeAsync.
 */
public class SerialInputOutputManager implements Runnable {

    private static final int READ_TIMEOUT_MILLIS = 200;

    public interface Listener {
        void onNewData(byte[] data);

        void onRunError(Exception e);
    }

    private final UsbSerialPort port;
    private volatile Listener listener;
    private volatile boolean running = true;

    public SerialInputOutputManager(UsbSerialPort port, Listener listener) {
        this.port = port;
        this.listener = listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void stop() {
        running = false;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        try {
            while (running) {
                int length = port.read(buffer, READ_TIMEOUT_MILLIS);
                Listener current = listener;
                if (length > 0 && current != null) {
                    current.onNewData(Arrays.copyOf(buffer, length));
                }
            }
        } catch (Exception e) {
            Listener current = listener;
            if (running && current != null) {
                current.onRunError(e);
            }
        } finally {
            running = false;
        }
    }
}
