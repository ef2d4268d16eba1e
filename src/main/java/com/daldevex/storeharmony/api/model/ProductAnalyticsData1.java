/*
 * Carries one product's sales figures, namely a count, a quantity, a sell-price total and a bulk
 * sales value, together with the product's web id, name and barcode. It is a plain holder with no
 * logic beyond getters and setters. Its identity rests on productWebId alone, so in a HashSet or
 * as HashMap keys two entries for the same id collapse into one whatever their totals.
 */
package com.daldevex.storeharmony.api.model;

import java.util.Arrays;
import java.util.Objects;

public class ProductAnalyticsData1 {

    private String productWebId;
    private String productName;
    private String barcode;
    private Long totalCount;
    private Double totalQty;
    private Long totalSellPrice;
    private Long bulkSalesValue;

    public String getProductWebId() {
        return productWebId;
    }

    public void setProductWebId(String productWebId) {
        this.productWebId = productWebId;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    public Double getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(Double totalQty) {
        this.totalQty = totalQty;
    }

    public Long getTotalSellPrice() {
        return totalSellPrice;
    }

    public void setTotalSellPrice(Long totalSellPrice) {
        this.totalSellPrice = totalSellPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getBulkSalesValue() {
        return bulkSalesValue;
    }

    /**
     * Two entries are equal when they have the same product web id.
     *
     * @param o the object to compare this instance with.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProductAnalyticsData1 productAbstract = (ProductAnalyticsData1) o;
        // Only productWebId counts, and Objects.equals treats two null ids as equal, so two
        // entries that both lack an id compare equal.
        return Objects.equals(this.productWebId, productAbstract.productWebId);
    }


    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal entries always get equal
        // hash codes.
        return Arrays.hashCode(new Object[]{productWebId});
    }

    public void setBulkSalesValue(Long bulkSalesValue) {
        this.bulkSalesValue = bulkSalesValue;
    }
}
