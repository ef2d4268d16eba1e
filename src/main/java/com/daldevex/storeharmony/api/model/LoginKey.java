package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a login: the user and pass tokens with the device, its location ("lat,lng"), the
 * app version and the store to sign in to.
 */
public class LoginKey {
    @SerializedName("api_key")
    private String api_key = null;

    @SerializedName("userToken")
    private String userToken = null;

    @SerializedName("passToken")
    private String passToken = null;

    @SerializedName("device")
    private String device = null;

    @SerializedName("location")
    private String location = null;

    @SerializedName("appVersion")
    private String appVersion = null;

    @SerializedName("storeId")
    private String storeId = null;

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setPassToken(String passToken) {
        this.passToken = passToken;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
