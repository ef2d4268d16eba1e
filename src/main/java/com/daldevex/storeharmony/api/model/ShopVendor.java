/*
 * Models a vendor record whose identity is webId, marked with KeepId, on top of the
 * SQLKeepEntityAbstract parent. Plain accessors hold contact, bank, location and currency details;
 * three getters substitute fixed text when their field is null while the field itself stays null.
 * Vendors sort by business name, but equality and hashing use only the parent's result plus webId,
 * and toString renders the fields as pretty JSON through Gson.
 */
package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

public class ShopVendor extends SQLKeepEntityAbstract<ShopVendor> implements Comparable<ShopVendor>{

    /**
     * Of the fields declared here, only this one takes part in equals and hashCode; two records
     * with the same webId but different names are equal if the parent's check also passes.
     */
    @KeepId                             private String webId; //Identity Field
                                        private String businessName;
                                        private String contactPersonName;
                                        private String salesOrderMobileLine;
                                        private String salesOrderEmail;
                                        private String logoPath;
                                        private String stockStoreId;
                                        private String vendorType;
                                        private String vendorCategory;
                                        private String bankAccountNo;
                                        private String bankName;
                                        private String bankSortCode;
                                        private String storeAccountNo;
                                        private String officeAddress;
                                        private String supplierState;
                                        private String lgaName;
                                        private String country;
                                        private String currencyCode;
                                        private String dataExchangeId;
                                        /**
                                         * The only non-string field; the setter and getter pass
                                         * the same Date reference through, so changing that Date
                                         * elsewhere changes this record.
                                         */
                                        private Date registerDate;



    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public String getSalesOrderMobileLine() {
        return salesOrderMobileLine;
    }

    public void setSalesOrderMobileLine(String salesOrderMobileLine) {
        this.salesOrderMobileLine = salesOrderMobileLine;
    }

    public String getSalesOrderEmail() {
        return salesOrderEmail;
    }

    public void setSalesOrderEmail(String salesOrderEmail) {
        this.salesOrderEmail = salesOrderEmail;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getStockStoreId() {
        return stockStoreId;
    }

    public void setStockStoreId(String stockStoreId) {
        this.stockStoreId = stockStoreId;
    }

    public String getVendorType() {
        // A null type reads back as "LOCAL", but the field stays null, so toString, which Gson
        // builds from the fields, leaves it out.
        return vendorType == null ? "LOCAL" : vendorType;
    }

    public void setVendorType(String vendorType) {
        this.vendorType = vendorType;
    }

    public String getVendorCategory() {
        // Same pattern: a null category reads back as "General Merchants", and setting null
        // restores that default on read.
        return vendorCategory == null ? "General Merchants" : vendorCategory;
    }

    public void setVendorCategory(String vendorCategory) {
        this.vendorCategory = vendorCategory;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankSortCode() {
        return bankSortCode;
    }

    public void setBankSortCode(String bankSortCode) {
        this.bankSortCode = bankSortCode;
    }

    public String getStoreAccountNo() {
        return storeAccountNo;
    }

    public void setStoreAccountNo(String storeAccountNo) {
        this.storeAccountNo = storeAccountNo;
    }

    public String getOfficeAddress() {
        // A null address reads as "Not Available", so callers never get null here, though they
        // cannot tell a missing address from one literally set to that text.
        return officeAddress == null ? "Not Available" : officeAddress;
    }

    /**
     * Orders by businessName with String.compareTo, which is case-sensitive: "Zebra" sorts before
     * "apple" because uppercase letters have lower code points.
     */
    @Override
    public int compareTo(ShopVendor another) {
        // Uses the raw name with no default, so a null businessName on either side throws
        // NullPointerException; two vendors with the same name compare as 0 even when equals is
        // false, and a sorted set keeps only one of them.
        return this.getBusinessName().compareTo(another.getBusinessName());
    }

    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
    }

    public String getSupplierState() {
        return supplierState;
    }

    public void setSupplierState(String supplierState) {
        this.supplierState = supplierState;
    }

    public String getLgaName() {
        return lgaName;
    }

    public void setLgaName(String lgaName) {
        this.lgaName = lgaName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getDataExchangeId() {
        return dataExchangeId;
    }

    public void setDataExchangeId(String dataExchangeId) {
        this.dataExchangeId = dataExchangeId;
    }

    public Date getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(Date registerDate) {
        this.registerDate = registerDate;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    @Override
    public String toString() {
        // Gson reads the fields directly, so null fields are left out and the getter defaults
        // above do not appear.
        return (new GsonBuilder())
                .setPrettyPrinting()
                .create()
                .toJson(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent's equality must hold before webId is compared, whatever the parent itself
        // checks.
        if (!super.equals(o)) return false;

        ShopVendor shopVendor = (ShopVendor) o;
        return Objects.equals(webId, shopVendor.webId);
    }

    @Override
    public int hashCode() {
        // Mixes the parent's hash with webId, the same inputs equals uses, so equal vendors hash
        // alike.
        return Arrays.hashCode(new Object[] { super.hashCode(), webId });
    }
}
