/*
 * Represents one payment recorded against an order and is the element type of OrderRequest's
 * paymentMethods list. It carries an amount, a method flag, card and terminal details, merchant
 * bank data and a confirmation state; fields with a SerializedName annotation are mapped by Gson
 * to the keys named there. Equality and hashing look only at the method string, while toString
 * prints every field on its own line. Plain setters fill most fields, with fluent versions that
 * return this only for amount, method, reference, merchantBank and merchantBankAcc.
 */
package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

/**
 * the types of payments accepted during a direct post done by a staff device. This should be ignored for ecommerce implementations
 */
@ApiModel(description = "the types of payments accepted during a direct post done by a staff device. This should be ignored for ecommerce implementations")

public class PaymentMethod extends SQLKeepEntityAbstract<PaymentMethod> {

    @KeepId
    private String paymentEntryId;
    /**
     * These fields, like confirmed and statusRemark below, have no SerializedName, so Gson names
     * them through its field naming policy, which by default uses the field name itself.
     */
    private String cardName;
    private String cardType;
    private String paymentStatus;
    private String merchantTid;
    private String maskedPan;

    /**
     * Defaults to the moment the object is constructed, not the moment it is sent;
     * setDateOfPayment(null) clears it, after which toString prints null for it.
     */
    @SerializedName("dateOfPayment")
    private Date dateOfPayment = new Date();


    /**
     * Long wrapper, so null means no amount was set; unboxing getAmount() into a long throws
     * NullPointerException while it is null.
     */
    @SerializedName("amount")
    private Long amount = null;

    @SerializedName("method")
    private String method = null;

    @SerializedName("transactionId")
    private String transactionId = null;

    @SerializedName("methodType")
    private PaymentType methodType;

    @SerializedName("reference")
    private String reference = null;

    @SerializedName("merchantBank")
    private String merchantBank = null;

    @SerializedName("merchantBankAcc")
    private String merchantBankAcc = null;

    /**
     * Boolean wrapper with three states: null until set, then true or false.
     */
    private Boolean confirmed = null;

    private String statusRemark = null;

    /**
     * Get amount
     *
     * @return amount
     **/
    @ApiModelProperty(example = "null", value = "")
    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public PaymentMethod amount(Long amount) {
        this.amount = amount;
        return this;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }


    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }


    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getMerchantTid() {
        return merchantTid;
    }

    public void setMerchantTid(String merchantTid) {
        this.merchantTid = merchantTid;
    }


    public String getMaskedPan() {
        return maskedPan;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }


    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }


    public String getPaymentEntryId() {
        return paymentEntryId;
    }

    public void setPaymentEntryId(String paymentEntryId) {
        this.paymentEntryId = paymentEntryId;
    }

    public PaymentMethod method(String method) {
        this.method = method;
        return this;
    }

    /**
     * the flag depicting the method of payment used e.g. &#39;CASH&#39;, &#39;CHECK&#39;,&#39;CARD&#39;,&#39;CREDIT&#39;,&#39;COUPON&#39;,&#39;WIRE&#39;,&#39;MOBILE_MONEY&#39;,&#39;KOBOBIT&#39;
     *
     * @return method
     **/
    @ApiModelProperty(example = "null", value = "the flag depicting the method of payment used e.g. 'CASH', 'CHECK','CARD','CREDIT','COUPON','WIRE','MOBILE_MONEY','KOBOBIT'")
    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Date getDateOfPayment() {
        return dateOfPayment;
    }

    public void setDateOfPayment(Date dateOfPayment) {
        this.dateOfPayment = dateOfPayment;
    }

    public PaymentMethod reference(String reference) {
        this.reference = reference;
        return this;
    }

    /**
     * a reference sent by the payment terminal for tracking the payment if necessary
     *
     * @return reference
     **/
    @ApiModelProperty(example = "null", value = "a reference sent by the payment terminal for tracking the payment if necessary")
    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public PaymentMethod merchantBank(String merchantBank) {
        this.merchantBank = merchantBank;
        return this;
    }

    public PaymentType getMethodType() {
        return methodType;
    }

    public void setMethodType(PaymentType methodType) {
        this.methodType = methodType;
    }

    public Boolean getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
    }

    public String getStatusRemark() {
        return statusRemark;
    }

    public void setStatusRemark(String statusRemark) {
        this.statusRemark = statusRemark;
    }

    /**
     * the name of financial institution powering the merchant transaction
     *
     * @return merchantBank
     **/
    @ApiModelProperty(example = "null", value = "the name of financial institution powering the merchant transaction")
    public String getMerchantBank() {
        return merchantBank;
    }

    public void setMerchantBank(String merchantBank) {
        this.merchantBank = merchantBank;
    }

    public PaymentMethod merchantBankAcc(String merchantBankAcc) {
        this.merchantBankAcc = merchantBankAcc;
        return this;
    }

    /**
     * the account number of the merchant that is used to process received funds
     *
     * @return merchantBankAcc
     **/
    @ApiModelProperty(example = "null", value = "the account number of the merchant that is used to process received funds")
    public String getMerchantBankAcc() {
        // Never returns null: an unset account reads as N/A, so after setMerchantBankAcc(null)
        // this returns "N/A", while toString reads the raw field and prints null, and equals
        // ignores the field entirely.
        return merchantBankAcc == null?"N/A":merchantBankAcc;
    }

    public void setMerchantBankAcc(String merchantBankAcc) {
        this.merchantBankAcc = merchantBankAcc;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PaymentMethod paymentMethod = (PaymentMethod) o;
        // Only method is compared, so two CASH payments with amounts 500 and 900 are equal, which
        // also makes OrderRequest.equals treat two paymentMethods lists that differ only in
        // amounts as equal.
        return Objects.equals(this.method, paymentMethod.method);
    }

    @Override
    public int hashCode() {
        // Hashes only method, matching equals; a HashSet of PaymentMethod therefore keeps at most
        // one entry per method string, and changing method after insertion leaves the entry under
        // its old hash.
        return Arrays.hashCode(new Object[]{method});
    }

    @Override
    public String toString() {
        // Starts with "PaymentMethod{" and puts each later field on a new line prefixed by a
        // space; string fields are wrapped in single quotes, and null values print as the text
        // null.
        final StringBuffer sb = new StringBuffer("PaymentMethod{");
        sb.append("paymentEntryId='").append(paymentEntryId).append('\'');
        sb.append("\n dateOfPayment=").append(dateOfPayment);
        sb.append("\n amount=").append(amount);
        sb.append("\n method='").append(method).append('\'');
        sb.append("\n transactionId='").append(transactionId).append('\'');
        sb.append("\n methodType=").append(methodType);
        sb.append("\n reference='").append(reference).append('\'');
        sb.append("\n merchantTid='").append(merchantTid).append('\'');
        sb.append("\n maskedPan='").append(maskedPan).append('\'');
        sb.append("\n cardName='").append(cardName).append('\'');
        sb.append("\n cardType='").append(cardType).append('\'');
        sb.append("\n paymentStatus='").append(paymentStatus).append('\'');
        sb.append("\n merchantBank='").append(merchantBank).append('\'');
        sb.append("\n merchantBankAcc='").append(merchantBankAcc).append('\'');
        sb.append("\n confirmed=").append(confirmed);
        sb.append("\n statusRemark='").append(statusRemark).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
