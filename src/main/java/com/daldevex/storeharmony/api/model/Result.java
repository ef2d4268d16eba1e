package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of most calls. success is the business outcome (the HTTP call itself succeeded);
 * message is shown to the user; fields carries the one scalar a call returns (an id, a code or a
 * balance); data holds the records; user is set by login and verify.
 */
public class Result {
    @SerializedName("success")
    private Boolean success = null;

    @SerializedName("message")
    private String message = null;

    @SerializedName("fields")
    private String fields = null;

    @SerializedName("data")
    private ResultData data = null;

    @SerializedName("user")
    private User user = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getFields() {
        return fields;
    }

    public ResultData getData() {
        return data;
    }

    public User getUser() {
        return user;
    }
}
