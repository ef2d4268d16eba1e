/*
 * Mutable holder for one payment. Each field is set through its own setter with no checks, and the
 * class declares no getters.
 */
package com.daldevex.storeharmony.stocker.invoices.model;

import java.util.Date;

/**
 * One payment of a sale, linked to its SalesRecord by transactionId.
 */
public class SalesPayment {
    /**
     * amount is a boxed Long, so it stays null, not 0, until setAmount is called.
     */
    private Long amount;
    private String method;
    private Date paymentDate;
    private String referenceId;
    private String transactionId;

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
