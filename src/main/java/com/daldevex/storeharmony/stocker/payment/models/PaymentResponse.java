/*
 * Mutable holder for one terminal reply. Every field, amount and date included, is kept as a
 * String exactly as set, and only setters are declared.
 */
package com.daldevex.storeharmony.stocker.payment.models;

/**
 * The answer of the card terminal to one card payment.
 */
public class PaymentResponse {
    /**
     * responsecode and response are stored side by side as given; nothing here checks or
     * interprets either of them.
     */
    private String responsecode;
    private String response;
    private String terminalId;
    private String pan;
    private String cardholder;
    private String date;
    /**
     * amount is text, not a number, so any parsing or currency handling is left to the code that
     * reads it.
     */
    private String amount;
    private String txid;
    private String rrn;

    public void setResponsecode(String responsecode) {
        this.responsecode = responsecode;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setCardholder(String cardholder) {
        this.cardholder = cardholder;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTxid(String txid) {
        this.txid = txid;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }
}
