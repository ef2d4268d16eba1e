/*
 * Empty interface; implementing it adds no required methods.
 */
package com.daldevex.storeharmony.stocker.payment;

public interface PaymentDeviceMessageHandler {
}
