/*
 * Holds a store's identifiers, contacts, role, class, key, activity and expiry dates, location and
 * minLicense, and extends SQLKeepEntityAbstract typed to itself. Equality and hashing combine the
 * superclass result with shopId. The other fields take no part in either, and toString lists every
 * field in a fixed order. Unlike Store, none of its getters supplies a default, so any of them may
 * return null.
 */
package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

/**
 * this is the model that holds information about a store its id, name and other business identifiers
 */
public class StoreInfo extends SQLKeepEntityAbstract<StoreInfo> {
    /**
     * shopId is the only field used by equals and hashCode. The String storeId is separate and
     * does not affect equality.
     */
    private Long shopId;
    private String shopName;
    private String shopAddress;
    private String shopSpikeId;
    private String contactNo;
    private String contactEmail;
    private String dataExchangeCode;
    private String storeRole;
    private String storeId;
    private String logoId;
    private String storeClass;
    /**
     * Stored and returned exactly as given. No encryption or decryption happens in this class, and
     * toString prints the value as is.
     */
    private String encryptedStoreKey;
    private Date lastActiveDate;
    /**
     * the expiry date for the current account of the store
     * */
    private Date expireDate;

    /**
     * store gps longitude
     * */
    private Double longitude;

    /**
     * store gps latitude
     * */
    private Double latitude;

    /**
     * state the store is located in
     * */
    private String stateLocation;

    private Long minLicense;

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopSpikeId() {
        return shopSpikeId;
    }

    public void setShopSpikeId(String shopSpikeId) {
        this.shopSpikeId = shopSpikeId;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getDataExchangeCode() {
        return dataExchangeCode;
    }

    public void setDataExchangeCode(String dataExchangeCode) {
        this.dataExchangeCode = dataExchangeCode;
    }

    public String getStoreRole() {
        return storeRole;
    }

    public void setStoreRole(String storeRole) {
        this.storeRole = storeRole;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getLogoId() {
        return logoId;
    }

    public void setLogoId(String logoId) {
        this.logoId = logoId;
    }

    public String getStoreClass() {
        return storeClass;
    }

    public void setStoreClass(String storeClass) {
        this.storeClass = storeClass;
    }

    public String getEncryptedStoreKey() {
        return encryptedStoreKey;
    }

    public void setEncryptedStoreKey(String encryptedStoreKey) {
        this.encryptedStoreKey = encryptedStoreKey;
    }

    public Date getLastActiveDate() {
        return lastActiveDate;
    }

    public void setLastActiveDate(Date lastActiveDate) {
        this.lastActiveDate = lastActiveDate;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getStateLocation() {
        return stateLocation;
    }

    public void setStateLocation(String stateLocation) {
        this.stateLocation = stateLocation;
    }

    public Long getMinLicense() {
        return minLicense;
    }

    public void setMinLicense(Long minLicense) {
        this.minLicense = minLicense;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, while numbers, dates and storeRole are not, and
        // storeRole is printed second rather than in field order. For example, shopId 7 with
        // shopName "A" and everything else null gives a string starting StoreInfo{shopId=7,
        // storeRole=null, shopName='A', with each remaining string printed as 'null'.
        return "StoreInfo{" +
                "shopId=" + shopId +
                ", storeRole=" + storeRole +
                ", shopName='" + shopName + '\'' +
                ", shopAddress='" + shopAddress + '\'' +
                ", shopSpikeId='" + shopSpikeId + '\'' +
                ", contactNo='" + contactNo + '\'' +
                ", contactEmail='" + contactEmail + '\'' +
                ", dataExchangeCode='" + dataExchangeCode + '\'' +
                ", storeId='" + storeId + '\'' +
                ", logoId='" + logoId + '\'' +
                ", storeClass='" + storeClass + '\'' +
                ", encryptedStoreKey='" + encryptedStoreKey + '\'' +
                ", lastActiveDate=" + lastActiveDate +
                ", expireDate=" + expireDate +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", stateLocation='" + stateLocation + '\'' +
                ", minLicense=" + minLicense +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The superclass equality must also hold, so two objects with the same shopId can still
        // compare unequal when SQLKeepEntityAbstract.equals says they differ.
        if (!super.equals(o)) return false;
        StoreInfo storeInfo = (StoreInfo) o;
        // Objects.equals treats two null shopIds as equal, so once the superclass check passes,
        // unsaved objects without a shopId match each other.
        return Objects.equals(shopId, storeInfo.shopId);
    }

    @Override
    public int hashCode() {
        // Combines the superclass hash with shopId in that order, so objects that are equal under
        // the equals above get the same hash as long as the superclass keeps its own equals and
        // hashCode consistent.
        return Arrays.hashCode(new Object[] {super.hashCode(), shopId});
    }
}
