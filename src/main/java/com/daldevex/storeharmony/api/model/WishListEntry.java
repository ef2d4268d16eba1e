/*
 * Represents a wish list entry as three ids for customer, store and item, each starting null and
 * mapped by Gson to a JSON key of the same name. Each id has a getter, a setter and a fluent
 * method that sets it and returns this for chaining. Equality and hashing use all three ids, so a
 * hash set keeps one entry per customer, store and item combination. toString prints a labelled
 * multi-line block.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.Objects;

/**
 * an object that holds all important references about the order in order to process payment
 **/
@ApiModel(description = "an object that holds all important references about the order in order to process payment")
public class WishListEntry {

    @SerializedName("customerId")
    private String customerId = null;

    @SerializedName("storeId")
    private String storeId = null;

    @SerializedName("itemId")
    private String itemId = null;


    /**
     * the id of the customer
     */
    @ApiModelProperty(example = "null", value = "the id of the customer")
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Chainable version of setCustomerId. For example, new
     * WishListEntry().customerId(c).storeId(s).itemId(i) fills all three ids in one expression.
     */
    public WishListEntry customerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    /**
     * the id of the store account
     */
    @ApiModelProperty(example = "null", value = "the id of the store account")
    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public WishListEntry storeId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    /**
     * the id of the item being wished for
     */
    @ApiModelProperty(example = "null", value = "the id of the item being wished for")
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public WishListEntry itemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WishListEntry wishListEntry = (WishListEntry) o;
        // Compares all three ids with Objects.equals, so two entries with nulls in the same
        // positions still match. The same item in a different store counts as a different entry.
        return Objects.equals(customerId, wishListEntry.customerId) &&
                Objects.equals(storeId, wishListEntry.storeId) &&
                Objects.equals(itemId, wishListEntry.itemId);
    }

    @Override
    public int hashCode() {
        // Combines the three ids in the order that equals checks them, so equal entries always
        // share a hash code.
        return Arrays.hashCode(new Object[]{customerId, storeId, itemId});
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class WishListEntry {\n");

        sb.append("    customerId: ").append(toIndentedString(customerId)).append("\n");
        sb.append("    storeId: ").append(toIndentedString(storeId)).append("\n");
        sb.append("    itemId: ").append(toIndentedString(itemId)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // If an id contains a newline, each following line gets four extra spaces so it stays
        // under its label. A null id prints as the literal null.
        return o.toString().replace("\n", "\n    ");
    }
}
