/*
 * Holds one finance entry as a plain mutable bean with no logic: a described and tagged value at a
 * point in time, the period it falls in, and stock totals and levels. Every field is a boxed type
 * with no default, so every getter may return null until the matching setter has run.
 */
package com.daldevex.storeharmony.api.model;

import java.util.Date;

public class StoreFinanceState {
    private String webId;
    private String itemDescribe;
    private String itemTag;
    /**
     * The item value and the stock levels are Double and can hold fractions. The cost, sales-worth
     * and SKU totals are Long and hold only whole numbers.
     */
    private Double itemValue;
    private Date itemTime;
    /**
     * Nothing here checks that periodStart comes before periodEnd, or that itemTime falls between
     * them.
     */
    private Date periodStart;
    private Date periodEnd;
    private Long totalStockCostPrice;
    private Long totalStockSalesWorth;
    private Double stockLevels;
    private Double stockRawLevels;
    private Long skuStockCount;


    public Date getItemTime() {
        return itemTime;
    }

    public void setItemTime(Date itemTime) {
        this.itemTime = itemTime;
    }

    public Date getPeriodStart() {
        return periodStart;
    }

    public void setPeriodStart(Date periodStart) {
        this.periodStart = periodStart;
    }

    public Date getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(Date periodEnd) {
        this.periodEnd = periodEnd;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public String getItemTag() {
        return itemTag;
    }

    public void setItemTag(String itemTag) {
        this.itemTag = itemTag;
    }

    public String getItemDescribe() {
        return itemDescribe;
    }

    public void setItemDescribe(String itemDescribe) {
        this.itemDescribe = itemDescribe;
    }

    public Double getItemValue() {
        return itemValue;
    }

    public void setItemValue(Double itemValue) {
        this.itemValue = itemValue;
    }

    public Long getTotalStockCostPrice() {
        return totalStockCostPrice;
    }

    public void setTotalStockCostPrice(Long totalStockCostPrice) {
        this.totalStockCostPrice = totalStockCostPrice;
    }

    public Long getTotalStockSalesWorth() {
        return totalStockSalesWorth;
    }

    public void setTotalStockSalesWorth(Long totalStockSalesWorth) {
        this.totalStockSalesWorth = totalStockSalesWorth;
    }

    public Double getStockLevels() {
        return stockLevels;
    }

    public void setStockLevels(Double stockLevels) {
        this.stockLevels = stockLevels;
    }

    public Double getStockRawLevels() {
        return stockRawLevels;
    }

    public void setStockRawLevels(Double stockRawLevels) {
        this.stockRawLevels = stockRawLevels;
    }

    public Long getSkuStockCount() {
        return skuStockCount;
    }

    public void setSkuStockCount(Long skuStockCount) {
        this.skuStockCount = skuStockCount;
    }
}
