/*
 * Models an order sent to the server as a JSON body. Gson reads and writes each field under the
 * key named in its SerializedName annotation, and the Swagger annotations on the getters describe
 * those keys for API documentation. Every scalar field starts as null and is filled either through
 * a plain setter or through a same-named fluent method that returns this, so calls chain, as in
 * new OrderRequest().storeId(s).customerId(c).addCartItemsItem(item). The three collections start
 * empty so the add and put helpers work on a fresh object with no setup. equals and hashCode read
 * the same field set, and toString runs each value through toIndentedString so nested objects stay
 * indented.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * the order being sent to the API server for processing.
 */
@ApiModel(description = "a request composed by developer containing all the important parts of a order to be processed by the server.")
public class OrderRequest {

    // required field
    @SerializedName("storeId")
    private String storeId = null;

    // null for new orders
    @SerializedName("orderId")
    private String orderId = null;

    @SerializedName("orderTime")
    private DateTime orderTime = null;

    @SerializedName("sessionKey")
    private String sessionKey = null;

    @SerializedName("customerId")
    private String customerId = null;

    @SerializedName("customerMobile")
    private String customerMobile = null;

    @SerializedName("customerEmail")
    private String customerEmail = null;

    @SerializedName("customerLoyaltyCardNo")
    private String customerLoyaltyCardNo = null;

    @SerializedName("customerAddress")
    private OrderAddress customerAddress = null;

    /**
     * The setter stores any string as given; the currency codes listed in the getter's
     * documentation are not checked anywhere in this class.
     */
    @SerializedName("currency")
    private String currency = null;

    /**
     * automated and directsell are Boolean objects, so null (never set) is distinct from false,
     * and unboxing a getter result into a boolean throws NullPointerException while the field is
     * unset.
     */
    @SerializedName("automated")
    private Boolean automated = null;

    @SerializedName("terminalType")
    private String terminalType = null;

    @SerializedName("terminalId")
    private String terminalId = null;

    @SerializedName("directsell")
    private Boolean directsell = null;

    /**
     * Starts as an empty ArrayList rather than null so addCartItemsItem can append at once;
     * setCartItems and cartItems store the caller's list itself, so later adds go into that list,
     * and after passing null the next add throws NullPointerException.
     */
    @SerializedName("cartItems")
    private List<OrderItemRequest> cartItems = new ArrayList<>();

    /**
     * Maps a String key to a Double value; putCartItemsQtyUpdateItem follows HashMap rules, so
     * putting the same key twice keeps only the later value, e.g. put("a", 2.0) then put("a", 5.0)
     * leaves {a=5.0}.
     */
    @SerializedName("cartItemsQtyUpdate")
    private Map<String, Double> cartItemsQtyUpdate = new HashMap<String, Double>();

    /**
     * Starts empty for the same reason as cartItems; its PaymentMethod elements compare only by
     * their method string, and that rule also decides how this list compares inside equals below.
     */
    @SerializedName("paymentMethods")
    private List<PaymentMethod> paymentMethods = new ArrayList<>();

    /**
     * the id of the store to accept the order. Filled by developer
     *
     * @return storeId
     **/
    @ApiModelProperty(example = "null", required = true, value = "the id of the store to accept the order. Filled by developer")
    public String getStoreId() {
        return storeId;
    }

    /**
     * Plain setter with no validation: storeId is marked required in the API model, but null or an
     * empty string is accepted here.
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Same assignment as setStoreId but returns this for chaining; every fluent method in this
     * class, including the add and put helpers, follows that pattern.
     */
    public OrderRequest storeId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    /**
     * the order id during an update call
     *
     * @return orderId
     **/
    @ApiModelProperty(example = "null", value = "the order id during an update call")
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public OrderRequest orderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    /**
     * the time the order originated
     *
     * @return orderTime
     **/
    @ApiModelProperty(example = "null", value = "the time the order originated")
    public DateTime getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(DateTime orderTime) {
        this.orderTime = orderTime;
    }

    public OrderRequest orderTime(DateTime orderTime) {
        this.orderTime = orderTime;
        return this;
    }


    /**
     * customerEmail has only a plain getter and setter, with no fluent method and no Swagger
     * property, yet it still takes part in equals and hashCode.
     */
    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }
    /**
     * helps to tie a client interface session with a particular order
     *
     * @return sessionKey
     **/
    @ApiModelProperty(example = "null", value = "helps to tie a client interface session with a particular order")
    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public OrderRequest sessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
        return this;
    }
    /**
     * the ID assigned by store harmony for the user placing the order. this is compulsory for order to be processed
     *
     * @return customerId
     **/
    @ApiModelProperty(example = "null", required = true, value = "the ID assigned by store harmony for the user placing the order. this is compulsory for order to be processed")
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public OrderRequest customerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    /**
     * the stocker id of the customer
     *
     * @return customerMobile
     **/
    @ApiModelProperty(example = "null", value = "the stocker id of the customer")
    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public OrderRequest customerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
        return this;
    }

    /**
     * the loyalty card number of the customer
     *
     * @return customerLoyaltyCardNo
     **/
    @ApiModelProperty(example = "null", value = "the loyalty card number of the customer")
    public String getCustomerLoyaltyCardNo() {
        return customerLoyaltyCardNo;
    }

    public void setCustomerLoyaltyCardNo(String customerLoyaltyCardNo) {
        this.customerLoyaltyCardNo = customerLoyaltyCardNo;
    }

    public OrderRequest customerLoyaltyCardNo(String customerLoyaltyCardNo) {
        this.customerLoyaltyCardNo = customerLoyaltyCardNo;
        return this;
    }

    /**
     * Get customerAddress
     *
     * @return customerAddress
     **/
    @ApiModelProperty(example = "null", value = "")
    public OrderAddress getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(OrderAddress customerAddress) {
        this.customerAddress = customerAddress;
    }

    public OrderRequest customerAddress(OrderAddress customerAddress) {
        this.customerAddress = customerAddress;
        return this;
    }

    /**
     * one of &#39;NGN&#39;, &#39;USD&#39;,&#39;EUR&#39; or &#39;GPB&#39;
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

    public OrderRequest currency(String currency) {
        this.currency = currency;
        return this;
    }

    /**
     * informs if the call was sent by a robot which helps the
     *
     * @return automated
     **/
    @ApiModelProperty(example = "null", value = "informs if the call was sent by a robot which helps the")
    public Boolean getAutomated() {
        return automated;
    }

    public void setAutomated(Boolean automated) {
        this.automated = automated;
    }

    public OrderRequest automated(Boolean automated) {
        this.automated = automated;
        return this;
    }

    /**
     * the type of terminal &#39;web&#39; has default, &#39;pos&#39;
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

    public OrderRequest terminalType(String terminalType) {
        this.terminalType = terminalType;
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

    public OrderRequest terminalId(String terminalId) {
        this.terminalId = terminalId;
        return this;
    }

    /**
     * tells the server to skip the entire workflow and sell the order instantly as in the case of a POS. type must be &#39;pos&#39; and api_key must be approved for that operation
     *
     * @return directsell
     **/
    @ApiModelProperty(example = "null", value = "tells the server to skip the entire workflow and sell the order instantly as in the case of a POS. type must be 'pos' and api_key must be approved for that operation")
    public Boolean getDirectsell() {
        return directsell;
    }

    public void setDirectsell(Boolean directsell) {
        this.directsell = directsell;
    }

    public OrderRequest directsell(Boolean directsell) {
        this.directsell = directsell;
        return this;
    }

    /**
     * Get cartItems
     *
     * @return cartItems
     **/
    @ApiModelProperty(example = "null", required = true, value = "the list of items added from the inventory into the shopping cart")
    public List<OrderItemRequest> getCartItems() {
        // Returns the live list rather than a copy, so a caller that adds or removes items through
        // it changes this request and its hash code.
        return cartItems;
    }

    public void setCartItems(List<OrderItemRequest> cartItems) {
        this.cartItems = cartItems;
    }

    public OrderRequest cartItems(List<OrderItemRequest> cartItems) {
        this.cartItems = cartItems;
        return this;
    }

    public OrderRequest addCartItemsItem(OrderItemRequest cartItemsItem) {
        // Appends null or duplicate items as given; the list keeps insertion order, which is also
        // the order Gson writes the JSON array in.
        this.cartItems.add(cartItemsItem);
        return this;
    }

    /**
     * Get cartItemsQtyUpdate
     *
     * @return cartItemsQtyUpdate
     **/
    @ApiModelProperty(example = "null", value = "")
    public Map<String, Double> getCartItemsQtyUpdate() {
        return cartItemsQtyUpdate;
    }

    public void setCartItemsQtyUpdate(Map<String, Double> cartItemsQtyUpdate) {
        this.cartItemsQtyUpdate = cartItemsQtyUpdate;
    }

    public OrderRequest cartItemsQtyUpdate(Map<String, Double> cartItemsQtyUpdate) {
        this.cartItemsQtyUpdate = cartItemsQtyUpdate;
        return this;
    }

    public OrderRequest putCartItemsQtyUpdateItem(String key, Double cartItemsQtyUpdateItem) {
        // The map starts as a HashMap, which accepts a null key or null value; a map stored
        // through the setter follows its own rules instead.
        this.cartItemsQtyUpdate.put(key, cartItemsQtyUpdateItem);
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

    public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public OrderRequest paymentMethods(List<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
        return this;
    }

    public OrderRequest addPaymentMethodsItem(PaymentMethod paymentMethodsItem) {
        // Duplicates stay in the list even when PaymentMethod.equals would call them equal, since
        // a List never removes repeats.
        this.paymentMethods.add(paymentMethodsItem);
        return this;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        // Identity shortcut: an object is always equal to itself, so the seventeen field
        // comparisons below are skipped.
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof, so an instance of any subclass never equals a plain
        // OrderRequest, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OrderRequest orderRequest = (OrderRequest) o;
        // Objects.equals treats two nulls as equal; the lists compare element by element in order,
        // so the same cart items in a different order make two requests unequal, while the map
        // ignores order.
        return Objects.equals(this.storeId, orderRequest.storeId) &&
                Objects.equals(this.orderId, orderRequest.orderId) &&
                Objects.equals(this.orderTime, orderRequest.orderTime) &&
                Objects.equals(this.sessionKey, orderRequest.sessionKey) &&
                Objects.equals(this.customerId, orderRequest.customerId) &&
                Objects.equals(this.customerMobile, orderRequest.customerMobile) &&
                Objects.equals(this.customerEmail, orderRequest.customerEmail) &&
                Objects.equals(this.customerLoyaltyCardNo, orderRequest.customerLoyaltyCardNo) &&
                Objects.equals(this.customerAddress, orderRequest.customerAddress) &&
                Objects.equals(this.currency, orderRequest.currency) &&
                Objects.equals(this.automated, orderRequest.automated) &&
                Objects.equals(this.terminalType, orderRequest.terminalType) &&
                Objects.equals(this.terminalId, orderRequest.terminalId) &&
                Objects.equals(this.directsell, orderRequest.directsell) &&
                Objects.equals(this.cartItems, orderRequest.cartItems) &&
                Objects.equals(this.cartItemsQtyUpdate, orderRequest.cartItemsQtyUpdate) &&
                Objects.equals(this.paymentMethods, orderRequest.paymentMethods);
    }

    @Override
    public int hashCode() {
        // Hashes the same seventeen fields that equals compares, so equal requests give equal
        // hashes; because every field is mutable, changing one after using the request as a
        // HashSet element or HashMap key leaves it filed under its old hash.
        return Arrays.hashCode(new Object[]{storeId, orderId, orderTime, sessionKey, customerId, customerMobile, customerEmail, customerLoyaltyCardNo, customerAddress, currency, automated, terminalType, terminalId, directsell, cartItems, cartItemsQtyUpdate, paymentMethods});
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Output is one line per field in the form "    name: value", wrapped between "class
        // OrderRequest {" and a closing brace.
        sb.append("class OrderRequest {\n");

        // Each value passes through toIndentedString so that a multi-line nested toString, such as
        // an address or a list element, lines up under its key.
        sb.append("    storeId: ").append(toIndentedString(storeId)).append("\n");
        sb.append("    orderId: ").append(toIndentedString(orderId)).append("\n");
        sb.append("    orderTime: ").append(toIndentedString(orderTime)).append("\n");
        sb.append("    sessionKey: ").append(toIndentedString(sessionKey)).append("\n");
        sb.append("    customerId: ").append(toIndentedString(customerId)).append("\n");
        sb.append("    customerMobile: ").append(toIndentedString(customerMobile)).append("\n");
        sb.append("    customerLoyaltyCardNo: ").append(toIndentedString(customerLoyaltyCardNo)).append("\n");
        sb.append("    customerAddress: ").append(toIndentedString(customerAddress)).append("\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
        sb.append("    automated: ").append(toIndentedString(automated)).append("\n");
        sb.append("    terminalType: ").append(toIndentedString(terminalType)).append("\n");
        sb.append("    terminalId: ").append(toIndentedString(terminalId)).append("\n");
        sb.append("    directsell: ").append(toIndentedString(directsell)).append("\n");
        sb.append("    cartItems: ").append(toIndentedString(cartItems)).append("\n");
        sb.append("    cartItemsQtyUpdate: ").append(toIndentedString(cartItemsQtyUpdate)).append("\n");
        sb.append("    paymentMethods: ").append(toIndentedString(paymentMethods)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Null fields print as the text null instead of throwing NullPointerException on
        // o.toString().
        if (o == null) {
            return "null";
        }
        // Example: a nested value printing as "class X {\n    a: 1\n}" becomes "class X {\n
        // a: 1\n    }", one level deeper than the parent's own fields.
        return o.toString().replace("\n", "\n    ");
    }

}
