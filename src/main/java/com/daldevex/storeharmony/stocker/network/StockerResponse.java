/*
 * Holds a status string and a success flag, exposed only through getters; toString prints just the
 * status.
 */
package com.daldevex.storeharmony.stocker.network;

public class StockerResponse {

  private String status;
  private boolean successful;

  public String getStatus() {
    return status;
  }

  public boolean isSuccessful() {
    return successful;
  }

  @Override
  public String toString() {
    return "PingResponse{" +
        "status='" + status + '\'' +
        '}';
  }
}
