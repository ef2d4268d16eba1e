/*
 * Mutable holder for one sold line. Each field is filled through its own setter with no checks,
 * and the class declares no getters.
 */
package com.daldevex.storeharmony.stocker.invoices.model;

import java.util.Date;

/**
 * One sold line of a sale, linked to its SalesRecord by transactionId.
 */
public class SalesItem {
    private String transactionId;
    private String barcode;
    private String customerId;
    private String itemId;
    private String itemName;
    /**
     * qtySold is a double, so part quantities such as 0.5 can be recorded. It stays 0 until
     * setQtySold is called.
     */
    private double qtySold;
    /**
     * setSalesDate keeps the Date reference it is given, so later changes to that Date object show
     * up here too.
     */
    private Date salesDate;
    private String remarks;

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setQtySold(double qtySold) {
        this.qtySold = qtySold;
    }

    public void setSalesDate(Date salesDate) {
        this.salesDate = salesDate;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
