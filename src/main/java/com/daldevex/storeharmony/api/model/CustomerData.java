/*
 * Groups summary counts about customers with a list of customer profiles and one profile marked as
 * best customer, mapped to JSON keys for Gson. Plain getters and setters read and replace each
 * field, and equals, hashCode and toString all cover the same five fields.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class CustomerData {
    @SerializedName("bestCustomerName")
    private CustomerProfile bestCustomerName = null;

    @SerializedName("totalCustomers")
    private Long totalCustomers = null;

    @SerializedName("totalActiveCustomers")
    private Long totalActiveCustomers = null;

    @SerializedName("totalNewCustomers")
    private Long totalNewCustomers = null;

    /**
     * Starts as an empty list, so getCustomerResults on a new instance returns an empty list
     * rather than null unless a setter replaces it.
     */
    @SerializedName("customerResults")
    private List<CustomerProfile> customerResults = new ArrayList<>();

    public CustomerProfile getBestCustomerName() {
        return bestCustomerName;
    }

    public void setBestCustomerName(CustomerProfile bestCustomerName) {
        this.bestCustomerName = bestCustomerName;
    }

    public Long getTotalCustomers() {
        return totalCustomers;
    }

    public void setTotalCustomers(Long totalCustomers) {
        this.totalCustomers = totalCustomers;
    }

    public Long getTotalActiveCustomers() {
        return totalActiveCustomers;
    }

    public void setTotalActiveCustomers(Long totalActiveCustomers) {
        this.totalActiveCustomers = totalActiveCustomers;
    }

    public Long getTotalNewCustomers() {
        return totalNewCustomers;
    }

    public void setTotalNewCustomers(Long totalNewCustomers) {
        this.totalNewCustomers = totalNewCustomers;
    }

    public List<CustomerProfile> getCustomerResults() {
        return customerResults;
    }

    /**
     * Stores the given list reference as is; null is accepted and getCustomerResults then returns
     * null, and later changes the caller makes to the list show through here.
     */
    public void setCustomersResults(List<CustomerProfile> causersResults) {
        this.customerResults = causersResults;
    }

    /**
     * Field-by-field comparison with Objects.equals, so null matches null and the result lists
     * match only when their elements match in the same order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CustomerData that = (CustomerData) o;
        return Objects.equals(bestCustomerName, that.bestCustomerName) &&
                Objects.equals(totalCustomers, that.totalCustomers) &&
                Objects.equals(totalActiveCustomers, that.totalActiveCustomers) &&
                Objects.equals(totalNewCustomers, that.totalNewCustomers) &&
                Objects.equals(customerResults, that.customerResults);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{bestCustomerName, totalCustomers, totalActiveCustomers, totalNewCustomers, customerResults});
    }

    /**
     * Single-line form that relies on each field's own toString, so nested profiles appear in
     * their multi-line format inside it.
     */
    @Override
    public String toString() {
        return "CustomerData{" +
                "bestCustomerName=" + bestCustomerName +
                ", totalCustomers=" + totalCustomers +
                ", totalActiveCustomers=" + totalActiveCustomers +
                ", totalNewCustomers=" + totalNewCustomers +
                ", customerResults=" + customerResults +
                '}';
    }
}
