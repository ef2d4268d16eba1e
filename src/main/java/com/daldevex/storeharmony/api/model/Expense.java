/*
 * Records one expense entry as an entity extending SQLKeepEntityAbstract, with webId marked by
 * KeepId. The fields carry no SerializedName annotations, so any Gson mapping would use the Java
 * field names as they stand. Setting the account code also copies it into the ledger id, which
 * ties those two fields together. Equality and hashing depend only on webId plus whatever the
 * superclass contributes.
 */
package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

public class Expense extends SQLKeepEntityAbstract<Expense> {

    private String accountTitle;
   private String accountCode;
    private Date expenseDate;
    private Date expenseTime;
   private String accountCategory;
   /**
    * A Long wrapper, so the amount can be null, and null is a different state from zero.
    */
   private Long amount;
   private String currency;
   private Float exchRates;
   private Date expireDate;
   private String voucherReference;
    private Date postedTime;
    private String expenseMode;
    private String expIssueType;
    private String description;
    private String ledgerId;
    /**
     * Marked with KeepId. This is also the only field of this class that equals and hashCode
     * compare.
     */
    @KeepId
    private String webId;
    private String storeId;
    private String staffWebId;
    /**
     * Boolean wrappers, so each can be null, meaning unset, as well as true or false.
     */
    private Boolean payableTicket;
    private Boolean approved;
    private String bankName;
    private String bankAccountNo;
    private String payableAccTitle;

    public Date getExpenseTime() {
        return expenseTime;
    }

    public void setExpenseTime(Date expenseTime) {
        this.expenseTime = expenseTime;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
        // Mirrors the code into ledgerId on every call, for example setAccountCode("4100") leaves
        // both fields as "4100". Calling setLedgerId afterwards makes them differ, and calling
        // setAccountCode again overwrites that ledger id.
        this.setLedgerId(accountCode);
    }

    public Date getExpenseDate() {
        return expenseDate;
    }

    public void setExpenseDate(Date expenseDate) {
        this.expenseDate = expenseDate;
    }

    public String getAccountCategory() {
        return accountCategory;
    }

    public void setAccountCategory(String accountCategory) {
        this.accountCategory = accountCategory;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Float getExchRates() {
        return exchRates;
    }

    public void setExchRates(Float exchRates) {
        this.exchRates = exchRates;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public String getVoucherReference() {
        return voucherReference;
    }

    public void setVoucherReference(String voucherReference) {
        this.voucherReference = voucherReference;
    }

    public Date getPostedTime() {
        return postedTime;
    }

    public void setPostedTime(Date postedTime) {
        this.postedTime = postedTime;
    }

    public String getAccountTitle() {
        return accountTitle;
    }

    public void setAccountTitle(String accountTitle) {
        this.accountTitle = accountTitle;
    }

    public String getExpenseMode() {
        return expenseMode;
    }

    public String getLedgerId() {
        return ledgerId;
    }

    /**
     * Sets only ledgerId and does not touch accountCode, so the mirroring runs in one direction
     * only.
     */
    public void setLedgerId(String ledgerId) {
        this.ledgerId = ledgerId;
    }

    public void setExpenseMode(String expenseMode) {
        this.expenseMode = expenseMode;
    }

    public String getExpIssueType() {
        return expIssueType;
    }

    public void setExpIssueType(String expIssueType) {
        this.expIssueType = expIssueType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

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

    public String getStaffWebId() {
        return staffWebId;
    }

    public void setStaffWebId(String staffWebId) {
        this.staffWebId = staffWebId;
    }

    public Boolean getPayableTicket() {
        return payableTicket;
    }

    public void setPayableTicket(Boolean payableTicket) {
        this.payableTicket = payableTicket;
    }

    public Boolean getApproved() {
        return approved;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getPayableAccTitle() {
        return payableAccTitle;
    }

    public void setPayableAccTitle(String payableAccTitle) {
        this.payableAccTitle = payableAccTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Also requires the superclass's own equality to hold before webId is compared, so two
        // expenses with the same webId can still be unequal.
        if (!super.equals(o)) return false;
        Expense expense = (Expense) o;
        // Compares webId alone, so two expenses with the same webId but different amounts or dates
        // are treated as equal here.
        return Objects.equals(webId, expense.webId);
    }

    @Override
    public int hashCode() {
        // Mixes super.hashCode() with webId, matching the two checks equals makes, so equal
        // expenses produce the same hash.
        return Arrays.hashCode(new Object[]{super.hashCode(), webId});
    }
}
