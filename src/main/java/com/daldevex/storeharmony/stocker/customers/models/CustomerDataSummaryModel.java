/*
 * Holds the customer-count summary as one persisted entity. CustomerListDataModel shows the stored
 * copy, then overwrites its counts from the server and saves it with the sync time.
 */
package com.daldevex.storeharmony.stocker.customers.models;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.daldevex.storeharmony.api.model.CustomerProfile;

import java.util.Date;

public class CustomerDataSummaryModel  extends SQLKeepEntityAbstract<CustomerDataSummaryModel> {

    /**
     * Counts start at zero so a new, never-synced summary shows 0 rather than null.
     */
    public CustomerDataSummaryModel(){
        this.totalCustomers=0L;
        this.totalActiveCustomers=0L;
        this.totalNewCustomers=0L;
    }

    private CustomerProfile bestCustomerName=null;
    private Long totalCustomers;
    private Long totalActiveCustomers;
    private Long totalNewCustomers;
    /**
     * Left null by the constructor; loadSummaries sets it when a server refresh succeeds.
     */
    private Date lastSynched;

   public CustomerProfile getBestCustomerName() {
        return bestCustomerName;
    }

    public void setBestCustomerName(CustomerProfile bestCustomerName) {
        this.bestCustomerName = bestCustomerName;
    }

    public Long getTotalCustomers() {
        // Only this getter maps null to 0L, for example after setTotalCustomers(null); the active
        // and new counts return null unchanged.
        return totalCustomers==null?0L:totalCustomers;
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

    public Date getLastSynched() {
        return lastSynched;
    }

    public void setLastSynched(Date lastSynched) {
        this.lastSynched = lastSynched;
    }
}
