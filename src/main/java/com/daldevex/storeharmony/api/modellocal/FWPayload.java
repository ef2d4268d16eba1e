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

    @SerializedName("isUssd")
    private int isUssd;

    public String getAccountbank() {
        return accountbank;
    }

    public void setAccountbank(String accountbank) {
        this.accountbank = accountbank;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getOrderRef() {
        return orderRef;
    }

    public void setOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }

    public String getTxRef() {
        return txRef;
    }

    public void setTxRef(String txRef) {
        this.txRef = txRef;
    }

    public String getDeviceFingerprint() {
        return deviceFingerprint;
    }

    public void setDeviceFingerprint(String deviceFingerprint) {
        this.deviceFingerprint = deviceFingerprint;
    }

    public String getPayRemarks() {
        return payRemarks;
    }

    public void setPayRemarks(String payRemarks) {
        this.payRemarks = payRemarks;
    }

    public int getIsUssd() {
        return isUssd;
    }

    public void setIsUssd(int isUssd) {
        this.isUssd = isUssd;
    }
}
