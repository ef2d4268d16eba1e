/*
 * Carries one wallet report row: a date, two Long amounts named dv and cv, and two text fields,
 * each mapped by Gson to a JSON key identical to its field name. Besides the accessors and
 * toString, isDebit classifies the row from dv alone.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class WalletReport {

    @SerializedName("rt")
    private Date rt;

    @SerializedName("dv")
    private Long dv;

    @SerializedName("cv")
    private Long cv;

    @SerializedName("rem")
    private String rem;

    @SerializedName("tRef")
    private String tRef;

    public boolean isDebit(){
        // dv is unboxed here, so it must be set, and a null dv throws NullPointerException. A dv
        // of 0 or below yields false whatever cv holds.
        return (dv > 0);
    }

    public Date getRt() {
        return rt;
    }

    public void setRt(Date rt) {
        this.rt = rt;
    }

    public Long getDv() {
        return dv;
    }

    public void setDv(Long dv) {
        this.dv = dv;
    }

    public Long getCv() {
        return cv;
    }

    public void setCv(Long cv) {
        this.cv = cv;
    }

    public String getRem() {
        return rem;
    }

    public void setRem(String rem) {
        this.rem = rem;
    }

    public String gettRef() {
        return tRef;
    }

    public void settRef(String tRef) {
        this.tRef = tRef;
    }

    @Override
    public String toString() {
        return new StringBuffer("WalletReport{")
                .append("rt=").append(rt)
                .append(", dv=").append(dv)
                .append(", cv=").append(cv)
                .append(", rem='").append(rem).append('\'')
                .append(", tRef='").append(tRef).append('\'')
                .append('}').toString();
    }
}
