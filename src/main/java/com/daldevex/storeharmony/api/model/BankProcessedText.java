/*
 * Represents one processed bank message as a persistable entity. It holds transaction type,
 * currency, amount, account number, remark, links to an expense account and an invoice, and sender
 * and timing data. Gson maps the annotated fields to the JSON keys named in @SerializedName, while
 * dateRecorded, dateReceived, hashId and fromSender use their own field names. Equality keys on
 * hashId plus superclass equality, while natural ordering follows dateRecorded.
 */
package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

public class BankProcessedText extends SQLKeepEntityAbstract<BankProcessedText> implements Comparable<BankProcessedText> {
    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("curr")
    private String curr;
    @SerializedName("value1")
    private Long value1;
    @SerializedName("accNo")
    private String accNo;
    @SerializedName("rem")
    private String rem;
    private Date dateRecorded;
    private Date dateReceived;
    @KeepId
    private String hashId;
    @SerializedName("expenseAccId")
    private String expenseAccId;
    @SerializedName("invoiceId")
    private String invoiceId;
    private String fromSender;

    public String getFromSender() {
        return fromSender;
    }

    public Date getDateReceived() {
        return dateReceived;
    }

    public void setDateReceived(Date dateReceived) {
        this.dateReceived = dateReceived;
    }

    public void setFromSender(String fromSender) {
        this.fromSender = fromSender;
    }

    public BankProcessedText() {
        super();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCurr() {
        return curr;
    }

    public void setCurr(String curr) {
        this.curr = curr;
    }

    public Long getValue1() {
        return value1;
    }

    public void setValue1(Long value1) {
        this.value1 = value1;
    }

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public String getRem() {
        return rem;
    }

    public void setRem(String rem) {
        this.rem = rem;
    }

    public String getExpenseAccId() {
        return expenseAccId;
    }

    public void setExpenseAccId(String expenseAccId) {
        this.expenseAccId = expenseAccId;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public Date getDateRecorded() {
        return dateRecorded;
    }

    public void setDateRecorded(Date dateRecorded) {
        this.dateRecorded = dateRecorded;
    }

    public String getHashId() {
        return hashId;
    }

    public void setHashId(String hashId) {
        this.hashId = hashId;
    }

    @Override
    public int compareTo(BankProcessedText o) {
        // Sorts ascending by dateRecorded, so the earlier recorded date comes first. Both records
        // must have a non-null dateRecorded, or this throws NullPointerException. Two records with
        // the same date compare as 0 even when their hashIds differ. A TreeSet or TreeMap would
        // therefore keep only one of them.
        return this.getDateRecorded().compareTo(o.getDateRecorded());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Superclass equality must hold as well as a matching hashId.
        if (!super.equals(o)) return false;
        BankProcessedText that = (BankProcessedText) o;
        return Objects.equals(hashId, that.hashId);
    }

    @Override
    public int hashCode() {
        // Combines the superclass hash and hashId, matching the two checks in equals.
        return Arrays.hashCode(new Object[]{super.hashCode(), hashId});
    }

    @Override
    public String toString() {
        // Prints id through invoiceId. dateReceived and fromSender are not included, so log output
        // built from this will not show them.
        return "BankProcessedText{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", curr='" + curr + '\'' +
                ", value1=" + value1 +
                ", accNo='" + accNo + '\'' +
                ", rem='" + rem + '\'' +
                ", dateRecorded=" + dateRecorded +
                ", hashId='" + hashId + '\'' +
                ", expenseAccId='" + expenseAccId + '\'' +
                ", invoiceId='" + invoiceId + '\'' +
                '}';
    }
}
