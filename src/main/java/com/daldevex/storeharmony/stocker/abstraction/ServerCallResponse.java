/*
 * Generic envelope for the result of a server call, holding a success flag, a message, an optional
 * activity code and a typed payload.
 */
package com.daldevex.storeharmony.stocker.abstraction;

public class ServerCallResponse<T> {

    /**
     * Boxed, so it stays null when the no-argument constructor is used and it is never set;
     * unboxing it directly would then throw.
     */
    private Boolean successful;
    private String returnMessage;

    /**
     * Neither constructor takes this value; only setActivityCode sets it.
     */
    private String activityCode;

    private T data;

    public ServerCallResponse(Boolean successful, String returnMessage, T data) {
        this.successful = successful;
        this.returnMessage = returnMessage;
        this.data = data;
    }

    public ServerCallResponse() {
    }

    public Boolean getSuccessful() {
        return successful;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public T getData() {
        return data;
    }

    public void setSuccessful(Boolean successful) {
        this.successful = successful;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Prints data through its own toString.
     */
    @Override
    public String toString() {
        return "ServerCallResponse{" +
                "successful=" + successful +
                ", returnMessage='" + returnMessage + '\'' +
                ", activityCode='" + activityCode + '\'' +
                ", data=" + data +
                '}';
    }
}
