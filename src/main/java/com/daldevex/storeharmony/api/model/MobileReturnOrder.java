/*
 * Describes a return of goods against an invoice: the returned item lines, a refund option, the
 * return date, an SMS flag and remarks, plus bank code, account number and customer id. It is a
 * plain Gson model with no equals or hashCode override, so two instances are equal only if they
 * are the same object. Every field starts null.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class MobileReturnOrder {

  @SerializedName("notifyBySMS")

  private Boolean notifyBySMS;
  @SerializedName("remarks")

  private String remarks;
  /**
   * java.util.Date is converted by Gson using whatever date format the Gson instance is configured
   * with.
   */
  @SerializedName("returnDate")

  private Date returnDate;
  @SerializedName("refundOption")

  private String refundOption;
  @SerializedName("returnList")

  private List<MobileReturnOrderItem> returnList;

  @SerializedName("invoiceId")

  private String invoiceId;

  private String customerBankCode;
  private String customerAccNo;

  private String customerId;

  public Date getReturnDate() {
    return returnDate;
  }

  public void setReturnDate(Date returnDate) {
    this.returnDate = returnDate;
  }

  public String getRefundOption() {
    return refundOption;
  }

  public void setRefundOption(String refundOption) {
    this.refundOption = refundOption;
  }

  public List<MobileReturnOrderItem> getReturnList() {
    return returnList;
  }

  public void setReturnList(List<MobileReturnOrderItem> returnList) {
    // Keeps the given reference and does no copy. The list starts null, and getReturnList returns
    // null until it is set.
    this.returnList = returnList;
  }

  /**
   * Get customerId
   *
   * @return customerId
   **/
  public String getCustomerId() {
    return customerId;
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }


  public String getInvoiceId() {
    return invoiceId;
  }

  public void setInvoiceId(String invoiceId) {
    this.invoiceId = invoiceId;
  }

  public String getCustomerBankCode() {
    return customerBankCode;
  }

  public void setCustomerBankCode(String customerBankCode) {
    this.customerBankCode = customerBankCode;
  }

  public String getCustomerAccNo() {
    return customerAccNo;
  }

  public void setCustomerAccNo(String customerAccNo) {
    this.customerAccNo = customerAccNo;
  }

  public Boolean getNotifyBySMS() {
    return notifyBySMS;
  }

  public void setNotifyBySMS(Boolean notifyBySMS) {
    this.notifyBySMS = notifyBySMS;
  }

  public String getRemarks() {
    return remarks;
  }

  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }

  @Override
  public String toString() {
    // Leaves out invoiceId, customerBankCode, customerAccNo and customerId, so the account details
    // never appear in this text.
    return "MobileReturnOrder{" +
        "notifyBySMS=" + notifyBySMS +
        ", remarks='" + remarks + '\'' +
        ", returnDate=" + returnDate +
        ", refundOption='" + refundOption + '\'' +
        ", returnList=" + returnList +
        '}';
  }
}
