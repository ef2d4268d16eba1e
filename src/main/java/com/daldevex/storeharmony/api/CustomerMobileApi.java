package com.daldevex.storeharmony.api;

import com.daldevex.storeharmony.api.model.CustomerData;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiClient;
import com.daldevex.storeharmony.invoke.ApiException;

/**
 * Calls to the store server. Every instance has its own ApiClient. The (username, password)
 * constructor sets the client's basic-auth credentials. Scalar arguments go as query parameters
 * of the same name, path arguments into the path, the body as JSON.
 */
public class CustomerMobileApi {
    private final ApiClient apiClient = new ApiClient();

    public CustomerMobileApi() {
    }

    public CustomerMobileApi(String username, String password) {
        apiClient.setUsername(username);
        apiClient.setPassword(password);
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public CustomerData listStoreCustomers(String storeId, String token, Integer pagesize, Integer page, String query, String mode) throws ApiException {
        return apiClient.execute(apiClient.buildCall("GET", "/customers", null, "storeId", storeId, "token", token, "pagesize", pagesize, "page", page, "query", query, "mode", mode), CustomerData.class);
    }

    public void listStoreCustomersAsync(String storeId, String token, Integer pagesize, Integer page, String query, String mode, ApiCallback<CustomerData> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("GET", "/customers", null, "storeId", storeId, "token", token, "pagesize", pagesize, "page", page, "query", query, "mode", mode), CustomerData.class, callback);
    }
}
