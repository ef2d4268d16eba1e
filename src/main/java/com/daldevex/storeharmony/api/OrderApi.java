package com.daldevex.storeharmony.api;

import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiClient;
import com.daldevex.storeharmony.invoke.ApiException;

/**
 * Calls to the store server. Every instance has its own ApiClient. The (username, password)
 * constructor sets the client's basic-auth credentials. Scalar arguments go as query parameters
 * of the same name, path arguments into the path, the body as JSON.
 */
public class OrderApi {
    private final ApiClient apiClient = new ApiClient();

    public OrderApi() {
    }

    public OrderApi(String username, String password) {
        apiClient.setUsername(username);
        apiClient.setPassword(password);
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void orderLoadGetAsync(String storeId, String orderRef, String customerId, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("GET", "/order/load", null, "storeId", storeId, "orderRef", orderRef, "customerId", customerId), Result.class, callback);
    }
}
