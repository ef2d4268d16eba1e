// Stand-in for usb-serial-for-android's CdcAcmSerialDriver: a USB CDC-ACM serial device.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

public class CdcAcmSerialDriver extends UsbSerialDriver {

    public CdcAcmSerialDriver(UsbDevice device) {
        super(device);
    }
}
