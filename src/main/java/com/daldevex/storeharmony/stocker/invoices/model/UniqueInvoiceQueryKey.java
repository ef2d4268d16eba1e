/*
 * SQLKeep match parameter that identifies an OrderHistoryItem by its web id, so stored invoices
 * can be matched on WEBID.
 */
package com.daldevex.storeharmony.stocker.invoices.model;

import com.daldevex.droid.utils.keep.sqlite.AbstractSQLQueryParameter;
import com.daldevex.storeharmony.api.model.OrderHistoryItem;

public class UniqueInvoiceQueryKey extends AbstractSQLQueryParameter<OrderHistoryItem> {
    private OrderHistoryItem item;
    @Override
    public void setClassObject(OrderHistoryItem classObject) {
        // Must be set before getQueryParams, which reads this item's web id.
        item=classObject;
    }

    @Override
    public String[] getQueryParams() {
        return new String[]{item.getWebId()};
    }

    @Override
    public String getQuery() {
        return "WEBID=?";
    }

    @Override
    public String getQueryOrdering() {
        return null;
    }
}
