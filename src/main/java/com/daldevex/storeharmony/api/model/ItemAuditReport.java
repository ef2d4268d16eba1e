/*
 * Records one stock movement in an item's audit trail as a Serializable, Gson-mapped bean: audit
 * type, flow mode, transaction reference, quantity moved, the cardinal value, the record's webId,
 * the flow date in two string forms, and staff. Accessors read and write fields directly, and
 * identity in equals and hashCode depends on webId alone.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class ItemAuditReport implements Serializable{

    @SerializedName("auditType")
    private String auditType = null;
    /**
     * Gson reads and writes flowMode under the key in this annotation, not under flowMode, so JSON
     * producers and consumers must use that key; renaming the Java field changes nothing on the
     * wire.
     */
    @SerializedName("volflowModeume")
    private String flowMode = null;
    @SerializedName("transactionRef")
    private String transactionRef = null;
    /**
     * Quantities are boxed Doubles and may be null when the source omitted them; unboxing without
     * a check throws NullPointerException.
     */
    @SerializedName("qtyFlow")
    private Double qtyFlow = null;
    @SerializedName("cardinal")
    private Double cardinal = null;
    @SerializedName("webId")
    private String webId = null;
    @SerializedName("flowDate")
    private String flowDate = null;
    @SerializedName("flowDateValue")
    private String flowDateValue = null;
    @SerializedName("staff")
    private String staff = null;

    public String getAuditType() {
        return auditType;
    }

    public void setAuditType(String auditType) {
        this.auditType = auditType;
    }

    public String getFlowMode() {
        return flowMode;
    }

    public void setFlowMode(String flowMode) {
        this.flowMode = flowMode;
    }

    public String getTransactionRef() {
        return transactionRef;
    }

    public void setTransactionRef(String transactionRef) {
        this.transactionRef = transactionRef;
    }

    public Double getQtyFlow() {
        return qtyFlow;
    }

    public void setQtyFlow(Double qtyFlow) {
        this.qtyFlow = qtyFlow;
    }

    public Double getCardinal() {
        return cardinal;
    }

    public void setCardinal(Double cardinal) {
        this.cardinal = cardinal;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public String getFlowDate() {
        return flowDate;
    }

    public void setFlowDate(String flowDate) {
        this.flowDate = flowDate;
    }

    public String getFlowDateValue() {
        return flowDateValue;
    }

    public void setFlowDateValue(String flowDateValue) {
        this.flowDateValue = flowDateValue;
    }

    public String getStaff() {
        return staff;
    }

    public void setStaff(String staff) {
        this.staff = staff;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ItemAuditReport{");
        sb.append("auditType='").append(auditType).append('\'');
        sb.append(", flowMode='").append(flowMode).append('\'');
        sb.append(", transactionRef='").append(transactionRef).append('\'');
        sb.append(", qtyFlow=").append(qtyFlow);
        sb.append(", cardinal=").append(cardinal);
        sb.append(", webId='").append(webId).append('\'');
        sb.append(", flowDate='").append(flowDate).append('\'');
        sb.append(", flowDateValue='").append(flowDateValue).append('\'');
        sb.append(", staff='").append(staff).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItemAuditReport that = (ItemAuditReport) o;
        // Only webId decides equality, so other fields may differ, and two reports that both have
        // a null webId are equal.
        return Objects.equals(webId, that.webId);
    }

    @Override
    public int hashCode() {
        // Hashes webId alone so that reports equal under equals share a hash code.
        return Arrays.hashCode(new Object[]{webId});
    }
}
