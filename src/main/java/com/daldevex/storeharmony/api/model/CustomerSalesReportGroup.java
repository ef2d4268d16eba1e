/*
 * Holds one customer's aggregated sales figures, which Gson reads and writes under the JSON keys
 * named in each SerializedName annotation. Every field starts as null and stays null until a
 * setter or deserialization fills it. The getters and setters pass values straight through, except
 * the name getter, which swaps in a placeholder. It is Serializable, so its fields can also go
 * through standard Java serialization.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerSalesReportGroup implements Serializable {

    @SerializedName("customerId")
    private String customerId = null;

    @SerializedName("totalCount")
    private Long totalCount = null;

    @SerializedName("totalQty")
    private Double totalQty = null;

    @SerializedName("totalSellPrice")
    private Long totalSellPrice = null;

    @SerializedName("customerName")
    private String customerName = null;

    /**
     * Get customerId
     *
     * @return customerId
     **/
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Get totalCount
     *
     * @return totalCount
     **/
    public Long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Get totalQty
     *
     * @return totalQty
     **/
    public Double getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(Double totalQty) {
        this.totalQty = totalQty;
    }

    /**
     * Get totalSellPrice
     *
     * @return totalSellPrice
     **/
    public Long getTotalSellPrice() {
        return totalSellPrice;
    }

    public void setTotalSellPrice(Long totalSellPrice) {
        this.totalSellPrice = totalSellPrice;
    }

    /**
     * Get customerName
     *
     * @return customerName, or "Not Provided" when it is null or empty
     **/
    public String getCustomerName() {
        // A null or empty name both yield "Not Provided". The field itself is unchanged, so
        // toString and Gson, which reads fields directly, still see the raw null or empty value.
        if(customerName == null || customerName.isEmpty())
            return "Not Provided";
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }


    @Override
    public String toString() {
        // Reads the raw customerName field rather than the getter, so a missing name prints as
        // null here, not as "Not Provided".
        return "CustomerSalesReportGroup{" +
                "customerId='" + customerId + '\'' +
                ", totalCount=" + totalCount +
                ", totalQty=" + totalQty +
                ", totalSellPrice=" + totalSellPrice +
                ", customerName='" + customerName + '\'' +
                '}';
    }
}
