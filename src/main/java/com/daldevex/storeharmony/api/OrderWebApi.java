package com.daldevex.storeharmony.api;

import com.daldevex.storeharmony.api.model.OrderRequest;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiClient;
import com.daldevex.storeharmony.invoke.ApiException;

/**
 * Calls to the store server. Every instance has its own ApiClient. The (username, password)
 * constructor sets the client's basic-auth credentials. Scalar arguments go as query parameters
 * of the same name, path arguments into the path, the body as JSON.
 */
public class OrderWebApi {
    private final ApiClient apiClient = new ApiClient();

    public OrderWebApi() {
    }

    public OrderWebApi(String username, String password) {
        apiClient.setUsername(username);
        apiClient.setPassword(password);
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void orderUpdatePostAsync(String storeId, String token, OrderRequest body, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/order/update", body, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void orderCancelGetAsync(String storeId, String token, String orderId, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("GET", "/order/cancel", null, "storeId", storeId, "token", token, "orderId", orderId), Result.class, callback);
    }
}
