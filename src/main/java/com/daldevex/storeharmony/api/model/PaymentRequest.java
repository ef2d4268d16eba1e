package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.Objects;

/**
 * Every field is a nullable String that stays null until set. The fluent methods return this, so a
 * request can be built in one chain.
 */
@ApiModel(description = "an object that holds all important references about the order in order to process payment")
public class PaymentRequest {
    @SerializedName("orderId")
    private String orderId = null;

    @SerializedName("customerId")
    private String customerId = null;

    /**
     * paymentGatewayType is free text, not a PaymentType. Nothing in this class checks it against
     * the values listed on its getter.
     */
    @SerializedName("paymentGatewayType")
    private String paymentGatewayType = null;

    @SerializedName("paymentStatusDeveloperCallback")
    private String paymentStatusDeveloperCallback = null;

    @SerializedName("shippingBookingRef")
    private String shippingBookingRef = null;

    public PaymentRequest orderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    /**
     * the id of the order to be paid for
     *
     * @return orderId
     **/
    @ApiModelProperty(example = "null", value = "the id of the order to be paid for")
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public PaymentRequest customerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    /**
     * the id of the customer making the payment request
     *
     * @return customerId
     **/
    @ApiModelProperty(example = "null", value = "the id of the customer making the payment request")
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public PaymentRequest paymentGatewayType(String paymentGatewayType) {
        this.paymentGatewayType = paymentGatewayType;
        return this;
    }

    /**
     * how buyer chose to pay for order. 'CARD_PAYSTACK','CARD_INTERSWITCH','CARD_OTHER', 'CARD_UPS'
     *
     * @return paymentGatewayType
     **/
    @ApiModelProperty(example = "null", value = "how buyer chose to pay for order. 'CARD_PAYSTACK','CARD_INTERSWITCH','CARD_OTHER', 'CARD_UPS'")
    public String getPaymentGatewayType() {
        return paymentGatewayType;
    }

    public void setPaymentGatewayType(String paymentGatewayType) {
        this.paymentGatewayType = paymentGatewayType;
    }

    public PaymentRequest paymentStatusDeveloperCallback(String paymentStatusDeveloperCallback) {
        this.paymentStatusDeveloperCallback = paymentStatusDeveloperCallback;
        return this;
    }

    /**
     * the callback link sent by the app developer along the request that the server will use to notify the external app as soon as gateway notifies of received payment. Developer app could monitor link to extract payment status
     *
     * @return paymentStatusDeveloperCallback
     **/
    @ApiModelProperty(example = "null", value = "the callback link sent by the app developer along the request that the server will use to notify the external app as soon as gateway notifies of received payment. Developer app could monitor link to extract payment status")
    public String getPaymentStatusDeveloperCallback() {
        return paymentStatusDeveloperCallback;
    }

    public void setPaymentStatusDeveloperCallback(String paymentStatusDeveloperCallback) {
        this.paymentStatusDeveloperCallback = paymentStatusDeveloperCallback;
    }

    public PaymentRequest shippingBookingRef(String shippingBookingRef) {
        this.shippingBookingRef = shippingBookingRef;
        return this;
    }

    /**
     * the booking reference created after a shipping order call. its like the waybill reference code. the booking reference is needed to confirm the waybill
     *
     * @return shippingBookingRef
     **/
    @ApiModelProperty(example = "null", value = "the booking reference created after a shipping order call. its like the waybill reference code. the booking reference is needed to confirm the waybill")
    public String getShippingBookingRef() {
        return shippingBookingRef;
    }

    public void setShippingBookingRef(String shippingBookingRef) {
        this.shippingBookingRef = shippingBookingRef;
    }

    /**
     * Two requests are equal only when both are exactly PaymentRequest, not a subclass, and all
     * five fields match, with two nulls counting as a match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PaymentRequest paymentRequest = (PaymentRequest) o;
        return Objects.equals(this.orderId, paymentRequest.orderId) &&
                Objects.equals(this.customerId, paymentRequest.customerId) &&
                Objects.equals(this.paymentGatewayType, paymentRequest.paymentGatewayType) &&
                Objects.equals(this.paymentStatusDeveloperCallback, paymentRequest.paymentStatusDeveloperCallback) &&
                Objects.equals(this.shippingBookingRef, paymentRequest.shippingBookingRef);
    }

    /**
     * This hashes the same five fields equals compares, so equal requests hash alike. Change both
     * methods together when a field is added.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{orderId, customerId, paymentGatewayType, paymentStatusDeveloperCallback, shippingBookingRef});
    }

    /**
     * Multi-line field values stay indented under their label. For example, an orderId of "a\nb"
     * prints as "a" and then "    b" on the next line.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PaymentRequest {\n");

        sb.append("    orderId: ").append(toIndentedString(orderId)).append("\n");
        sb.append("    customerId: ").append(toIndentedString(customerId)).append("\n");
        sb.append("    paymentGatewayType: ").append(toIndentedString(paymentGatewayType)).append("\n");
        sb.append("    paymentStatusDeveloperCallback: ").append(toIndentedString(paymentStatusDeveloperCallback)).append("\n");
        sb.append("    shippingBookingRef: ").append(toIndentedString(shippingBookingRef)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field is printed as the word null instead of throwing.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
