package com.daldevex.storeharmony.api;

import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiClient;
import com.daldevex.storeharmony.invoke.ApiException;

/**
 * Calls to the store server. Every instance has its own ApiClient. The (username, password)
 * constructor sets the client's basic-auth credentials. Scalar arguments go as query parameters
 * of the same name, path arguments into the path, the body as JSON.
 */
public class StoreSalesUserApi {
    private final ApiClient apiClient = new ApiClient();

    public StoreSalesUserApi() {
    }

    public StoreSalesUserApi(String username, String password) {
        apiClient.setUsername(username);
        apiClient.setPassword(password);
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void updateAccountAsync(String storeId, String token, Store body, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/store/update", body, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void getStoreInfoAsync(String storeId, String token, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("GET", "/store/info", null, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void createReferralAsync(String storeId, String token, String name, String email, String mobile, String remark, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/store/referrals", null, "storeId", storeId, "token", token, "name", name, "email", email, "mobile", mobile, "remark", remark), Result.class, callback);
    }
}
