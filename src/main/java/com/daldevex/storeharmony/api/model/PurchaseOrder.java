/*
 * Read-only record of a supplier purchase. The class has only getters and the default constructor,
 * so its values arrive through Gson's field mapping from the serialized names. Equality and
 * hashing cover all five fields.
 */
package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.google.gson.annotations.SerializedName;
import java.util.Arrays;
import java.util.Objects;

/**
 * A purchase of stock from a supplier, kept locally by orderId. supplyCost is in minor units.
 */
public class PurchaseOrder extends SQLKeepEntityAbstract<PurchaseOrder> {
    @KeepId
    @SerializedName("orderId")
    private String orderId = null;

    @SerializedName("supplierName")
    private String supplierName = null;

    @SerializedName("status")
    private String status = null;

    /**
     * A Double, so fractional volumes are allowed; null when the JSON omits it.
     */
    @SerializedName("orderVolume")
    private Double orderVolume = null;

    @SerializedName("supplyCost")
    private Long supplyCost = null;

    public String getOrderId() {
        return orderId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getStatus() {
        return status;
    }

    public Double getOrderVolume() {
        return orderVolume;
    }

    public Long getSupplyCost() {
        return supplyCost;
    }

    /**
     * Exact-class check via getClass(); null fields on both sides count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PurchaseOrder other = (PurchaseOrder) o;
        return Objects.equals(this.orderId, other.orderId) &&
            Objects.equals(this.supplierName, other.supplierName) &&
            Objects.equals(this.status, other.status) &&
            Objects.equals(this.orderVolume, other.orderVolume) &&
            Objects.equals(this.supplyCost, other.supplyCost);
    }

    @Override
    public int hashCode() {
        // Same five fields as equals, keeping hashCode consistent with it; nulls hash to 0.
        return Arrays.hashCode(new Object[]{orderId, supplierName, status, orderVolume, supplyCost});
    }
}
