// Stand-in for usb-serial-for-android's UsbSerialPort: a serial port over a device's bulk endpoints, set up with CDC line requests.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;

/**
 * An interface in the library; this one class serves every driver with CDC requests only, and its
 * STOPBITS_1 is the raw line-coding 0 rather than the library's 1.
 */
public class UsbSerialPort {

    /** Values as sent in the CDC line coding. */
    public static final int STOPBITS_1 = 0;
    public static final int PARITY_NONE = 0;

    private static final int REQUEST_TYPE_CLASS_INTERFACE = 0x21;
    private static final int SET_LINE_CODING = 0x20;
    private static final int SET_CONTROL_LINE_STATE = 0x22;
    private static final int CONTROL_TIMEOUT_MILLIS = 5000;

    private final UsbDevice device;
    private UsbDeviceConnection connection;
    private UsbInterface dataInterface;
    private UsbEndpoint readEndpoint;
    private UsbEndpoint writeEndpoint;
    private boolean dtr;
    private boolean rts;

    UsbSerialPort(UsbDevice device) {
        this.device = device;
    }

    /** Claims the first interface that has a bulk endpoint in each direction. */
    public void open(UsbDeviceConnection connection) throws IOException {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            UsbEndpoint in = null;
            UsbEndpoint out = null;
            for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(e);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) in = endpoint; else out = endpoint;
            }
            if (in != null && out != null) {
                if (!connection.claimInterface(usbInterface, true)) {
                    throw new IOException("Could not claim interface " + usbInterface.getId());
                }
                this.connection = connection;
                dataInterface = usbInterface;
                readEndpoint = in;
                writeEndpoint = out;
                return;
            }
        }
        throw new IOException("No bulk in/out endpoints on " + device.getDeviceName());
    }

    /**
     * Prolific devices also get CDC SET_LINE_CODING here, whereas the library drives a PL2303 with
     * vendor requests.
     */
    public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        byte[] lineCoding = {
                (byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
                (byte) stopBits, (byte) parity, (byte) dataBits};
        control(SET_LINE_CODING, 0, lineCoding);
    }

    public void setDTR(boolean value) throws IOException {
        dtr = value;
        control(SET_CONTROL_LINE_STATE, (dtr ? 1 : 0) | (rts ? 2 : 0), null);
    }

    public void setRTS(boolean value) throws IOException {
        rts = value;
        control(SET_CONTROL_LINE_STATE, (dtr ? 1 : 0) | (rts ? 2 : 0), null);
    }

    public void write(byte[] src, int timeoutMillis) throws IOException {
        int offset = 0;
        while (offset < src.length) {
            int written = openConnection().bulkTransfer(writeEndpoint, src, offset, src.length - offset, timeoutMillis);
            if (written <= 0) {
                throw new IOException("Write failed after " + offset + " of " + src.length + " bytes");
            }
            offset += written;
        }
    }

    /** Returns the number of bytes read, 0 when nothing arrived within the timeout. */
    public int read(byte[] dest, int timeoutMillis) throws IOException {
        // A failed transfer also yields 0 here, so a detached device is not reported as it is in
        // the library.
        int read = openConnection().bulkTransfer(readEndpoint, dest, dest.length, timeoutMillis);
        return Math.max(read, 0);
    }

    /**
     * Only releases the interface; the library also closes the connection.
     */
    public void close() throws IOException {
        UsbDeviceConnection open = openConnection();
        connection = null;
        open.releaseInterface(dataInterface);
    }

    private void control(int request, int value, byte[] data) throws IOException {
        int length = data == null ? 0 : data.length;
        int result = openConnection().controlTransfer(REQUEST_TYPE_CLASS_INTERFACE, request, value, 0, data, length, CONTROL_TIMEOUT_MILLIS);
        if (result < 0) {
            throw new IOException("Control request 0x" + Integer.toHexString(request) + " failed");
        }
    }

    private UsbDeviceConnection openConnection() throws IOException {
        if (connection == null) {
            throw new IOException("Port not open");
        }
        return connection;
    }
}
