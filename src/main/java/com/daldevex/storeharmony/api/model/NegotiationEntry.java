/*
 * Carries a customer's offer for one item from one store as a data record: the customer, store and
 * item ids, the offered price and the quantity. Gson maps it to and from JSON by the
 * @SerializedName keys. Every field starts as null and is written either by a chained method
 * returning this or by a void setter. equals, hashCode and toString each read all five fields in
 * the same order.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.Objects;

/**
 * an object that holds all important references about the order in order to process payment
 */
@ApiModel(description = "an object that holds all important references about the order in order to process payment")
public class NegotiationEntry {

    @SerializedName("customerId")
    private String customerId = null;

    @SerializedName("storeId")
    private String storeId = null;

    @SerializedName("itemId")
    private String itemId = null;

    /**
     * Offered price as a boxed Long, null until set; this class checks no range or sign.
     */
    @SerializedName("customerPrice")
    private Long customerPrice = null;

    /**
     * Boxed Integer quantity; nothing here rejects zero or negative values.
     */
    @SerializedName("qtyToOrder")
    private Integer qtyToOrder = null;


    /**
     * Returns this so an entry can be built in one expression, e.g. new
     * NegotiationEntry().customerId(c).storeId(s).itemId(i).customerPrice(500L).qtyToOrder(2).
     */
    public NegotiationEntry customerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    /**
     * the id of the customer
     *
     * @return customerId
     **/
    @ApiModelProperty(example = "null", value = "the id of the customer")
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }


    public NegotiationEntry storeId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    /**
     * the id of the store account
     *
     * @return storeId
     **/
    @ApiModelProperty(example = "null", value = "the id of the store account")
    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }


    public NegotiationEntry itemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    /**
     * the id of the item being wished for
     *
     * @return itemId
     **/
    @ApiModelProperty(example = "null", value = "the id of the item being wished for")
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }


    public NegotiationEntry customerPrice(Long customerPrice) {
        this.customerPrice = customerPrice;
        return this;
    }

    /**
     * the offer of the customer
     *
     * @return customerPrice
     **/
    @ApiModelProperty(example = "null", value = "the offer of the customer")
    public Long getCustomerPrice() {
        return customerPrice;
    }

    public void setCustomerPrice(Long customerPrice) {
        this.customerPrice = customerPrice;
    }


    public NegotiationEntry qtyToOrder(Integer qtyToOrder) {
        this.qtyToOrder = qtyToOrder;
        return this;
    }

    /**
     * total quantity of goods
     *
     * @return qtyToOrder
     **/
    @ApiModelProperty(example = "null", value = "total quantity of goods")
    public Integer getQtyToOrder() {
        return qtyToOrder;
    }

    public void setQtyToOrder(Integer qtyToOrder) {
        this.qtyToOrder = qtyToOrder;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass check makes subclass instances never equal to a NegotiationEntry, so equals
        // stays symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NegotiationEntry negotiationEntry = (NegotiationEntry) o;
        // Compares field by field without failing on null, so two distinct entries with the same
        // ids, price and quantity are equal, and two entries with all fields unset are also equal.
        return Objects.equals(this.customerId, negotiationEntry.customerId) &&
                Objects.equals(this.storeId, negotiationEntry.storeId) &&
                Objects.equals(this.itemId, negotiationEntry.itemId) &&
                Objects.equals(this.customerPrice, negotiationEntry.customerPrice) &&
                Objects.equals(this.qtyToOrder, negotiationEntry.qtyToOrder);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal entries share a hash code and work as map
        // keys or set members.
        return Arrays.hashCode(new Object[]{customerId, storeId, itemId, customerPrice, qtyToOrder});
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Opens the block; each following field line ends with a newline plus four spaces to
        // indent the next label.
        sb.append("class NegotiationEntry {\n    ");
        sb.append("customerId: ").append(toIndentedString(customerId)).append("\n    ");
        sb.append("storeId: ").append(toIndentedString(storeId)).append("\n    ");
        sb.append("itemId: ").append(toIndentedString(itemId)).append("\n    ");
        sb.append("customerPrice: ").append(toIndentedString(customerPrice)).append("\n    ");
        // The last field ends with a plain newline so the closing brace is not indented.
        sb.append("qtyToOrder: ").append(toIndentedString(qtyToOrder)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints literally as null rather than failing on toString.
        if (o == null) {
            return "null";
        }
        // Adds four spaces after every newline in a multi-line value so its later lines stay
        // inside the indented block.
        return o.toString().replace("\n", "\n    ");
    }

}
