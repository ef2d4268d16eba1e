/*
 * Formats a full receipt from a PrintRequest; implementations may throw any Exception.
 */
package com.daldevex.storeharmony.stocker.interfaces;

import com.daldevex.storeharmony.stocker.printing.PrintRequest;

public interface PrinterFormatter {

    void fullReceipt(PrintRequest pr) throws Exception;

}
