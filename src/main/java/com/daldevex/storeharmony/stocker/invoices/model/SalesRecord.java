/*
 * Persistent SQLKeep entity for one sale, holding its dates, status flags and money totals, the
 * customer id and a JSON copy of the whole order. SalesToOrderWrapper fills every field from an
 * OrderWrapper. transactionId is the entity key; it is declared after the accessors, along with
 * customerId and cloudData.
 */
package com.daldevex.storeharmony.stocker.invoices.model;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;

import java.util.Date;

public class SalesRecord extends SQLKeepEntityAbstract<SalesRecord> {
    private Date salesDate;
    private String staffId;
    private Date postedDate;
    /**
     * Boxed Booleans, so either flag is null when the source order leaves it unset.
     */
    private Boolean syncToCloud;
    private Boolean successful;
    /**
     * Totals are whole Long values copied unchanged from the order; no arithmetic links them in
     * this class.
     */
    private Long totalPrice;
    private Long totalDiscount;
    private Long totalVat;
    private Long totalNetPrice;
    private Long totalBalance;

    public Date getSalesDate() {
        return salesDate;
    }

    public void setSalesDate(Date salesDate) {
        this.salesDate = salesDate;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public Date getPostedDate() {
        return postedDate;
    }

    public void setPostedDate(Date postedDate) {
        this.postedDate = postedDate;
    }

    public Boolean getSyncToCloud() {
        return syncToCloud;
    }

    public void setSyncToCloud(Boolean syncToCloud) {
        this.syncToCloud = syncToCloud;
    }

    public Boolean getSuccessful() {
        return successful;
    }

    public void setSuccessful(Boolean successful) {
        this.successful = successful;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Long getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(Long totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public Long getTotalVat() {
        return totalVat;
    }

    public void setTotalVat(Long totalVat) {
        this.totalVat = totalVat;
    }

    public Long getTotalNetPrice() {
        return totalNetPrice;
    }

    public void setTotalNetPrice(Long totalNetPrice) {
        this.totalNetPrice = totalNetPrice;
    }

    public Long getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(Long totalBalance) {
        this.totalBalance = totalBalance;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @KeepId
    private  String transactionId;

    private String customerId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCloudData() {
        return cloudData;
    }

    public void setCloudData(String cloudData) {
        this.cloudData = cloudData;
    }

    /**
     * Gson JSON of the whole OrderWrapper, with dates in the yyyyMMddHHmmssZ pattern set by
     * SalesToOrderWrapper.
     */
    private String cloudData;
}
