/*
 * Carries one inventory transfer between stores as a plain Serializable bean: transfer and order
 * references, origin and destination store ids, names and address, totals, staff and status. Most
 * accessors read or write a field directly; only getOriginStoreName substitutes a default.
 * Identity rests on webId alone: equals and hashCode ignore every other field, so two records with
 * the same webId count as one in hash sets and map keys even when their other fields differ.
 */
package com.daldevex.storeharmony.api.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

public class InventoryDelegateGroupInfo implements Serializable {

    private String webId;
    private String storeId;
    /**
     * The getter for transferId sits on the same line as the field; its setter is setTransferId
     * further down.
     */
    private String transferId; public String getTransferId() { return transferId; }
    private String refOrderId;
    private String remarks;
    private Date originDate;
    private String originStoreId;
    private String destStoreId;
    private String originStoreName;
    private String destStoreName;
    private String originStoreAddress;
    /**
     * The totals are boxed types, so each may be null when not set; callers that unbox them must
     * check for null first.
     */
    private Integer totalSkus;
    private Double totalVolume;
    private Long totalPrice;
    private Long totalCost;
    private String staffId;
    private String status;

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setTransferId(String mTransferId) {
        this.transferId = mTransferId;
    }

    /**
     * Returns the fixed text Local Store when the field is null or empty, so callers never get
     * null or an empty name here; toString still prints the raw field, which can be null.
     */
    public String getOriginStoreName() {
        if(originStoreName == null || originStoreName.isEmpty())
            return "Local Store";
        return originStoreName;
    }

    public void setOriginStoreName(String originStoreName) {
        this.originStoreName = originStoreName;
    }

    public String getDestStoreName() {
        return destStoreName;
    }

    public void setDestStoreName(String destStoreName) {
        this.destStoreName = destStoreName;
    }

    public String getOriginStoreAddress() {
        return originStoreAddress;
    }

    public void setOriginStoreAddress(String originStoreAddress) {
        this.originStoreAddress = originStoreAddress;
    }

    public String getRefOrderId() {
        return refOrderId;
    }

    public void setRefOrderId(String refOrderId) {
        this.refOrderId = refOrderId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Date getOriginDate() {
        return originDate;
    }

    public void setOriginDate(Date originDate) {
        this.originDate = originDate;
    }

    public String getOriginStoreId() {
        return originStoreId;
    }

    public void setOriginStoreId(String originStoreId) {
        this.originStoreId = originStoreId;
    }

    public String getDestStoreId() {
        return destStoreId;
    }

    public void setDestStoreId(String destStoreId) {
        this.destStoreId = destStoreId;
    }

    public Integer getTotalSkus() {
        return totalSkus;
    }

    public void setTotalSkus(Integer totalSkus) {
        this.totalSkus = totalSkus;
    }

    public Double getTotalVolume() {
        return totalVolume;
    }

    public void setTotalVolume(Double totalVolume) {
        this.totalVolume = totalVolume;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Long getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(Long totalCost) {
        this.totalCost = totalCost;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while numbers and the date are not; null
        // fields print as the word null.
        final StringBuffer sb = new StringBuffer("InventoryDelegateGroupInfo{");
        sb.append("webId='").append(webId).append('\'');
        sb.append(", storeId='").append(storeId).append('\'');
        sb.append(", transferId='").append(transferId).append('\'');
        sb.append(", refOrderId='").append(refOrderId).append('\'');
        sb.append(", remarks='").append(remarks).append('\'');
        sb.append(", originDate=").append(originDate);
        sb.append(", originStoreId='").append(originStoreId).append('\'');
        sb.append(", destStoreId='").append(destStoreId).append('\'');
        sb.append(", originStoreName='").append(originStoreName).append('\'');
        sb.append(", destStoreName='").append(destStoreName).append('\'');
        sb.append(", originStoreAddress='").append(originStoreAddress).append('\'');
        sb.append(", totalSkus=").append(totalSkus);
        sb.append(", totalVolume=").append(totalVolume);
        sb.append(", totalPrice=").append(totalPrice);
        sb.append(", totalCost=").append(totalCost);
        sb.append(", staffId='").append(staffId).append('\'');
        sb.append(", status='").append(status).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InventoryDelegateGroupInfo that = (InventoryDelegateGroupInfo) o;
        // Only webId is compared; two instances whose webId is null in both are equal, since
        // Objects.equals returns true for two nulls.
        return Objects.equals(webId, that.webId);
    }

    @Override
    public int hashCode() {
        // Hashes only webId to stay consistent with equals; changing webId while the object is in
        // a HashSet or used as a HashMap key leaves it filed under its old hash.
        return Arrays.hashCode(new Object[]{webId});
    }
}
