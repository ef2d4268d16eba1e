/*
 * Write-only body for a mobile payment request, filled through setters and written by Gson. Gson
 * skips null fields by default, so each unset String is left out of the JSON. isUssd is a
 * primitive int, so it is always written, as 0 unless setIsUssd is called.
 */
package com.daldevex.storeharmony.api.modellocal;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a mobile (USSD or bank transfer) payment request. amount is in major units, as text.
 */
public class FWPayload {
    @SerializedName("accountbank")
    private String accountbank = null;

    @SerializedName("currency")
    private String currency = null;

    @SerializedName("country")
    private String country = null;

    /**
     * Text rather than a number, so whatever string the caller passes is written as is, with no
     * formatting or rounding applied here.
     */
    @SerializedName("amount")
    private String amount = null;

    @SerializedName("email")
    private String email = null;

    @SerializedName("phonenumber")
    private String phonenumber = null;

    @SerializedName("firstname")
    private String firstname = null;

    @SerializedName("lastname")
    private String lastname = null;

    @SerializedName("paymentType")
    private String paymentType = null;

    @SerializedName("orderRef")
    private String orderRef = null;

    @SerializedName("txRef")
    private String txRef = null;

    @SerializedName("deviceFingerprint")
    private String deviceFingerprint = null;

    @SerializedName("payRemarks")
    private String payRemarks = null;

    /**
     * A primitive int defaults to 0 and cannot be null, so the key appears in every serialized
     * payload.
     */
    @SerializedName("isUssd")
    private int isUssd;

    public void setAccountbank(String accountbank) {
        this.accountbank = accountbank;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }

    public void setTxRef(String txRef) {
        this.txRef = txRef;
    }

    public void setDeviceFingerprint(String deviceFingerprint) {
        this.deviceFingerprint = deviceFingerprint;
    }

    public void setPayRemarks(String payRemarks) {
        this.payRemarks = payRemarks;
    }

    /**
     * Takes the int as given; nothing here limits it to 0 or 1.
     */
    public void setIsUssd(int isUssd) {
        this.isUssd = isUssd;
    }
}
