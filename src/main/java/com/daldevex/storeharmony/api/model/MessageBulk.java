package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.google.gson.annotations.SerializedName;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

/**
 * A bulk SMS. It is kept locally by messageId and sent to the server, which answers with its
 * own id (cloudRespId). status is PENDING, DRAFT, SENT, ERROR or ERROR2.
 */
public class MessageBulk extends SQLKeepEntityAbstract<MessageBulk> {
    @KeepId
    @SerializedName("messageId")
    private String messageId = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("message")
    private String message = null;

    @SerializedName("contacts")
    private String contacts = null;

    @SerializedName("status")
    private String status = null;

    @SerializedName("cloudRespId")
    private String cloudRespId = null;

    @SerializedName("createDate")
    private Date createDate = null;

    @SerializedName("sendDate")
    private Date sendDate = null;

    @SerializedName("credit")
    private Double credit = null;

    public MessageBulk() {
    }

    public MessageBulk(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCloudRespId(String cloudRespId) {
        this.cloudRespId = cloudRespId;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public void setCredit(Double credit) {
        this.credit = credit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MessageBulk other = (MessageBulk) o;
        return Objects.equals(this.messageId, other.messageId) &&
            Objects.equals(this.title, other.title) &&
            Objects.equals(this.message, other.message) &&
            Objects.equals(this.contacts, other.contacts) &&
            Objects.equals(this.status, other.status) &&
            Objects.equals(this.cloudRespId, other.cloudRespId) &&
            Objects.equals(this.createDate, other.createDate) &&
            Objects.equals(this.sendDate, other.sendDate) &&
            Objects.equals(this.credit, other.credit);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{messageId, title, message, contacts, status, cloudRespId, createDate, sendDate, credit});
    }
}
