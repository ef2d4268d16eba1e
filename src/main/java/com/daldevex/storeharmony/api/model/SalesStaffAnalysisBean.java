/*
 * Holds one staff member's sales totals, read-only except for the name, and offers a display form
 * of the quantity, a test against an average and a pretty-printed Gson JSON form.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.GsonBuilder;

public class SalesStaffAnalysisBean {

    private String staffId;
    private String staffName;
    private Long totalSellPrice;
    private Long totalCount;
    private Double totalQty;

    public Double getTotalQty() {
        return totalQty;
    }

    /**
     * Drops the fraction only when it is zero, so 3.0 gives "3" and 2.5 gives "2.5"; totalQty must
     * be non-null or unboxing throws.
     */
    public String getTotalQtyStr(){
        if(totalQty % 1 == 0){
            return "" + totalQty.intValue();
        }
        return "" + totalQty;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String name) {
        this.staffName = name;
    }

    public Long getTotalSellPrice() {
        return totalSellPrice;
    }

    public boolean higherThanAverage(Long averageSale){
        // A total equal to the average counts as higher; both values are unboxed, so neither may
        // be null.
        return getTotalSellPrice() >= averageSale;
    }

    @Override
    public String toString() {
        return (new GsonBuilder())
                .setPrettyPrinting()
                .create()
                .toJson(this);
    }
}
