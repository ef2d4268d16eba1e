// Stand-in for usb-serial-for-android's UsbSerialDriver: a USB device and its serial port.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.Collections;
import java.util.List;

/**
 * An interface in the library; here each driver has one port.
 */
public abstract class UsbSerialDriver {

    private final UsbDevice device;
    private final List<UsbSerialPort> ports;

    protected UsbSerialDriver(UsbDevice device) {
        this.device = device;
        this.ports = Collections.singletonList(new UsbSerialPort(device));
    }

    public UsbDevice getDevice() {
        return device;
    }

    public List<UsbSerialPort> getPorts() {
        return ports;
    }
}
