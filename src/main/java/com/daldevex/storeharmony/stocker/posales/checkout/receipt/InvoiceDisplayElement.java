/*
 * Serializable holder for a title, a unit amount, a fractional quantity, a total, and a key-value
 * comment pair. Each field is exposed through plain getters and setters, with no validation and no
 * derived values.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.receipt;

import java.io.Serializable;

public class InvoiceDisplayElement implements Serializable {
    private String title;
    /**
     * Amounts are whole Long values while quantity is a Double. Nothing here keeps totalValue
     * equal to unitValue × qtyValue.
     */
    private Long unitValue;
    private Double qtyValue;
    private Long totalValue;
    private String commentKey;
    private String commentValue;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getUnitValue() {
        return unitValue;
    }

    public void setUnitValue(Long unitValue) {
        this.unitValue = unitValue;
    }

    public Double getQtyValue() {
        return qtyValue;
    }

    public void setQtyValue(Double qtyValue) {
        this.qtyValue = qtyValue;
    }

    public Long getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(Long totalValue) {
        this.totalValue = totalValue;
    }

    public String getCommentKey() {
        return commentKey;
    }

    public void setCommentKey(String commentKey) {
        this.commentKey = commentKey;
    }

    public String getCommentValue() {
        return commentValue;
    }

    public void setCommentValue(String commentValue) {
        this.commentValue = commentValue;
    }
}
