/*
 * Holds one direct order as sent by a device: store, customer, terminal, cart lines, payment
 * methods, totals and delivery flags. Gson reads and writes it as JSON, and it also extends
 * SQLKeepEntityAbstract so it can be kept locally. clientSessionId is the field marked @KeepId.
 * The two lists are marked @KeepType, and getListType turns each marked element class into a
 * concrete generic list type. Several getters return a fallback value while the field itself stays
 * null. equals, hashCode and toString look only at the first eleven fields, from storeId through
 * paymentMethods.
 */
package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.KeepType;
import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * a request composed by stocker app or related devices used by direct ordering
 **/
@ApiModel(description = "a request composed by stocker app or related devices used by direct ordering")
public class MobileOrderRequest extends SQLKeepEntityAbstract<MobileOrderRequest> {
  @SerializedName("storeId")
  private String storeId = null;

  @KeepId
  @SerializedName("clientSessionId")

  private String clientSessionId = null;

  @SerializedName("customerId")

  private String customerId = null;

  @SerializedName("customerMobileNo")

  private String customerMobileNo = null;

  @SerializedName("customerName")

  private String customerName = null;

  @SerializedName("customerRegister")

  private CustomerProfile customerRegister = null;

  @SerializedName("dateTime")

  private String dateTime = null;

  @SerializedName("currency")
  private String currency = null;

  @SerializedName("terminalType")

  private String terminalType = null;

  @SerializedName("terminalId")

  private String terminalId = null;
  @SerializedName("salesStaffId")
  private String salesStaffId = null;

  @SerializedName("locationLat")
  private String locationLat = null;

  @SerializedName("locationLong")
  private String locationLong = null;
  @SerializedName("cartItems")
  @KeepType(type = OrderItemRequest.class)
  private List<OrderItemRequest> cartItems = new ArrayList<OrderItemRequest>();

  @SerializedName("paymentMethods")
  @KeepType(type = PaymentMethod.class)
  private List<PaymentMethod> paymentMethods = new ArrayList<PaymentMethod>();

  /**
   * The flags are boxed and have no initialiser, so an unset flag reads back as null rather than
   * false. Callers that unbox one must handle null first.
   */
  @SerializedName("sendEmailIfAvailable")
  private Boolean sendEmailIfAvailable;
  @SerializedName("sendSMSIfAvailable")
  private Boolean sendSMSIfAvailable;
  @SerializedName("generateAsOrderOnly")
  private Boolean generateAsOrderOnly;
  @SerializedName("generateTicketOnly")
  private Boolean generateTicketOnly;
  @SerializedName("customerEmail")
  private String customerEmail;
  /**
   * The totals are boxed Longs. getTotalDiscount and getTotalShipping replace null with 0.
   * getTotalPrice and getTotalVat return null unchanged.
   */
  @SerializedName("totalPrice")
  private Long totalPrice;
  @SerializedName("totalVat")
  private Long totalVat;
  @SerializedName("totalDiscount")
  private Long totalDiscount;
  @SerializedName("totalShipping")
  private Long totalShipping;
  @SerializedName("repeat")
  private Boolean repeat;
  @SerializedName("postChangeToWallet")
  private Boolean postChangeToWallet;
  @SerializedName("freqValue")
  private Integer freqValue;
  @SerializedName("freqType")
  private String freqType;
  @SerializedName("sendOrderToLocalStore")
  private Boolean sendOrderToLocalStore;
  private String status;
  private String paymentGatewayLink = null;
  private String paymentStatus;
  private String orderType;

  /**
   * The fluent setters return this so calls can be chained, e.g. new
   * MobileOrderRequest().storeId("s1").currency("NGN").
   */
  public MobileOrderRequest storeId(String storeId) {
    this.storeId = storeId;
    return this;
  }

  /**
   * the id of the store to accept the order. Filled by developer
   *
   * @return storeId
   **/
  @ApiModelProperty(example = "null", required = true, value = "the id of the store to accept the order. Filled by developer")
  public String getStoreId() {
    return storeId;
  }

  public void setStoreId(String storeId) {
    this.storeId = storeId;
  }

  public MobileOrderRequest clientSessionId(String clientSessionId) {
    this.clientSessionId = clientSessionId;
    return this;
  }

  /**
   * An unset value reads as "PENDING", but the field itself stays null. setPaymentStatus(null)
   * therefore makes the getter report "PENDING" again. Gson serializes fields, not getters, so the
   * default never appears in the JSON.
   */
  public String getPaymentStatus() {
    if (paymentStatus == null)
      return "PENDING";
    return paymentStatus;
  }

  public String getFreqType() {
    return freqType;
  }

  public void setFreqType(String freqType) {
    this.freqType = freqType;
  }

  public Integer getFreqValue() {
    return freqValue;
  }

  public void setFreqValue(Integer freqValue) {
    this.freqValue = freqValue;
  }

  public void setPaymentStatus(String paymentStatus) {
    this.paymentStatus = paymentStatus;
  }

  /**
   * helps to tie a client interface session with a particular order
   *
   * @return clientSessionId
   **/
  @ApiModelProperty(example = "null", value = "helps to tie a client interface session with a particular order")
  public String getClientSessionId() {
    return clientSessionId;
  }

  public void setClientSessionId(String clientSessionId) {
    this.clientSessionId = clientSessionId;
  }

  public MobileOrderRequest customerId(String customerId) {
    this.customerId = customerId;
    return this;
  }

  /**
   * Same fallback as getPaymentStatus: a null status reads as "PENDING", while the stored field is
   * untouched.
   */
  public String getStatus() {
    if (status == null)
      return "PENDING";
    return status;
  }

  public Boolean getGenerateTicketOnly() {
    return generateTicketOnly;
  }

  public void setGenerateTicketOnly(Boolean generateTicketOnly) {
    this.generateTicketOnly = generateTicketOnly;
  }


  public void setStatus(String status) {
    this.status = status;
  }


  public String getCustomerName() {
    return customerName;
  }

  public void setCustomerName(String customerName) {
    this.customerName = customerName;
  }

  /**
   * Returns "Admin" when the id is null or contains the substring "null" anywhere. The test is
   * contains, not equals, so both "null" and "staff-null-7" give "Admin", while "S12" comes back
   * unchanged.
   */
  public String getSalesStaffId() {
    if (salesStaffId == null || salesStaffId.contains("null"))
      return "Admin";
    return salesStaffId;
  }

  public void setSalesStaffId(String salesStaffId) {
    this.salesStaffId = salesStaffId;
  }

  public Boolean getSendEmailIfAvailable() {
    return sendEmailIfAvailable;
  }

  public void setSendEmailIfAvailable(Boolean sendEmailIfAvailable) {
    this.sendEmailIfAvailable = sendEmailIfAvailable;
  }

  public Boolean getSendSMSIfAvailable() {
    return sendSMSIfAvailable;
  }

  public void setSendSMSIfAvailable(Boolean sendSMSIfAvailable) {
    this.sendSMSIfAvailable = sendSMSIfAvailable;
  }

  public Boolean getGenerateAsOrderOnly() {
    return generateAsOrderOnly;
  }

  public void setGenerateAsOrderOnly(Boolean generateAsOrderOnly) {
    this.generateAsOrderOnly = generateAsOrderOnly;
  }


  public String getCustomerEmail() {
    return customerEmail;
  }

  public void setCustomerEmail(String customerEmail) {
    this.customerEmail = customerEmail;
  }

  public Long getTotalPrice() {
    return totalPrice;
  }

  public void setTotalPrice(Long totalPrice) {
    this.totalPrice = totalPrice;
  }

  public Long getTotalVat() {
    return totalVat;
  }

  public void setTotalVat(Long totalVat) {
    this.totalVat = totalVat;
  }

  /**
   * Returns 0 when no discount was set, so callers can unbox and add it without a null check.
   */
  public Long getTotalDiscount() {
    if (totalDiscount == null)
      return 0L;
    return totalDiscount;
  }

  public String getPaymentGatewayLink() {
    return paymentGatewayLink;
  }

  public void setPaymentGatewayLink(String paymentGatewayLink) {
    this.paymentGatewayLink = paymentGatewayLink;
  }

  /**
   * Same null-to-zero rule as getTotalDiscount, applied to shipping.
   */
  public Long getTotalShipping() {
    if (totalShipping == null)
      return 0L;
    return totalShipping;
  }

  public void setTotalShipping(Long totalShipping) {
    this.totalShipping = totalShipping;
  }

  public void setTotalDiscount(Long totalDiscount) {
    this.totalDiscount = totalDiscount;
  }

  /**
   * the stocker id of the customer or loyalty no
   *
   * @return customerId
   **/
  @ApiModelProperty(example = "null", required = true, value = "the stocker id of the customer or loyalty no")
  public String getCustomerId() {
    return customerId;
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  public MobileOrderRequest customerMobileNo(String customerMobileNo) {
    this.customerMobileNo = customerMobileNo;
    return this;
  }

  public String getLocationLat() {
    return locationLat;
  }

  public void setLocationLat(String locationLat) {
    this.locationLat = locationLat;
  }

  public String getLocationLong() {
    return locationLong;
  }

  public void setLocationLong(String locationLong) {
    this.locationLong = locationLong;
  }

  /**
   * the stocker no of the client
   *
   * @return customerMobileNo
   **/
  @ApiModelProperty(example = "null", value = "the stocker no of the client")
  public String getCustomerMobileNo() {
    return customerMobileNo;
  }

  public void setCustomerMobileNo(String customerMobileNo) {
    this.customerMobileNo = customerMobileNo;
  }

  public MobileOrderRequest customerRegister(CustomerProfile customerRegister) {
    this.customerRegister = customerRegister;
    return this;
  }

  public Boolean getPostChangeToWallet() {
    return postChangeToWallet;
  }

  public void setPostChangeToWallet(Boolean postChangeToWallet) {
    this.postChangeToWallet = postChangeToWallet;
  }

  public Boolean getSendOrderToLocalStore() {
    return sendOrderToLocalStore;
  }

  public void setSendOrderToLocalStore(Boolean sendOrderToLocalStore) {
    this.sendOrderToLocalStore = sendOrderToLocalStore;
  }

  /**
   * Get customerRegister
   *
   * @return customerRegister
   **/
  @ApiModelProperty(example = "null", value = "")
  public CustomerProfile getCustomerRegister() {
    return customerRegister;
  }

  public void setCustomerRegister(CustomerProfile customerRegister) {
    this.customerRegister = customerRegister;
  }

  public MobileOrderRequest dateTime(String dateTime) {
    this.dateTime = dateTime;
    return this;
  }

  /**
   * the datetime the order was placed. format. yyyy-MM-dd HH:mm:ss
   *
   * @return dateTime
   **/
  @ApiModelProperty(example = "null", value = "the datetime the order was placed. format. yyyy-MM-dd HH:mm:ss")
  public String getDateTime() {
    return dateTime;
  }

  public void setDateTime(String dateTime) {
    this.dateTime = dateTime;
  }

  public MobileOrderRequest currency(String currency) {
    this.currency = currency;
    return this;
  }

  /**
   * one of 'NGN', 'USD','EUR' or 'GPB'
   *
   * @return currency
   **/
  @ApiModelProperty(example = "null", value = "one of 'NGN', 'USD','EUR' or 'GPB'")
  public String getCurrency() {
    return currency;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public MobileOrderRequest terminalType(String terminalType) {
    this.terminalType = terminalType;
    return this;
  }

  /**
   * the type of terminal 'web' has default, 'pos'
   *
   * @return terminalType
   **/
  @ApiModelProperty(example = "null", value = "the type of terminal 'web' has default, 'pos'")
  public String getTerminalType() {
    return terminalType;
  }

  public void setTerminalType(String terminalType) {
    this.terminalType = terminalType;
  }

  public MobileOrderRequest terminalId(String terminalId) {
    this.terminalId = terminalId;
    return this;
  }

  /**
   * ids of stocker terminals used to send it order. not required for web apps
   *
   * @return terminalId
   **/
  @ApiModelProperty(example = "null", value = "ids of stocker terminals used to send it order. not required for web apps")
  public String getTerminalId() {
    return terminalId;
  }

  public void setTerminalId(String terminalId) {
    this.terminalId = terminalId;
  }

  /**
   * Stores the caller's list reference as given, unlike setCartItems, which copies it. After this
   * call, addCartItemsItem appends to the caller's own list. Passing null leaves the field null,
   * and a later addCartItemsItem then throws NullPointerException.
   */
  public MobileOrderRequest cartItems(List<OrderItemRequest> cartItems) {
    this.cartItems = cartItems;
    return this;
  }

  /**
   * Appends to whichever list the field holds at the moment: the initial empty list, a copy made
   * by setCartItems, or a list shared through cartItems(...).
   */
  public MobileOrderRequest addCartItemsItem(OrderItemRequest cartItemsItem) {
    this.cartItems.add(cartItemsItem);
    return this;
  }

  public String getOrderType() {
    return orderType;
  }

  public void setOrderType(String orderType) {
    this.orderType = orderType;
  }

  /**
   * the list of items added from the inventory into the shopping cart
   *
   * @return cartItems
   **/
  @ApiModelProperty(example = "null", required = true, value = "the list of items added from the inventory into the shopping cart")
  public List<OrderItemRequest> getCartItems() {
    return cartItems;
  }

  /**
   * Copies into a new ArrayList, so later changes to the argument do not reach this object. A null
   * argument throws NullPointerException from the ArrayList constructor.
   */
  public void setCartItems(List<OrderItemRequest> cartItems) {
    this.cartItems = new ArrayList<>(cartItems);
  }

  /**
   * Keeps the given reference without copying, the same as cartItems(...). setPaymentMethods
   * copies instead.
   */
  public MobileOrderRequest paymentMethods(List<PaymentMethod> paymentMethods) {
    this.paymentMethods = paymentMethods;
    return this;
  }

  /**
   * Adds to the list currently held. That list may be shared with a caller if it was set through
   * paymentMethods(...).
   */
  public MobileOrderRequest addPaymentMethodsItem(PaymentMethod paymentMethodsItem) {
    this.paymentMethods.add(paymentMethodsItem);
    return this;
  }

  /**
   * Get paymentMethods
   *
   * @return paymentMethods
   **/
  @ApiModelProperty(example = "null", value = "")
  public List<PaymentMethod> getPaymentMethods() {
    return paymentMethods;
  }

  /**
   * Takes a defensive copy, so null input throws NullPointerException and the caller's list stays
   * separate.
   */
  public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
    this.paymentMethods = new ArrayList<>(paymentMethods);
  }


  /**
   * Only storeId, clientSessionId, customer id, mobile number and register, dateTime, currency,
   * terminal type and id, cartItems and paymentMethods are compared. Two requests that differ only
   * in totals, flags, status or staff id count as equal. Because of the getClass test, an instance
   * never equals an instance of a subclass.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MobileOrderRequest mobileOrderRequest = (MobileOrderRequest) o;
    // The lists are compared with List.equals, which checks element order. The same items in a
    // different order make two requests unequal.
    return Objects.equals(this.storeId, mobileOrderRequest.storeId) &&
            Objects.equals(this.clientSessionId, mobileOrderRequest.clientSessionId) &&
            Objects.equals(this.customerId, mobileOrderRequest.customerId) &&
            Objects.equals(this.customerMobileNo, mobileOrderRequest.customerMobileNo) &&
            Objects.equals(this.customerRegister, mobileOrderRequest.customerRegister) &&
            Objects.equals(this.dateTime, mobileOrderRequest.dateTime) &&
            Objects.equals(this.currency, mobileOrderRequest.currency) &&
            Objects.equals(this.terminalType, mobileOrderRequest.terminalType) &&
            Objects.equals(this.terminalId, mobileOrderRequest.terminalId) &&
            Objects.equals(this.cartItems, mobileOrderRequest.cartItems) &&
            Objects.equals(this.paymentMethods, mobileOrderRequest.paymentMethods);
  }

  /**
   * The hash is built from the same eleven fields that equals compares, which keeps equal objects
   * hashing alike. A field added to one method has to be added to the other.
   */
  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{storeId, clientSessionId, customerId, customerMobileNo, customerRegister, dateTime, currency, terminalType, terminalId, cartItems, paymentMethods});
  }

  /**
   * Prints the same eleven fields as equals. Totals, flags and status do not appear in the output.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MobileOrderRequest {\n");
    sb.append("    storeId: ").append(toIndentedString(storeId)).append("\n");
    sb.append("    clientSessionId: ").append(toIndentedString(clientSessionId)).append("\n");
    sb.append("    customerId: ").append(toIndentedString(customerId)).append("\n");
    sb.append("    customerMobileNo: ").append(toIndentedString(customerMobileNo)).append("\n");
    sb.append("    customerRegister: ").append(toIndentedString(customerRegister)).append("\n");
    sb.append("    dateTime: ").append(toIndentedString(dateTime)).append("\n");
    sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
    sb.append("    terminalType: ").append(toIndentedString(terminalType)).append("\n");
    sb.append("    terminalId: ").append(toIndentedString(terminalId)).append("\n");
    sb.append("    cartItems: ").append(toIndentedString(cartItems)).append("\n");
    sb.append("    paymentMethods: ").append(toIndentedString(paymentMethods)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null value prints as the word "null" instead of throwing.
    if (o == null) {
      return "null";
    }
    // Each newline in a nested object's text gains four spaces, so "a\nb" becomes "a\n    b" and
    // nested blocks line up under their field name.
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public Type getListType(KeepType annotation) {
    if (annotation.type() == PaymentMethod.class) {
      // The empty anonymous TypeToken subclass captures ArrayList<PaymentMethod> as a generic Type
      // at runtime.
      return new TypeToken<ArrayList<PaymentMethod>>() {
      }.getType();
    } else if (annotation.type() == OrderItemRequest.class) {
      return new TypeToken<ArrayList<OrderItemRequest>>() {
      }.getType();
    }
    return null;
  }
}
