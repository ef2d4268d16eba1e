/*
 * Posts payments against an order or a sale, and posts item returns against an invoice. Each
 * answer arrives as a MobileOrderResponse through the callback. Every method puts its id into the
 * path through escapeString and sends storeId and token as query parameters next to the JSON body.
 */
package com.daldevex.storeharmony.api;

import com.daldevex.storeharmony.api.model.MobileOrderResponse;
import com.daldevex.storeharmony.api.model.MobileReturnOrder;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiClient;
import com.daldevex.storeharmony.invoke.ApiException;
import java.util.List;

/**
 * Calls to the store server. Every instance has its own ApiClient. The (username, password)
 * constructor sets the client's basic-auth credentials. Scalar arguments go as query parameters
 * of the same name, path arguments into the path, the body as JSON.
 */
public class OrderMobileApi {
    /**
     * Every call below goes through this one client, so any setting changed through getApiClient
     * applies to all of them.
     */
    private final ApiClient apiClient = new ApiClient();

    public OrderMobileApi() {
    }

    public OrderMobileApi(String username, String password) {
        apiClient.setUsername(username);
        apiClient.setPassword(password);
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void addPaymentToOrderAsync(String storeId, String transactionId, String token, List<PaymentMethod> body, ApiCallback<MobileOrderResponse> callback) throws ApiException {
        // Matches addPaymentToSalesAsync below except for the path prefix: /orders/ here, /sales/
        // there. The key/value pairs alternate name then value, so "storeId", "s1", "token", "t1"
        // gives the query parameters storeId=s1 and token=t1.
        apiClient.executeAsync(apiClient.buildCall("POST", "/orders/" + apiClient.escapeString(transactionId) + "/payments", body, "storeId", storeId, "token", token), MobileOrderResponse.class, callback);
    }

    public void addPaymentToSalesAsync(String storeId, String transactionId, String token, List<PaymentMethod> body, ApiCallback<MobileOrderResponse> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/sales/" + apiClient.escapeString(transactionId) + "/payments", body, "storeId", storeId, "token", token), MobileOrderResponse.class, callback);
    }

    public void returnSalesItemAsync(String storeId, String invoiceId, String token, MobileReturnOrder body, ApiCallback<MobileOrderResponse> callback) throws ApiException {
        // The return is keyed by invoiceId rather than transactionId, and its body is a
        // MobileReturnOrder instead of a payment list.
        apiClient.executeAsync(apiClient.buildCall("POST", "/sales/" + apiClient.escapeString(invoiceId) + "/returns", body, "storeId", storeId, "token", token), MobileOrderResponse.class, callback);
    }
}
