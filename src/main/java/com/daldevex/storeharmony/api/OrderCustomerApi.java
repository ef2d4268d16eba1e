package com.daldevex.storeharmony.api;

import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiClient;
import com.daldevex.storeharmony.invoke.ApiException;

/**
 * Calls to the store server. Every instance has its own ApiClient. The (username, password)
 * constructor sets the client's basic-auth credentials. Scalar arguments go as query parameters
 * of the same name, path arguments into the path, the body as JSON.
 */
public class OrderCustomerApi {
    // orderHistoryGet is POST, not GET: its AdvancedQuery goes in a JSON body, which a GET cannot carry.
    private final ApiClient apiClient = new ApiClient();

    public OrderCustomerApi() {
    }

    public OrderCustomerApi(String username, String password) {
        apiClient.setUsername(username);
        apiClient.setPassword(password);
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void orderHistoryGetAsync(String storeId, String token, AdvancedQuery body, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/order/history", body, "storeId", storeId, "token", token), Result.class, callback);
    }
}
