/*
 * Holds the server's reply to a posted order as a plain data object that Gson fills from JSON,
 * using each @SerializedName string as the JSON key, while the Swagger annotations feed the
 * generated API description. Every Long amount field holds a whole number of coins, and
 * computedShippingCost alone is a Double. Each field can be set through its JavaBean setter or
 * through a same-named method that returns this, so calls can be chained. The two list fields can
 * also grow one element at a time. equals and hashCode cover every field, and toString prints one
 * field per line, indenting nested multi-line values.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * the object returned from the server after an 'OrderRequest' is processed.
 * all prices in coins denomination
 */
@ApiModel(description = "the object returned from the server after an 'OrderRequest' is processed. all prices in coins denomination")

public class Order {
    /**
     * The fields use boxed types, so each starts as null and stays null when the JSON omits it,
     * because Gson builds the object through its no-argument constructor. This lets a caller tell
     * an absent value from false or zero.
     */
    @SerializedName("status")
    private Boolean status = null;

    /**
     * The JSON key is all lower case, unlike the camel-case keys of most fields. Renaming the Java
     * field leaves the wire name unchanged, while editing the annotation string changes which JSON
     * key is read and written.
     */
    @SerializedName("storeid")
    private String storeid = null;

    /**
     * Compared in equals like every other field, so two Orders with the same orderId but, say,
     * different orderstatus values are not equal.
     */
    @SerializedName("orderId")
    private String orderId = null;

    /**
     * A plain String with no check here; an order built without it still serializes, with the key
     * either left out or written as null depending on the Gson settings.
     */
    @SerializedName("customerId")
    private String customerId = null;

    /**
     * A Long, so large coin totals do not wrap the way an int would past about 2.1 billion. A
     * value of 1500 means 1500 coins, with no implied decimal point.
     */
    @SerializedName("totalAmount")
    private Long totalAmount = null;

    /**
     * Like the other amounts, it is stored as given. Nothing in this class recomputes or
     * cross-checks it against totalAmount, vatAmount or the fees.
     */
    @SerializedName("subTotalAmount")
    private Long subTotalAmount = null;

    @SerializedName("vatAmount")
    private Long vatAmount = null;

    @SerializedName("processingFeeAmount")
    private Long processingFeeAmount = null;

    @SerializedName("currency")
    private String currency = null;

    /**
     * java.util.Date is mutable and the getter hands back this same instance, so calling setTime
     * on it changes this order and its hashCode.
     */
    @SerializedName("cartTime")
    private Date cartTime = null;

    /**
     * A free String, so any code the server sends is accepted. Tests against the listed codes with
     * String.equals must match case exactly.
     */
    @SerializedName("paymentGatewayType")
    private String paymentGatewayType = null;

    /**
     * Like paymentGatewayType, this is not validated or tied to an enum, so an unknown option
     * string passes through unchanged.
     */
    @SerializedName("shippingOption")
    private String shippingOption = null;

    /**
     * Starts as an empty ArrayList, so addShippingProviderOptionsItem works on a freshly built
     * Order without a prior set call.
     */
    @SerializedName("shippingProviderOptions")
    private List<ShippingProvider> shippingProviderOptions = new ArrayList<ShippingProvider>();

    /**
     * A whole-coin Long, while computedShippingCost is a Double, so the two shipping figures can
     * differ in precision and are compared separately in equals.
     */
    @SerializedName("shippingAmount")
    private Long shippingAmount = null;

    /**
     * Another all-lower-case JSON key. The documented states arrive as plain strings and this
     * class does not restrict which ones are stored.
     */
    @SerializedName("orderstatus")
    private String orderstatus = null;

    @SerializedName("serverRemarks")
    private String serverRemarks = null;

    @SerializedName("shippingBookingRef")
    private String shippingBookingRef = null;

    /**
     * The only Double amount. equals compares it with Double.equals, which is exact, so one Order
     * holding 0.1+0.2 and another holding 0.3 are not equal.
     */
    @SerializedName("computedShippingCost")
    private Double computedShippingCost = null;

    @SerializedName("deliveryAddress")
    private String deliveryAddress = null;

    @SerializedName("deliveryState")
    private String deliveryState = null;

    @SerializedName("deliveryLGA")
    private String deliveryLGA = null;

    @SerializedName("deliveryCountry")
    private String deliveryCountry = null;

    @SerializedName("dropPointAddress")
    private String dropPointAddress = null;

    /**
     * Holds the whole base64 text as one String, and toString prints it in full, which can make
     * log lines very long.
     */
    @SerializedName("orderQrCodeImg")
    private String orderQrCodeImg = null;

    /**
     * Mutable Date returned by reference, the same as cartTime. Changing it after the Order is
     * used as a hash key moves its hash.
     */
    @SerializedName("cartExpiryTime")
    private Date cartExpiryTime = null;

    @SerializedName("orderFulfilmentCode")
    private String orderFulfilmentCode = null;

    /**
     * Also starts as an empty ArrayList, so addCartItemsItem can append straight away.
     */
    @SerializedName("cartItems")
    private List<OrderItem> cartItems = new ArrayList<OrderItem>();

    /**
     * indicates if the order posted went well. if false, review the 'serverRemarks'
     *
     * @return status
     **/
    
    @ApiModelProperty(example = "null", value = "indicates if the order posted went well. if false, review the 'serverRemarks'")
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * the id of the store to accept the order. Filled by developer
     *
     * @return storeid
     **/
    
    @ApiModelProperty(example = "null", value = "the id of the store to accept the order. Filled by developer")
    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    /**
     * Unique identifier for the activity. Filled by Server. Developer can keep this just in need to update the order
     *
     * @return orderId
     **/
    
    @ApiModelProperty(example = "null", value = "Unique identifier for the activity. Filled by Server. Developer can keep this just in need to update the order")
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * the ID assigned by store harmony for the user placing the order. this is compulsory for order to be processed
     *
     * @return customerId
     **/
    
    @ApiModelProperty(example = "null", value = "the ID assigned by store harmony for the user placing the order. this is compulsory for order to be processed")
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * total amount of order to be paid including taxes and logisitcs in coins
     *
     * @return totalAmount
     **/
    
    @ApiModelProperty(example = "null", value = "total amount of order to be paid including taxes and logisitcs in coins")
    public Long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Long totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * total amount of order without extras such as tax or logistics
     *
     * @return subTotalAmount
     **/
    
    @ApiModelProperty(example = "null", value = "total amount of order without extras such as tax or logistics")
    public Long getSubTotalAmount() {
        return subTotalAmount;
    }

    public void setSubTotalAmount(Long subTotalAmount) {
        this.subTotalAmount = subTotalAmount;
    }

    /**
     * total amount of tax on order
     *
     * @return vatAmount
     **/
    
    @ApiModelProperty(example = "null", value = "total amount of tax on order")
    public Long getVatAmount() {
        return vatAmount;
    }

    public void setVatAmount(Long vatAmount) {
        this.vatAmount = vatAmount;
    }

    /**
     * an additional charge displayed to customer in case a store charges an additional fee for processing the order online
     *
     * @return processingFeeAmount
     **/
    
    @ApiModelProperty(example = "null", value = "an additional charge displayed to customer in case a store charges an additional fee for processing the order online")
    public Long getProcessingFeeAmount() {
        return processingFeeAmount;
    }

    public void setProcessingFeeAmount(Long processingFeeAmount) {
        this.processingFeeAmount = processingFeeAmount;
    }

    /**
     * currency of transaction
     *
     * @return currency
     **/
    
    @ApiModelProperty(example = "null", value = "currency of transaction")
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * time item was first moved to cart
     *
     * @return cartTime
     **/
    
    @ApiModelProperty(example = "null", value = "time item was first moved to cart")
    public Date getCartTime() {
        // Returns the stored Date itself, not a copy.
        return cartTime;
    }

    public void setCartTime(Date cartTime) {
        this.cartTime = cartTime;
    }

    /**
     * how buyer chose to pay for order. 'CARD_PAYSTACK','CARD_INTERSWITCH','CARD_OTHER', 'CARD_UPS'. Other gateways will be included in the future
     *
     * @return paymentGatewayType
     **/
    
    @ApiModelProperty(example = "null", value = "how buyer chose to pay for order. 'CARD_PAYSTACK','CARD_INTERSWITCH','CARD_OTHER', 'CARD_UPS'. Other gateways will be included in the future")
    public String getPaymentGatewayType() {
        return paymentGatewayType;
    }

    public void setPaymentGatewayType(String paymentGatewayType) {
        this.paymentGatewayType = paymentGatewayType;
    }

    /**
     * type of shipping required for order 'PICK_UP', 'EXPRESS' or 'STANDARD'
     *
     * @return shippingOption
     **/
    
    @ApiModelProperty(example = "null", value = "type of shipping required for order 'PICK_UP', 'EXPRESS' or 'STANDARD'")
    public String getShippingOption() {
        return shippingOption;
    }

    public void setShippingOption(String shippingOption) {
        this.shippingOption = shippingOption;
    }

    /**
     * Get shippingProviderOptions
     *
     * @return shippingProviderOptions
     **/
    
    @ApiModelProperty(example = "null", value = "")
    public List<ShippingProvider> getShippingProviderOptions() {
        // Returns the live list, not a copy, so adding to or removing from it changes what equals
        // and hashCode report for this order.
        return shippingProviderOptions;
    }

    /**
     * Stores the caller's list reference as is, so later edits to that list show up here. Passing
     * null makes a later addShippingProviderOptionsItem throw NullPointerException.
     */
    public void setShippingProviderOptions(List<ShippingProvider> shippingProviderOptions) {
        this.shippingProviderOptions = shippingProviderOptions;
    }

    /**
     * how much is charged to delivery item. See the '/computeprice' method
     *
     * @return shippingAmount
     **/
    
    @ApiModelProperty(example = "null", value = "how much is charged to delivery item. See the '/computeprice' method")
    public Long getShippingAmount() {
        return shippingAmount;
    }

    public void setShippingAmount(Long shippingAmount) {
        this.shippingAmount = shippingAmount;
    }

    /**
     * a set of states to inform the developer how the ordering went. From 'PENDING','LOCKED','ORDERED','CANCELLED','PROCESSING','SHIPPED','DELIVERED'. 'PENDING' means the order has not yet been approved by the platform processing due to issues related to either lack of inventory or other problems preventing the order. 'PENDING' is not a good sign. 'QUEUED' shows the order has been queued and order is fine. 'PROCESSING' means the store has received the order locally and are working on it. 'SHIPPED' means the delivery agent has checked the inventory out of the store
     *
     * @return orderstatus
     **/
    
    @ApiModelProperty(example = "null", value = "a set of states to inform the developer how the ordering went. From 'PENDING','LOCKED','ORDERED','CANCELLED','PROCESSING','SHIPPED','DELIVERED'. 'PENDING' means the order has not yet been approved by the platform processing due to issues related to either lack of inventory or other problems preventing the order. 'PENDING' is not a good sign. 'QUEUED' shows the order has been queued and order is fine. 'PROCESSING' means the store has received the order locally and are working on it. 'SHIPPED' means the delivery agent has checked the inventory out of the store")
    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    /**
     * remarks about the order from the server. should be displayed for customer
     *
     * @return serverRemarks
     **/
    
    @ApiModelProperty(example = "null", value = "remarks about the order from the server. should be displayed for customer")
    public String getServerRemarks() {
        return serverRemarks;
    }

    public void setServerRemarks(String serverRemarks) {
        this.serverRemarks = serverRemarks;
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
     * total amount of tax on order
     *
     * @return computedShippingCost
     **/
    
    @ApiModelProperty(example = "null", value = "total amount of tax on order")
    public Double getComputedShippingCost() {
        return computedShippingCost;
    }

    public void setComputedShippingCost(Double computedShippingCost) {
        this.computedShippingCost = computedShippingCost;
    }

    /**
     * the specific address to take the items to
     *
     * @return deliveryAddress
     **/
    
    @ApiModelProperty(example = "null", value = "the specific address to take the items to")
    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    /**
     * Get deliveryState
     *
     * @return deliveryState
     **/
    
    @ApiModelProperty(example = "null", value = "")
    public String getDeliveryState() {
        return deliveryState;
    }

    public void setDeliveryState(String deliveryState) {
        this.deliveryState = deliveryState;
    }

    /**
     * Get deliveryLGA
     *
     * @return deliveryLGA
     **/
    
    @ApiModelProperty(example = "null", value = "")
    public String getDeliveryLGA() {
        return deliveryLGA;
    }

    public void setDeliveryLGA(String deliveryLGA) {
        this.deliveryLGA = deliveryLGA;
    }

    /**
     * Get deliveryCountry
     *
     * @return deliveryCountry
     **/
    
    @ApiModelProperty(example = "null", value = "")
    public String getDeliveryCountry() {
        return deliveryCountry;
    }

    public void setDeliveryCountry(String deliveryCountry) {
        this.deliveryCountry = deliveryCountry;
    }

    /**
     * Get dropPointAddress
     *
     * @return dropPointAddress
     **/
    
    @ApiModelProperty(example = "null", value = "")
    public String getDropPointAddress() {
        return dropPointAddress;
    }

    public void setDropPointAddress(String dropPointAddress) {
        this.dropPointAddress = dropPointAddress;
    }

    /**
     * a base64 rendered qr image that can be displayed on voucher for confirmation via scanning
     *
     * @return orderQrCodeImg
     **/
    
    @ApiModelProperty(example = "null", value = "a base64 rendered qr image that can be displayed on voucher for confirmation via scanning")
    public String getOrderQrCodeImg() {
        return orderQrCodeImg;
    }

    public void setOrderQrCodeImg(String orderQrCodeImg) {
        this.orderQrCodeImg = orderQrCodeImg;
    }

    /**
     * tells the customer the time the order will expire if they dont pay before then
     *
     * @return cartExpiryTime
     **/
    
    @ApiModelProperty(example = "null", value = "tells the customer the time the order will expire if they dont pay before then")
    public Date getCartExpiryTime() {
        // Returns the stored Date instance, like getCartTime.
        return cartExpiryTime;
    }

    public void setCartExpiryTime(Date cartExpiryTime) {
        this.cartExpiryTime = cartExpiryTime;
    }

    /**
     * the order fulfilment code which should be presented to customer to give to the delivery agent to close transaction
     *
     * @return orderFulfilmentCode
     **/
    
    @ApiModelProperty(example = "null", value = "the order fulfilment code which should be presented to customer to give to the delivery agent to close transaction")
    public String getOrderFulfilmentCode() {
        return orderFulfilmentCode;
    }

    public void setOrderFulfilmentCode(String orderFulfilmentCode) {
        this.orderFulfilmentCode = orderFulfilmentCode;
    }

    /**
     * Get cartItems
     *
     * @return cartItems
     **/
    
    @ApiModelProperty(example = "null", value = "")
    public List<OrderItem> getCartItems() {
        // The live list is returned, so callers mutating it change this order directly.
        return cartItems;
    }

    /**
     * Keeps the given reference. A null here makes addCartItemsItem throw, and an unmodifiable
     * list makes it throw UnsupportedOperationException.
     */
    public void setCartItems(List<OrderItem> cartItems) {
        this.cartItems = cartItems;
    }

    /**
     * Sets the same field as setStatus but returns this, so setup can chain, for example new
     * Order().status(true).orderId("o1").customerId("c1").
     */
    public Order status(Boolean status) {
        this.status = status;
        return this;
    }

    public Order storeid(String storeid) {
        this.storeid = storeid;
        return this;
    }

    public Order orderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public Order customerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public Order totalAmount(Long totalAmount) {
        this.totalAmount = totalAmount;
        return this;
    }

    public Order subTotalAmount(Long subTotalAmount) {
        this.subTotalAmount = subTotalAmount;
        return this;
    }

    public Order vatAmount(Long vatAmount) {
        this.vatAmount = vatAmount;
        return this;
    }

    public Order processingFeeAmount(Long processingFeeAmount) {
        this.processingFeeAmount = processingFeeAmount;
        return this;
    }

    public Order currency(String currency) {
        this.currency = currency;
        return this;
    }

    public Order cartTime(Date cartTime) {
        this.cartTime = cartTime;
        return this;
    }

    public Order paymentGatewayType(String paymentGatewayType) {
        this.paymentGatewayType = paymentGatewayType;
        return this;
    }

    public Order shippingOption(String shippingOption) {
        this.shippingOption = shippingOption;
        return this;
    }

    /**
     * Replaces the list reference, exactly as setShippingProviderOptions does, then returns this
     * for chaining.
     */
    public Order shippingProviderOptions(List<ShippingProvider> shippingProviderOptions) {
        this.shippingProviderOptions = shippingProviderOptions;
        return this;
    }

    /**
     * Appends to whatever list the field currently holds. Duplicates are kept, and the call throws
     * if the field was set to null or to a fixed-size list such as one from Arrays.asList.
     */
    public Order addShippingProviderOptionsItem(ShippingProvider shippingProviderOptionsItem) {
        this.shippingProviderOptions.add(shippingProviderOptionsItem);
        return this;
    }

    public Order shippingAmount(Long shippingAmount) {
        this.shippingAmount = shippingAmount;
        return this;
    }

    public Order orderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
        return this;
    }

    public Order serverRemarks(String serverRemarks) {
        this.serverRemarks = serverRemarks;
        return this;
    }

    public Order shippingBookingRef(String shippingBookingRef) {
        this.shippingBookingRef = shippingBookingRef;
        return this;
    }

    /**
     * Chaining form of setComputedShippingCost. It accepts any Double, including NaN, which
     * Double.equals treats as equal to itself.
     */
    public Order computedShippingCost(Double computedShippingCost) {
        this.computedShippingCost = computedShippingCost;
        return this;
    }

    public Order deliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
        return this;
    }

    public Order deliveryState(String deliveryState) {
        this.deliveryState = deliveryState;
        return this;
    }

    public Order deliveryLGA(String deliveryLGA) {
        this.deliveryLGA = deliveryLGA;
        return this;
    }

    public Order deliveryCountry(String deliveryCountry) {
        this.deliveryCountry = deliveryCountry;
        return this;
    }

    public Order dropPointAddress(String dropPointAddress) {
        this.dropPointAddress = dropPointAddress;
        return this;
    }

    public Order orderQrCodeImg(String orderQrCodeImg) {
        this.orderQrCodeImg = orderQrCodeImg;
        return this;
    }

    public Order cartExpiryTime(Date cartExpiryTime) {
        this.cartExpiryTime = cartExpiryTime;
        return this;
    }

    public Order orderFulfilmentCode(String orderFulfilmentCode) {
        this.orderFulfilmentCode = orderFulfilmentCode;
        return this;
    }

    /**
     * Replaces the item list reference and returns this. Items added earlier through
     * addCartItemsItem are dropped with the old list.
     */
    public Order cartItems(List<OrderItem> cartItems) {
        this.cartItems = cartItems;
        return this;
    }

    /**
     * Adds one item at the end, keeping insertion order. That order matters because List.equals
     * compares element by element in sequence.
     */
    public Order addCartItemsItem(OrderItem cartItemsItem) {
        this.cartItems.add(cartItemsItem);
        return this;
    }

    /**
     * Uses getClass rather than instanceof, so an instance of a subclass is never equal to a plain
     * Order, and the check stays symmetric.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        boolean result = true;
        if (this == o) {
            result = true;
        }
        else if (o == null || getClass() != o.getClass()) {
            // A null argument or a different runtime class settles the answer as false before any
            // field is read.
            result =  false;
        }
        else {
            // Objects.equals treats two nulls as equal, so two fresh Orders compare equal. The &&
            // chain stops at the first differing field, and the list fields compare element by
            // element in order using each element's own equals.
            Order order = (Order) o;
            result =  Objects.equals(this.status,
                    order.status) &&
                    Objects.equals(this.storeid, order.storeid) &&
                    Objects.equals(this.orderId, order.orderId) &&
                    Objects.equals(this.customerId,
                            order.customerId) &&
                    Objects.equals(this.totalAmount,
                            order.totalAmount) &&
                    Objects.equals(this.subTotalAmount,
                            order.subTotalAmount) &&
                    Objects.equals(this.vatAmount,
                            order.vatAmount) &&
                    Objects.equals(this.processingFeeAmount,
                            order.processingFeeAmount) &&
                    Objects.equals(this.currency, order.currency) &&
                    Objects.equals(this.cartTime, order.cartTime) &&
                    Objects.equals(this.paymentGatewayType,
                            order.paymentGatewayType) &&
                    Objects.equals(this.shippingOption,
                            order.shippingOption) &&
                    Objects.equals(this.shippingProviderOptions,
                            order.shippingProviderOptions) &&
                    Objects.equals(this.shippingAmount,
                            order.shippingAmount) &&
                    Objects.equals(this.orderstatus,
                            order.orderstatus) &&
                    Objects.equals(this.serverRemarks,
                            order.serverRemarks) &&
                    Objects.equals(this.shippingBookingRef,
                            order.shippingBookingRef) &&
                    Objects.equals(this.computedShippingCost,
                            order.computedShippingCost) &&
                    Objects.equals(this.deliveryAddress,
                            order.deliveryAddress) &&
                    Objects.equals(this.deliveryState,
                            order.deliveryState) &&
                    Objects.equals(this.deliveryLGA,
                            order.deliveryLGA) &&
                    Objects.equals(this.deliveryCountry,
                            order.deliveryCountry) &&
                    Objects.equals(this.dropPointAddress,
                            order.dropPointAddress) &&
                    Objects.equals(this.orderQrCodeImg,
                            order.orderQrCodeImg) &&
                    Objects.equals(this.cartExpiryTime,
                            order.cartExpiryTime) &&
                    Objects.equals(this.orderFulfilmentCode,
                            order.orderFulfilmentCode) &&
                    Objects.equals(this.cartItems,
                            order.cartItems);
        }
        // A single return point. The first branch sets true explicitly even though result already
        // started as true.
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals through Arrays.hashCode, which maps null elements to 0,
        // so equal Orders always get equal hashes. Mutating any field or list element changes the
        // hash, leaving an Order that is already inside a HashSet or HashMap key in the wrong
        // bucket.
        return Arrays.hashCode(new Object[]{status, storeid, orderId,
                customerId, totalAmount, subTotalAmount, vatAmount,
                processingFeeAmount, currency, cartTime, paymentGatewayType,
                shippingOption, shippingProviderOptions, shippingAmount,
                orderstatus, serverRemarks, shippingBookingRef,
                computedShippingCost, deliveryAddress, deliveryState,
                deliveryLGA, deliveryCountry, dropPointAddress,
                orderQrCodeImg, cartExpiryTime, orderFulfilmentCode,
                cartItems});
    }

    @Override
    public String toString() {
        // A StringBuilder, since the text is built and returned within one call.
        StringBuilder sb = new StringBuilder();
        sb.append("class Order {\n");

        // Each value goes through toIndentedString, so a null field prints as the word null and a
        // multi-line value stays indented under its label.
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    storeid: ").append(toIndentedString(storeid)).append("\n");
        sb.append("    orderId: ").append(toIndentedString(orderId)).append("\n");
        sb.append("    customerId: ").append(toIndentedString(customerId)).append("\n");
        sb.append("    totalAmount: ").append(toIndentedString(totalAmount)).append("\n");
        sb.append("    subTotalAmount: ").append(toIndentedString(subTotalAmount)).append("\n");
        sb.append("    vatAmount: ").append(toIndentedString(vatAmount)).append("\n");
        sb.append("    processingFeeAmount: ").append(toIndentedString(processingFeeAmount)).append("\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
        sb.append("    cartTime: ").append(toIndentedString(cartTime)).append("\n");
        sb.append("    paymentGatewayType: ").append(toIndentedString(paymentGatewayType)).append("\n");
        sb.append("    shippingOption: ").append(toIndentedString(shippingOption)).append("\n");
        // For the default ArrayList this prints the bracketed form, such as [a, b], built from
        // each element's toString, with any inner newlines indented four extra spaces.
        sb.append("    shippingProviderOptions: ").append(toIndentedString(shippingProviderOptions)).append("\n");
        sb.append("    shippingAmount: ").append(toIndentedString(shippingAmount)).append("\n");
        sb.append("    orderstatus: ").append(toIndentedString(orderstatus)).append("\n");
        sb.append("    serverRemarks: ").append(toIndentedString(serverRemarks)).append("\n");
        sb.append("    shippingBookingRef: ").append(toIndentedString(shippingBookingRef)).append("\n");
        sb.append("    computedShippingCost: ").append(toIndentedString(computedShippingCost)).append("\n");
        sb.append("    deliveryAddress: ").append(toIndentedString(deliveryAddress)).append("\n");
        sb.append("    deliveryState: ").append(toIndentedString(deliveryState)).append("\n");
        sb.append("    deliveryLGA: ").append(toIndentedString(deliveryLGA)).append("\n");
        sb.append("    deliveryCountry: ").append(toIndentedString(deliveryCountry)).append("\n");
        sb.append("    dropPointAddress: ").append(toIndentedString(dropPointAddress)).append("\n");
        sb.append("    orderQrCodeImg: ").append(toIndentedString(orderQrCodeImg)).append("\n");
        sb.append("    cartExpiryTime: ").append(toIndentedString(cartExpiryTime)).append("\n");
        sb.append("    orderFulfilmentCode: ").append(toIndentedString(orderFulfilmentCode)).append("\n");
        sb.append("    cartItems: ").append(toIndentedString(cartItems)).append("\n");
        // The closing brace sits at column zero, matching the opening "class Order {" line, so a
        // nested Order printed inside another value lines up.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Returns the word null instead of calling toString on a null value, which would throw.
        if (o == null) {
            return "null";
        }
        // Only line breaks after the first are indented, because the caller has already written
        // the label and indent before the first line. For example, "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }
}
