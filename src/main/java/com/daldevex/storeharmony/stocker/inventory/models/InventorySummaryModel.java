/*
 * Stores inventory totals for one store as a SQLKeep entity keyed by storeId. The totals start as
 * null, so a total that was never computed differs from a total of zero. toString renders the
 * object as pretty-printed JSON for logging or debugging.
 */
package com.daldevex.storeharmony.stocker.inventory.models;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class InventorySummaryModel extends SQLKeepEntityAbstract<InventorySummaryModel> {

    /**
     * The key field, so the store holds one summary per storeId.
     */
    @KeepId
    private String storeId;

    /**
     * Unlike the monetary and volume totals, which are Long, the count is a Double, so fractional
     * quantities can be held.
     */
    private Double totalCount = null;
    private Long totalCostWorth = null;
    private Long totalSalesWoth = null;
    private Long totalSkuVolume = null;
    private Date lastSynched;

    public InventorySummaryModel() {
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public Double getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Double totalCount) {
        this.totalCount = totalCount;
    }

    public Long getTotalCostWorth() {
        return totalCostWorth;
    }

    public void setTotalCostWorth(Long totalCostWorth) {
        this.totalCostWorth = totalCostWorth;
    }

    public Long getTotalSalesWoth() {
        return totalSalesWoth;
    }

    public void setTotalSalesWoth(Long totalSalesWoth) {
        this.totalSalesWoth = totalSalesWoth;
    }

    public Long getTotalSkuVolume() {
        return totalSkuVolume;
    }

    public void setTotalSkuVolume(Long totalSkuVolume) {
        this.totalSkuVolume = totalSkuVolume;
    }

    public Date getLastSynched() {
        return lastSynched;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call. By default Gson leaves null fields out, so unset totals
        // do not appear in the JSON.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }

    public void setLastSynched(Date lastSynched) {
        this.lastSynched = lastSynched;
    }
}
