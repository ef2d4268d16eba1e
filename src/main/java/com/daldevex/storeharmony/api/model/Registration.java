/*
 * Read-only view of a shopper's registration as Gson maps it from JSON. There are no setters, and
 * each of the five fields stays null when the JSON leaves it out.
 */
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

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }
}
