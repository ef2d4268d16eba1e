package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The details a shopper registered with.
 */
public class Registration implements Serializable {
    @SerializedName("name")
    private String name = null;

    @SerializedName("lastname")
    private String lastname = null;

    @SerializedName("email")
    private String email = null;

    @SerializedName("mobile")
    private String mobile = null;

    @SerializedName("deliveryAddress")
    private String deliveryAddress = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }
}
