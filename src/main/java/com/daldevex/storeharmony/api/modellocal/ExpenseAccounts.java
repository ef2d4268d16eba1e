/*
 * An expense account record persisted through SQLKeepEntityAbstract, with accountId marked
 * @KeepId. The getters fill gaps: a missing description is built from the title, and a missing
 * total reads as zero. equals and hashCode rest on the base class plus accountId and ignore title,
 * description and total.
 */
package com.daldevex.storeharmony.api.modellocal;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;

import java.util.Arrays;
import java.util.Objects;

public class ExpenseAccounts extends SQLKeepEntityAbstract<ExpenseAccounts> {

    @KeepId
    private String accountId;
    /**
     * AccountsList parses with a default Gson, so the field names act as JSON keys, and the
     * spelling acccountTitle must match the resource's keys.
     */
    private String acccountTitle;
    private String accountDesc;
    private Long totalAmount;

    public ExpenseAccounts() {
    }

    public ExpenseAccounts(String accountId, String acccountTitle) {
        this.accountId = accountId;
        this.acccountTitle = acccountTitle;
    }

    public String getAccountDesc() {
        // With a null description and the title "Rent", this returns "Money spent on Rent"; the
        // text is built on each call and never stored.
        return accountDesc == null ? "Money spent on " + getAcccountTitle() : accountDesc;
    }

    public Long getTotalAmount() {
        // Null reads as 0L, so callers can unbox or sum without a null check.
        return totalAmount == null ? 0L : totalAmount;
    }

    public void setTotalAmount(Long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setAccountDesc(String accountDesc) {
        this.accountDesc = accountDesc;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAcccountTitle() {
        return acccountTitle;
    }

    public void setAcccountTitle(String acccountTitle) {
        this.acccountTitle = acccountTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The base class must also judge the two objects equal, so a matching accountId alone is
        // not enough.
        if (!super.equals(o)) return false;
        ExpenseAccounts accounts = (ExpenseAccounts) o;
        return Objects.equals(accountId, accounts.accountId);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{super.hashCode(), accountId});
    }

    @Override
    public String toString() {
        return "ExpenseAccounts{" +
                "accountId='" + accountId + '\'' +
                ", acccountTitle='" + acccountTitle + '\'' +
                ", accountDesc='" + accountDesc + '\'' +
                ", totalAmount=" + totalAmount +
                '}';
    }
}
