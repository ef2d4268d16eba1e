/*
 * Serializable, Gson-mapped bean for one aggregate row: a variable's id and name with its total
 * volume and total value, exposed through plain getters and setters with no logic.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentReportGroup implements Serializable {

    @SerializedName("variableId")
    private String variableId;
    /**
     * Totals are boxed Longs that default to null, so an unset total reads as null rather than 0
     * and must be checked before unboxing.
     */
    @SerializedName("totalVolume")
    private Long totalVolume = null;

    @SerializedName("variableName")
    private String variableName = null;

    @SerializedName("totalValue")
    private Long totalValue = null;

    public String getVariableId() {
        return variableId;
    }

    public void setVariableId(String variableId) {
        this.variableId = variableId;
    }

    public Long getTotalVolume() {
        return totalVolume;
    }

    public void setTotalVolume(Long totalVolume) {
        this.totalVolume = totalVolume;
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public Long getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(Long totalValue) {
        this.totalValue = totalValue;
    }

}
