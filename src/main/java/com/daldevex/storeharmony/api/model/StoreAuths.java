package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * A staff login to create: name, contacts, password, role, commission rate and whether the
 * user may override prices.
 */
public class StoreAuths {
    @SerializedName("name")
    private String name = null;

    @SerializedName("email")
    private String email = null;

    @SerializedName("mobile")
    private String mobile = null;

    @SerializedName("pass")
    private String pass = null;

    @SerializedName("role")
    private String role = null;

    @SerializedName("commissions")
    private Double commissions = null;

    @SerializedName("enableOverride")
    private Boolean enableOverride = null;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setCommissions(Double commissions) {
        this.commissions = commissions;
    }

    public void setEnableOverride(Boolean enableOverride) {
        this.enableOverride = enableOverride;
    }
}
