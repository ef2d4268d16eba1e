/*
 * An order record that extends SQLKeepEntityAbstract and implements its two hooks. Its three list
 * fields carry KeepType annotations naming their element class. getListType maps each annotation
 * to the matching Gson list Type. getUniqueKeys returns transactionId, the field marked KeepId, as
 * the order's unique key. The remaining fields are totals, dates, flags and customer data with
 * plain accessors. Only getSuccessful and getTotalDiscount substitute a default when the field is
 * null.
 */
package com.daldevex.storeharmony.stocker.patterns;

import com.daldevex.droid.utils.keep.KeepType;
import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class OrderWrapper extends SQLKeepEntityAbstract<OrderWrapper> implements Comparable<OrderWrapper>{

    /**
     * Each KeepType class named here needs a matching branch in getListType, or that method
     * returns null for the field.
     */
    @KeepType(type = PaymentMethod.class)
    private List<PaymentMethod> payments;
    @KeepType(type = ProductWrapper.class)
    private List<ProductWrapper> cartItems;
    @KeepType(type = OrderItemRequest.class)
    private List<OrderItemRequest> orderRequest;

    private Date salesDate;
    private Date postedDate;
  private Boolean syncToCloud;
  private Boolean successful;
  /**
   * This id is the only entry returned by getUniqueKeys, so two orders with the same transactionId
   * share one key.
   */
  @KeepId
  private String transactionId;

  /**
   * Totals are nullable Longs; only getTotalDiscount replaces null, so callers of the other
   * getters must check for null before unboxing.
   */
  private Long totalPrice;
  private Long totalDiscount;
  private Long totalVat;
  private Long totalNetPrice;
  private Long totalPaid;
  private Long totalBalance;

  private String customerId;
  private CustomerProfile customer;
  private Boolean status;
  private String orderId;
  private String serverRemark;

  public List<PaymentMethod> getPayments() {
        return payments;
    }

  public List<OrderItemRequest> getOrderRequest() {
    return orderRequest;
  }

  /**
   * Copies into a new ArrayList, so later changes to the caller's list do not reach this order; a
   * null argument throws NullPointerException.
   */
  public void setOrderRequest(List<OrderItemRequest> orderRequest) {
    this.orderRequest = new ArrayList<>(orderRequest);
  }

  public void setPayments(List<PaymentMethod> payments) {
        this.payments = new ArrayList<>(payments);
    }

  /**
   * Builds the generic list Type through an anonymous TypeToken subclass, which keeps the element
   * type that erasure would otherwise drop. It returns null for any annotation class not listed
   * below.
   */
  @Override
  public Type getListType(KeepType annotation) {

    if (annotation.type() == ProductWrapper.class) {
      return new TypeToken<ArrayList<ProductWrapper>>() {
      }.getType();
    }

    if (annotation.type() == PaymentMethod.class) {
      return new TypeToken<ArrayList<PaymentMethod>>() {
      }.getType();
    }

    if (annotation.type() == OrderItemRequest.class) {
      return new TypeToken<ArrayList<OrderItemRequest>>() {
      }.getType();
    }
    return null;
  }

    public String getCustomerId() {
        return customerId;
    }

  public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

  /**
   * Returns a one-element array; if transactionId is unset, that element is null.
   */
  @Override
  public String[] getUniqueKeys() {
    return new String[]{transactionId};
  }

    public List<ProductWrapper> getCartItems() {
        return cartItems;
    }

  /**
   * Copies like the other List setters; the array overload below does not copy.
   */
  public void setCartItems(List<ProductWrapper> cartItems) {
    this.cartItems = new ArrayList<>(cartItems);
  }

  /**
   * Arrays.asList gives a fixed-size list backed by the array: add or remove throws
   * UnsupportedOperationException, and writes to the array show through. The List overloads
   * instead make a resizable copy.
   */
  public void setPayments(PaymentMethod[] payments) {
    this.payments = Arrays.asList(payments);
  }

  public void setCartItems(ProductWrapper[] cartItems) {
    this.cartItems = Arrays.asList(cartItems);
  }

  public void setOrderRequest(OrderItemRequest[] orderRequest) {
    this.orderRequest = Arrays.asList(orderRequest);
  }

  public Long getTotalPaid() {
    return totalPaid;
  }

  public void setTotalPaid(Long totalPaid) {
    this.totalPaid = totalPaid;
  }

  public Long getTotalBalance() {
    return totalBalance;
  }

  public void setTotalBalance(Long totalBalance) {
    this.totalBalance = totalBalance;
  }

  public Date getSalesDate() {
        return salesDate;
    }

  public void setSalesDate(Date salesDate) {
        this.salesDate = salesDate;
    }

  public Date getPostedDate() {
    return postedDate;
  }

  public void setPostedDate(Date postedDate) {
    this.postedDate = postedDate;
  }

  public Boolean getSyncToCloud() {
        return syncToCloud;
    }

  public void setSyncToCloud(Boolean syncToCloud) {
    this.syncToCloud = syncToCloud;
  }

  /**
   * An unset flag reads as FALSE, so callers can unbox the result without a null check.
   */
  public Boolean getSuccessful() {
    return successful == null ? Boolean.FALSE : successful;
  }

  public void setSuccessful(Boolean successful) {
    this.successful = successful;
  }

  public String getTransactionId() {
    return transactionId;
  }

  public void setTransactionId(String transactionId) {
    this.transactionId = transactionId;
  }

  public Long getTotalPrice() {
    return totalPrice;
  }

  public void setTotalPrice(Long totalPrice) {
    this.totalPrice = totalPrice;
  }

  public Long getTotalDiscount() {
    // The int 0 and the Long field are promoted to long and then boxed, so a null discount comes
    // back as 0L.
    return totalDiscount == null ? 0 : totalDiscount;
  }

  public void setTotalDiscount(Long totalDiscount) {
    this.totalDiscount = totalDiscount;
  }

  public Long getTotalVat() {
    return totalVat;
  }

  public void setTotalVat(Long totalVat) {
    this.totalVat = totalVat;
  }

  public Long getTotalNetPrice() {
    return totalNetPrice;
  }

  public void setTotalNetPrice(Long totalNetPrice) {
    this.totalNetPrice = totalNetPrice;
  }

  public CustomerProfile getCustomer() {
    return customer;
  }

  public void setCustomer(CustomerProfile customer) {
    this.customer = customer;
  }

  public Boolean getStatus() {
    return status;
  }

  public void setStatus(Boolean status) {
    this.status = status;
  }

  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public String getServerRemark() {
    return serverRemark;
  }

  public void setServerRemark(String serverRemark) {
    this.serverRemark = serverRemark;
  }

  @Override
  public String toString() {
    return "OrderWrapper{" +
        "payments=" + payments +
        ", cartItems=" + cartItems +
        ", orderRequest=" + orderRequest +
        ", salesDate=" + salesDate +
        ", postedDate=" + postedDate +
        ", syncToCloud=" + syncToCloud +
        ", successful=" + successful +
        ", transactionId='" + transactionId + '\'' +
        ", totalPrice=" + totalPrice +
        ", totalDiscount=" + totalDiscount +
        ", totalVat=" + totalVat +
        ", totalNetPrice=" + totalNetPrice +
        ", totalPaid=" + totalPaid +
        ", totalBalance=" + totalBalance +
        ", customerId='" + customerId + '\'' +
        ", customer=" + customer +
        ", status=" + status +
        ", orderId='" + orderId + '\'' +
        ", serverRemark='" + serverRemark + '\'' +
        '}';
  }

  @Override
  public int compareTo(OrderWrapper another) {
        return 0;
    }
}
