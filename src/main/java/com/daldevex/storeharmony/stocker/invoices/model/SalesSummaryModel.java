/*
 * Persistent SQLKeep entity holding one store's aggregate sales figures for a reporting period.
 * SalesInvoiceRecordsModel fills it from each successful order report, stores it keyed by storeId
 * and posts it to observers. The numeric fields start at zero, so a summary that was never filled
 * reads as zeros rather than nulls.
 */
package com.daldevex.storeharmony.stocker.invoices.model;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;

import java.util.Date;

public class SalesSummaryModel extends SQLKeepEntityAbstract<SalesSummaryModel> {
    /**
     * Copied from the report's total; an Integer, unlike the Long money totals.
     */
    private Integer total=0;
    private Long totalAggregate=0L;
    private Long totalDiscount=0L;
    private Long totalPaid=0L;
    private Long totalSubTotalAmount=0L;
    /**
     * Key column; persisting with a storeId match keeps one summary per store.
     */
    @KeepId
    private String storeId;
    /**
     * The requested period, read from SalesInvoiceRecordsModel's shared fields at the moment the
     * response arrives.
     */
    private Date startDate,endDate;
    /**
     * Not set by SalesInvoiceRecordsModel, and starts as null, unlike the numeric fields.
     */
    private Date lastSynched;
    private Long totalBalance=0L;
    private Long totalVat=0L;
    private Long totalChange=0L;
    /**
     * Page index echoed from the report response; SalesInvoiceRecordsModel always requests page 0.
     */
    private Integer page=0;


    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Long getTotalAggregate() {
        return totalAggregate;
    }

    public void setTotalAggregate(Long totalAggregate) {
        this.totalAggregate = totalAggregate;
    }

    public Long getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(Long totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public Long getTotalPaid() {
        return totalPaid;
    }

    public void setTotalPaid(Long totalPaid) {
        this.totalPaid = totalPaid;
    }

    public Long getTotalSubTotalAmount() {
        return totalSubTotalAmount;
    }

    public void setTotalSubTotalAmount(Long totalSubTotalAmount) {
        this.totalSubTotalAmount = totalSubTotalAmount;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getLastSynched() {
        return lastSynched;
    }

    public void setLastSynched(Date lastSynched) {
        this.lastSynched = lastSynched;
    }

    public Long getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(Long totalBalance) {
        this.totalBalance = totalBalance;
    }

    public Long getTotalVat() {
        return totalVat;
    }

    public void setTotalVat(Long totalVat) {
        this.totalVat = totalVat;
    }

    public Long getTotalChange() {
        return totalChange;
    }

    public void setTotalChange(Long totalChange) {
        this.totalChange = totalChange;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
}
