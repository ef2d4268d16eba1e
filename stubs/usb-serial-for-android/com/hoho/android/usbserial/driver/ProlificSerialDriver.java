// Stand-in for usb-serial-for-android's ProlificSerialDriver: a Prolific PL2303 serial device.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

public class ProlificSerialDriver extends UsbSerialDriver {

    public ProlificSerialDriver(UsbDevice device) {
        super(device);
    }
}
