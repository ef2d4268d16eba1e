/*
 * Contract through which SerialConnector hands incoming serial data to a terminal handler and asks
 * it to write requests.
 */
package com.daldevex.storeharmony.stocker.connectivity.serial;

import com.hoho.android.usbserial.driver.UsbSerialPort;

public interface POSTerminalManager {
    /**
     * Called by SerialConnector.onNewData on the serial reader thread with each received chunk and
     * the open port.
     */
    public void onRead(byte[] rawDataFromPOS, UsbSerialPort port);
    public void onCompleteRead();

    /**
     * Called by SerialConnector.createRequest with the open port.
     */
    public void onWrite(UsbSerialPort port) throws Exception;

}
