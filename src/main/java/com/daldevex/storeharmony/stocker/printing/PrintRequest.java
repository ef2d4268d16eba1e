/*
 * Keep entity for one printed receipt, with receiptId marked as its id. The other fields are plain
 * getter and setter pairs with no logic, so callers set the new count and date themselves.
 */
package com.daldevex.storeharmony.stocker.printing;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;

import java.util.Date;

/**
 * A receipt sent to a printer: which receipt, by whom, when last, and how many times printed.
 */
public class PrintRequest extends SQLKeepEntityAbstract<PrintRequest> {
    /**
     * receiptId carries the KeepId annotation from the keep sqlite library, marking it as this
     * entity's id field.
     */
    @KeepId
    private String receiptId;
    /**
     * count starts at 0 for a new object. Nothing in this class raises it, so whoever reprints
     * must set the new total.
     */
    private int count;
    private Date printDate;
    private String userId;

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Date getPrintDate() {
        return printDate;
    }

    public void setPrintDate(Date printDate) {
        this.printDate = printDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
