/*
 * Describes one returned line as a Gson-mapped, Serializable value. itemId and transactionId can
 * only be set here, while barcode, itemName, quantity and soldPrice can also be read back.
 * Equality and hashing span all six fields.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * One sold item being returned: how many of it, at the price it was sold for (minor units).
 */
public class MobileReturnOrderItem implements Serializable {
    @SerializedName("itemId")
    private String itemId = null;

    @SerializedName("transactionId")
    private String transactionId = null;

    @SerializedName("barcode")
    private String barcode = null;

    @SerializedName("itemName")
    private String itemName = null;

    /**
     * A Double, so fractional quantities can be carried; null until set.
     */
    @SerializedName("quantity")
    private Double quantity = null;

    /**
     * A boxed Long, so it is null rather than 0 until set or read from JSON.
     */
    @SerializedName("soldPrice")
    private Long soldPrice = null;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Long getSoldPrice() {
        return soldPrice;
    }

    public void setSoldPrice(Long soldPrice) {
        this.soldPrice = soldPrice;
    }

    /**
     * getClass() comparison means a subclass never equals this class; Objects.equals treats paired
     * nulls as equal, so two empty items are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MobileReturnOrderItem other = (MobileReturnOrderItem) o;
        return Objects.equals(this.itemId, other.itemId) &&
            Objects.equals(this.transactionId, other.transactionId) &&
            Objects.equals(this.barcode, other.barcode) &&
            Objects.equals(this.itemName, other.itemName) &&
            Objects.equals(this.quantity, other.quantity) &&
            Objects.equals(this.soldPrice, other.soldPrice);
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals so equal items hash alike; null fields contribute 0.
        return Arrays.hashCode(new Object[]{itemId, transactionId, barcode, itemName, quantity, soldPrice});
    }
}
