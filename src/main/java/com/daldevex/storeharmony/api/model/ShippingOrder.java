/*
 * Read-only delivery order that Gson fills from JSON, with all five fields compared in equals and
 * hashCode. It has no setters, so its values arrive through field mapping. When it is read through
 * the app's JSON class, dateOrderPlaced goes through the registered Date adapter.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

/**
 * An order to be delivered: where to, whom to call, from which store, and its state.
 */
public class ShippingOrder implements Serializable {
    @SerializedName("customerAddress")
    private String customerAddress = null;

    @SerializedName("customerContact")
    private String customerContact = null;

    @SerializedName("shippingStatus")
    private String shippingStatus = null;

    @SerializedName("storeAddress")
    private String storeAddress = null;

    /**
     * Parsed by ApiClient.parseDate when read through the app's JSON class, which accepts the
     * client's date-time format, its date format or plain yyyy-MM-dd. Any other text fails the
     * read.
     */
    @SerializedName("dateOrderPlaced")
    private Date dateOrderPlaced = null;

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getCustomerContact() {
        return customerContact;
    }

    public String getShippingStatus() {
        return shippingStatus;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public Date getDateOrderPlaced() {
        return dateOrderPlaced;
    }

    /**
     * getClass() comparison rules out subclasses; two null values for the same field compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ShippingOrder other = (ShippingOrder) o;
        return Objects.equals(this.customerAddress, other.customerAddress) &&
            Objects.equals(this.customerContact, other.customerContact) &&
            Objects.equals(this.shippingStatus, other.shippingStatus) &&
            Objects.equals(this.storeAddress, other.storeAddress) &&
            Objects.equals(this.dateOrderPlaced, other.dateOrderPlaced);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields as equals, so equal orders share a hash; nulls contribute 0.
        return Arrays.hashCode(new Object[]{customerAddress, customerContact, shippingStatus, storeAddress, dateOrderPlaced});
    }
}
