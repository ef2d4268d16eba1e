/*
 * Implements POSTerminalManager, but every callback body is empty, so reads, read completion and
 * writes routed here from SerialConnector have no effect.
 */
package com.daldevex.storeharmony.stocker.connectivity.serial;

import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.hoho.android.usbserial.driver.UsbSerialPort;

public class GlobalAcceleretaManager implements POSTerminalManager{

    private OrderItemRequest request;

    public GlobalAcceleretaManager(){

    }

    @Override
    public void onRead(byte[] rawDataFromGlobalAcceleretaPOS, UsbSerialPort port) {

    }

    @Override
    public void onCompleteRead() {

    }

    @Override
    public void onWrite(UsbSerialPort port) throws Exception {

    }
}
