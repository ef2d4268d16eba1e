/*
 * Holds one referral record that pairs a referred user's contact details with a merchant account
 * and store, along with the referral code, activation flag, bonus, commission and several expiry
 * and activity dates. Every field is read and written through plain accessors, except the merchant
 * name and contact getters, which return display placeholders when the value is null. Identity
 * rests on the referral code alone: equals and hashCode ignore every other field, so two objects
 * with the same code count as the same referral in sets and maps.
 */
package com.daldevex.storeharmony.api.model;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

public class UserReferral {
    private String userMobile;
    private String userEmail;
    private String userName;
    private String merchantAccountId;
    private String merchantStoreId;
    private String merchantName;
    private String merchantContact;
    private Date lastActive;
    private String referralCode;
    /**
     * Boxed, so it can be null as well as true or false, and callers that unbox it must handle the
     * null case.
     */
    private Boolean activated;
    private Long startingBonus;
    private Double commission;
    private String userState;
    private Date referralExpireDate;
    private Date benefitExpireDate;
    private Date activatedDate;

    public String getMerchantAccountId() {
        return merchantAccountId;
    }

    public void setMerchantAccountId(String merchantAccountId) {
        this.merchantAccountId = merchantAccountId;
    }

    public String getMerchantStoreId() {
        return merchantStoreId;
    }

    public void setMerchantStoreId(String merchantStoreId) {
        this.merchantStoreId = merchantStoreId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMerchantName() {
        // Returns the placeholder "Yet to Accept" while no merchant name is set, so display code
        // never gets null here. The setter still stores null, and toString prints the raw field.
        return merchantName == null ? "Yet to Accept" : merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantContact() {
        // Same pattern as the merchant name: a null contact reads back as "--" while the field
        // itself stays null.
        return merchantContact == null ? "--" : merchantContact;
    }

    public void setMerchantContact(String merchantContact) {
        this.merchantContact = merchantContact;
    }

    public Date getLastActive() {
        return lastActive;
    }

    public void setLastActive(Date lastActive) {
        this.lastActive = lastActive;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public Boolean getActivated() {
        return activated;
    }

    public void setActivated(Boolean activated) {
        this.activated = activated;
    }

    public Long getStartingBonus() {
        return startingBonus;
    }

    public void setStartingBonus(Long startingBonus) {
        this.startingBonus = startingBonus;
    }

    public Double getCommission() {
        return commission;
    }

    public void setCommission(Double commission) {
        this.commission = commission;
    }

    public String getUserState() {
        return userState;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public Date getReferralExpireDate() {
        return referralExpireDate;
    }

    public void setReferralExpireDate(Date referralExpireDate) {
        this.referralExpireDate = referralExpireDate;
    }

    public Date getBenefitExpireDate() {
        return benefitExpireDate;
    }

    public void setBenefitExpireDate(Date benefitExpireDate) {
        this.benefitExpireDate = benefitExpireDate;
    }

    public Date getActivatedDate() {
        return activatedDate;
    }

    public void setActivatedDate(Date activatedDate) {
        this.activatedDate = activatedDate;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so an unset merchant name or contact appears here as null rather
        // than as the placeholder the getters return. Dates print through Date.toString.
        return new StringBuffer("UserReferral{")
                .append("userMobile='").append(userMobile).append('\'')
                .append(", userEmail='").append(userEmail).append('\'')
                .append(", userName='").append(userName).append('\'')
                .append(", merchantAccountId='").append(merchantAccountId).append('\'')
                .append(", merchantStoreId='").append(merchantStoreId).append('\'')
                .append(", merchantName='").append(merchantName).append('\'')
                .append(", merchantContact='").append(merchantContact).append('\'')
                .append(", lastActive=").append(lastActive)
                .append(", referralCode='").append(referralCode).append('\'')
                .append(", activated=").append(activated)
                .append(", startingBonus=").append(startingBonus)
                .append(", commission=").append(commission)
                .append(", userState='").append(userState).append('\'')
                .append(", referralExpireDate=").append(referralExpireDate)
                .append(", benefitExpireDate=").append(benefitExpireDate)
                .append(", activatedDate=").append(activatedDate)
                .append('}').toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserReferral referral = (UserReferral) o;
        // Only the referral code decides equality. Two referrals with different users or merchants
        // but the same code are equal, and two referrals with null codes are also equal.
        return Objects.equals(referralCode, referral.referralCode);
    }

    @Override
    public int hashCode() {
        // Hashes only the referral code so the result stays consistent with equals. For a
        // one-element array this is 31 plus the code's hash, or 31 when the code is null.
        return Arrays.hashCode(new Object[]{referralCode});
    }
}
