/*
 * Holds one store's bank account record as a persistable entity. It carries bank identity and
 * display fields, the user's account number and name, SMS-alert settings and activation state.
 * Every field is set and read through plain accessors with no validation, so any of them may be
 * null. Equality and hashing key on webId together with the superclass's own equality, and
 * toString builds a short label from the short name, account number and webId.
 */
package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

public class BankAccount extends SQLKeepEntityAbstract<BankAccount> {

    /**
     * Key field for persistence and equality. Two accounts with the same webId are equal only if
     * the superclass equality also holds.
     */
    @KeepId
    private String webId;
    private String storeId;
    private String bankId;
    private String bankFullName;
    private String bankAddress;
    private String bankLogoLink;
    private String bankShortName;
    private String bankCode;
    private String userBankAccNo;
    private String passcodeConfirm;
    private String internalAccountNo;
    private String userBankAccName;
    private String paymentTerminalType;
    /**
     * Stores a JSON-shaped text of named regex patterns. When it is left null, the getter supplies
     * a built-in default instead.
     */
    private String smsAlertCompiler;
    private String accountType;
    /**
     * Boxed Booleans keep null distinct from false. Callers that unbox these, as in if
     * (getActivated()), throw NullPointerException when the value is unset.
     */
    private Boolean trackSMSAlerts;
    private Boolean activated;
    private Date bankOpenDate;

    public BankAccount() {
        super();
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public String getBankId() {
        return bankId;
    }

    public String getPasscodeConfirm() {
        return passcodeConfirm;
    }

    public void setPasscodeConfirm(String passcodeConfirm) {
        this.passcodeConfirm = passcodeConfirm;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankLogoLink() {
        return bankLogoLink;
    }

    public void setBankLogoLink(String bankLogoLink) {
        this.bankLogoLink = bankLogoLink;
    }

    public String getInternalAccountNo() {
        return internalAccountNo;
    }

    public void setInternalAccountNo(String internalAccountNo) {
        this.internalAccountNo = internalAccountNo;
    }

    public String getSmsAlertCompiler() {
        // Falls back to the default without storing it, so the field stays null and the default is
        // rebuilt on each call until setSmsAlertCompiler gets a non-null value. The default is a
        // JSON object with four keys, amount, accno, debit and credit, each mapped to a regex.
        // Backslashes are doubled once for the Java literal and once more for JSON, so "\\\\d" in
        // source becomes \\d in the string and \d after JSON parsing.
        return smsAlertCompiler != null ? smsAlertCompiler : "{\"amount\":\"[\\\\p{Space}]*(((\\\\d{1,3},)+\\\\d{3})|\\\\d+)\\\\.\\\\d{2}[\\\\p{Space}]*\"," +
                "\"accno\":\"Acct:[\\\\p{Space}]*\\\\d*\\\\**\\\\d{3,10}\"," +
                "\"debit\":\"[\\\\p{Space}]*(DR\\\\:{1}+|DR{1}+|debited{1}+|debit{1}+|Debit{1}+|DEBIT{1}+)[\\\\p{Space}]*\"," +
                "\"credit\":\"[\\\\p{Space}]*(CR\\\\:{1}+|CR{1}+|credited{1}+|credit{1}+|Credit{1}+|CREDIT{1}+)[\\\\p{Space}]*\"}";
    }

    public void setSmsAlertCompiler(String smsAlertCompiler) {
        this.smsAlertCompiler = smsAlertCompiler;
    }

    public String getBankShortName() {
        return bankShortName;
    }

    public void setBankShortName(String bankShortName) {
        this.bankShortName = bankShortName;
    }

    public String getBankFullName() {
        return bankFullName;
    }

    public void setBankFullName(String bankFullName) {
        this.bankFullName = bankFullName;
    }

    public String getUserBankAccNo() {
        return userBankAccNo;
    }

    public void setUserBankAccNo(String userBankAccNo) {
        this.userBankAccNo = userBankAccNo;
    }

    public String getUserBankAccName() {
        return userBankAccName;
    }

    public void setUserBankAccName(String userBankAccName) {
        this.userBankAccName = userBankAccName;
    }

    public String getPaymentTerminalType() {
        return paymentTerminalType;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setPaymentTerminalType(String paymentTerminalType) {
        this.paymentTerminalType = paymentTerminalType;
    }

    public Boolean getTrackSMSAlerts() {
        return trackSMSAlerts;
    }

    public void setTrackSMSAlerts(Boolean trackSMSAlerts) {
        this.trackSMSAlerts = trackSMSAlerts;
    }

    public Boolean getActivated() {
        return activated;
    }

    public void setActivated(Boolean activated) {
        this.activated = activated;
    }

    public Date getBankOpenDate() {
        return bankOpenDate;
    }

    public void setBankOpenDate(Date bankOpenDate) {
        this.bankOpenDate = bankOpenDate;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Superclass equality is checked before webId, so matching webIds are not enough when the
        // inherited state differs.
        if (!super.equals(o)) return false;
        BankAccount that = (BankAccount) o;
        return Objects.equals(webId, that.webId);
    }

    @Override
    public int hashCode() {
        // Mixes the superclass hash with webId, so objects that pass both checks in equals get the
        // same hash.
        return Arrays.hashCode(new Object[]{super.hashCode(), webId});
    }

    @Override
    public String toString() {
        // Goes through the getters, and string concatenation prints any null part as "null", e.g.
        // "null, 0123 abc" when no short name is set.
        return getBankShortName() + ", " + getUserBankAccNo() + " " + getWebId();
    }
}
