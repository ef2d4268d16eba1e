/*
 * Plain holder for one card charge record: a transaction number, store id, date, token, type,
 * status and amount. It is read and written only through getters and setters, with no validation
 * or derived values. It extends SQLKeepEntityAbstract parameterised with its own type.
 */
package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;

import java.util.Date;

public class CardChargeRequest extends SQLKeepEntityAbstract<CardChargeRequest> {
    private String transactionNo;
    private String storeId;
    private Date chargeDate;
    private String chargeToken;
    private String chargeType;
    private String status;
    /**
     * Boxed Long, so an amount that was never set reads as null, not zero.
     */
    private Long cardChargeAmount;

    public String getChargeToken() {
        return chargeToken;
    }

    public void setChargeToken(String chargeToken) {
        this.chargeToken = chargeToken;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setCardChargeAmount(Long cardChargeAmount){
        this.cardChargeAmount = cardChargeAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getCardChargeAmount() {
        return cardChargeAmount;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Returns the stored Date object itself, so changing it through the returned reference also
     * changes this record's date.
     */
    public Date getChargeDate() {
        return chargeDate;
    }

    public void setChargeDate(Date chargeDate) {
        this.chargeDate = chargeDate;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }
}
