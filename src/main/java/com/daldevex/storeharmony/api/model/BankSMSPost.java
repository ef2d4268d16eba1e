/*
 * Models a received bank SMS as a persistable entity. It holds the raw body, sender address, sent
 * and received times, a message id, a bank account id, parsed type, currency and amount, and a
 * terminal number. Equality and hashing key on hashId plus superclass equality, and toString
 * returns only the message body.
 */
package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

public class BankSMSPost extends SQLKeepEntityAbstract<BankSMSPost> {
    @KeepId
    private String hashId;
    private String bankAccId;
    @SerializedName("type")
    private String type;
    @SerializedName("curr")
    private String curr;  //the currency used for transaction
    @SerializedName("value1")
    private Long value1;
    private String terminalNo;
    private String messageId;
    private Date dateReceived;
    private String body;
    private String fromAddress;
    private Date dateSent;

    public BankSMSPost() {
        super();
        // Every new instance starts with this fixed terminal number. It stays until setTerminalNo
        // replaces it, and that setter also accepts null.
        this.terminalNo = "080";
    }

    public String getTerminalNo() {
        return this.terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public Date getDateReceived() {
        return dateReceived;
    }

    public void setDateReceived(Date dateReceived) {
        this.dateReceived = dateReceived;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public Date getDateSent() {
        return dateSent;
    }

    public void setDateSent(Date dateSent) {
        this.dateSent = dateSent;
    }

    public String getBankAccId() {
        return this.bankAccId;
    }

    public String getHashId() {
        return hashId;
    }

    public void setHashId(String hashId) {
        this.hashId = hashId;
    }

    public void setBankAccId(String bankAccId) {
        this.bankAccId = bankAccId;
    }

    @Override
    public String toString() {
        // Returns the raw body alone. It is null when no body is set, and two posts with the same
        // text print identically.
        return body;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // A matching hashId alone is not enough; superclass equality must hold too.
        if (!super.equals(o)) return false;
        BankSMSPost that = (BankSMSPost) o;
        return Objects.equals(hashId, that.hashId);
    }

    @Override
    public int hashCode() {
        // Builds the hash from the superclass hash plus hashId, consistent with what equals
        // compares.
        return Arrays.hashCode(new Object[]{super.hashCode(), hashId});
    }
}
