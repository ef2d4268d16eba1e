/*
 * Declares an empty class with no state or behaviour.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.receipt;

public class InvoicePrinterManager {
}
