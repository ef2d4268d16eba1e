/*
 * Callback contract for a host that receives a chosen sales invoice entry as an OrderWrapper, or a
 * sales record as OrderHistory, on top of FragmentDataInterface.
 */
package com.daldevex.storeharmony.stocker.invoices.callbacks;

import com.daldevex.storeharmony.api.model.OrderHistory;
import com.daldevex.storeharmony.stocker.abstraction.FragmentDataInterface;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;

public interface ISalesRecordFragmentListener extends FragmentDataInterface{
    void onSalesInvoiceItemSelected(OrderWrapper item);

    void onSalesInvoiceRecordData(OrderHistory item);
}
