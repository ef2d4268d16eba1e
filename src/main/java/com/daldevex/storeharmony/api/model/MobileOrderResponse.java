/*
 * Carries the outcome of an order submission back to the client: a success flag, order id,
 * comment, error code, session and customer ids, a card payment URL and optionally the full
 * MobileOrderRequest. Gson maps it to and from JSON through the @SerializedName keys. equals and
 * hashCode use status, orderId, comment, errorCode and clientSessionId. toString prints a
 * different set, which includes order and customerId but leaves out errorCode and cardPaymentUrl.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.Objects;

/**
 * a request composed by stocker app or related devices used by direct ordering
 **/
@ApiModel(description = "a request composed by stocker app or related devices used by direct ordering")
public class MobileOrderResponse {
  /**
   * Boxed, so it has three states: true, false, or null when it was never set.
   */
  @SerializedName("status")
  private Boolean status = null;

  @SerializedName("orderId")

  private String orderId = null;

  @SerializedName("comment")
  private String comment = null;

  @SerializedName("customerId")
  private String customerId = null;

  @SerializedName("errorCode")
  private Integer errorCode = null;

  @SerializedName("clientSessionId")
  private String clientSessionId = null;


  @SerializedName("cardPaymentUrl")
  private String cardPaymentUrl = null;

  /**
   * The nested request is written and read as a JSON object under "order". It takes no part in
   * equals or hashCode.
   */
  @SerializedName("order")
  private MobileOrderRequest order = null;

  /**
   * Fluent setters return this, e.g. new MobileOrderResponse().status(true).orderId("o1").
   */
  public MobileOrderResponse status(Boolean status) {
    this.status = status;
    return this;
  }

  /**
   * the id of the store to accept the order. Filled by developer
   *
   * @return status
   **/
  @ApiModelProperty(example = "null", value = "the id of the store to accept the order. Filled by developer")
  public Boolean getStatus() {
    return status;
  }

  public void setStatus(Boolean status) {
    this.status = status;
  }

  public MobileOrderResponse orderId(String orderId) {
    this.orderId = orderId;
    return this;
  }

  /**
   * Get orderId
   *
   * @return orderId
   **/
  @ApiModelProperty(example = "null", value = "")
  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public MobileOrderResponse comment(String comment) {
    this.comment = comment;
    return this;
  }

  /**
   * Get order
   * @return order
   **/
  public MobileOrderRequest getOrder() {
    return order;
  }

  /**
   * There is no fluent variant for order, so it can only be filled through this setter.
   */
  public void setOrder(MobileOrderRequest order) {
    this.order = order;
  }
  /**
   * Get comment
   *
   * @return comment
   **/
  @ApiModelProperty(example = "null", value = "")
  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public MobileOrderResponse errorCode(Integer errorCode) {
    this.errorCode = errorCode;
    return this;
  }

  /**
   * Get errorCode
   *
   * @return errorCode
   **/
  @ApiModelProperty(example = "null", value = "")
  public Integer getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(Integer errorCode) {
    this.errorCode = errorCode;
  }

  public MobileOrderResponse clientSessionId(String clientSessionId) {
    this.clientSessionId = clientSessionId;
    return this;
  }

  public String getCustomerId() {
    return customerId;
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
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


  /**
   * customerId, cardPaymentUrl and order are not compared. Two responses that differ only in those
   * fields are equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MobileOrderResponse mobileOrderResponse = (MobileOrderResponse) o;
    return Objects.equals(this.status, mobileOrderResponse.status) &&
        Objects.equals(this.orderId, mobileOrderResponse.orderId) &&
        Objects.equals(this.comment, mobileOrderResponse.comment) &&
        Objects.equals(this.errorCode, mobileOrderResponse.errorCode) &&
        Objects.equals(this.clientSessionId, mobileOrderResponse.clientSessionId);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the five fields that equals compares, so equal responses get equal hashes.
    return Arrays.hashCode(new Object[]{status, orderId, comment, errorCode, clientSessionId});
  }

  /**
   * Prints order and customerId but not errorCode or cardPaymentUrl, so the text does not show
   * every field that equals uses.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MobileOrderResponse {\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    orderId: ").append(toIndentedString(orderId)).append("\n");
    sb.append("    comment: ").append(toIndentedString(comment)).append("\n");
    sb.append("    order: ").append(toIndentedString(order)).append("\n");
    sb.append("    clientSessionId: ").append(toIndentedString(clientSessionId)).append("\n");
    sb.append("    customerId: ").append(toIndentedString(customerId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  public String getCardPaymentUrl() {
    return cardPaymentUrl;
  }

  public void setCardPaymentUrl(String cardPaymentUrl) {
    this.cardPaymentUrl = cardPaymentUrl;
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the word "null".
    if (o == null) {
      return "null";
    }
    // Nested multi-line text, such as the embedded order's toString, is shifted right by four
    // spaces after each newline.
    return o.toString().replace("\n", "\n    ");
  }
}
