/*
 * Holds one payment record as a Gson-mapped bean that also extends the keep SQLite entity base
 * class. It carries amount, method, transaction and bank references, date, customer and staff ids,
 * confirmation state and a PaymentType. Values are set through plain setters or through chained
 * builder-style methods that return the same instance. Equality and hashing combine the base class
 * result with a fixed subset of fields, while toString prints a one-line summary covering a
 * different subset.
 */
package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

/**
 * A payment transaction that has occurred for an item while serving a customer.
 */
public class PaymentReport extends SQLKeepEntityAbstract<PaymentMethod> {
  @SerializedName("amount")
  private Long amount = null;

  @SerializedName("method")
  private String method = null;

  @SerializedName("transactionId")
  private String transactionId = null;

  @SerializedName("reference")
  private String reference = null;

  @SerializedName("merchantBank")
  private String merchantBank = null;

  @SerializedName("merchantBankAcc")
  private String merchantBankAcc = null;

  @SerializedName("dateOfPayment")
  private Date dateOfPayment;

  @SerializedName("customerId")
  private String customerId;

  private String staffId;

  private Boolean confirmed = null;

  private String statusRemark = null;
  @KeepId
  private String paymentEntryId;

  /**
   * Typed counterpart to the free-text method string; the class never sets one from the other, and
   * methodType appears in toString but not in equals or hashCode.
   */
  @SerializedName("methodType")
  private PaymentType methodType;

  /**
   * Builder-style setter that returns this so calls chain, e.g. new
   * PaymentReport().amount(500L).method("CASH").reference("r1"); only amount, method, reference,
   * merchantBank and merchantBankAcc have such forms.
   */
  public PaymentReport amount(Long amount) {
    this.amount = amount;
    return this;
  }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

  @ApiModelProperty(example = "null", value = "")
  public Long getAmount() {
    return amount;
  }

  public void setAmount(Long amount) {
    this.amount = amount;
  }

  public PaymentReport method(String method) {
    this.method = method;
    return this;
  }

  public String getCustomerId() {
    return customerId;
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  /**
   * a reference id sent by the payment terminal for tracking the payment if necessary
   *
   * @return transactionId
   **/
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


  /**
   * the flag depicting the method of payment used e.g. 'CASH', 'CHECK','CARD','CREDIT','COUPON','WIRE','MOBILE_MONEY','KOBOBIT'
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

  public PaymentReport reference(String reference) {
    this.reference = reference;
    return this;
  }

  /**
   * Returns the stored Date instance itself, so a caller that mutates it also changes this
   * report's equals and hashCode result.
   */
  public Date getDateOfPayment() {
    return dateOfPayment;
  }

  public void setDateOfPayment(Date dateOfPayment) {
    this.dateOfPayment = dateOfPayment;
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

  public PaymentReport merchantBank(String merchantBank) {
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

  public PaymentReport merchantBankAcc(String merchantBankAcc) {
    this.merchantBankAcc = merchantBankAcc;
    return this;
  }

  /**
   * Reports are equal only when they are the exact same class, the base class equals agrees, and
   * all nine listed fields match under null-safe Objects.equals; merchantBank, customerId, staffId
   * and methodType are ignored.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PaymentReport paymentReport = (PaymentReport) o;
    return Objects.equals(this.amount, paymentReport.amount) &&
      Objects.equals(this.method, paymentReport.method) &&
      Objects.equals(this.transactionId, paymentReport.transactionId) &&
      Objects.equals(this.reference, paymentReport.reference) &&
      Objects.equals(this.merchantBankAcc, paymentReport.merchantBankAcc) &&
      Objects.equals(this.dateOfPayment, paymentReport.dateOfPayment) &&
      Objects.equals(this.confirmed, paymentReport.confirmed) &&
      Objects.equals(this.statusRemark, paymentReport.statusRemark) &&
      Objects.equals(this.paymentEntryId, paymentReport.paymentEntryId);
  }

  /**
   * Hashes the base hash plus the same nine fields that equals compares, so equal reports hash
   * alike; a field added to equals must be added here too.
   */
  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{super.hashCode(), amount, method, transactionId, reference, merchantBankAcc, dateOfPayment, confirmed, statusRemark, paymentEntryId});
  }

  /**
   * Quotes each string field, so a null one prints as 'null'; staffId is omitted, and
   * merchantBankAcc shows its raw field rather than the N/A substitute.
   */
  @Override
  public String toString() {
    return "PaymentReport{" +
      "amount=" + amount +
      ", method='" + method + '\'' +
      ", transactionId='" + transactionId + '\'' +
      ", methodType=" + methodType +
      ", reference='" + reference + '\'' +
      ", merchantBank='" + merchantBank + '\'' +
      ", merchantBankAcc='" + merchantBankAcc + '\'' +
      ", dateOfPayment=" + dateOfPayment +
      ", customerId='" + customerId + '\'' +
      ", confirmed=" + confirmed +
      ", statusRemark='" + statusRemark + '\'' +
      ", paymentEntryId='" + paymentEntryId + '\'' +
      '}';
  }

  /**
   * the account number of the merchant that is used to process received funds
   *
   * @return merchantBankAcc
   **/
  @ApiModelProperty(example = "null", value = "the account number of the merchant that is used to process received funds")
  public String getMerchantBankAcc() {
    // Substitutes "N/A" only on read: the field stays null, so equals, hashCode, toString and
    // Gson's field-based output still see null. Storing "N/A" explicitly gives the same getter
    // result but makes equals differ from a report holding null.
    return merchantBankAcc == null ? "N/A" : merchantBankAcc;
  }

  public void setMerchantBankAcc(String merchantBankAcc) {
    this.merchantBankAcc = merchantBankAcc;
  }


  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
