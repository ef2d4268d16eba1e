/*
 * Wraps the customer endpoints. Each method passes buildCall the HTTP method, the path, a JSON
 * body or null, and then alternating query-name and value pairs. The methods without the Async
 * suffix block and return the decoded Result, while the Async ones hand the result to the
 * callback. Every method uses the same client, so credentials or settings changed through
 * getApiClient apply to all later calls.
 */
package com.daldevex.storeharmony.api;

import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.modellocal.FWPayload;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiClient;
import com.daldevex.storeharmony.invoke.ApiException;

/**
 * Calls to the store server. Every instance has its own ApiClient. The (username, password)
 * constructor sets the client's basic-auth credentials. Scalar arguments go as query parameters
 * of the same name, path arguments into the path, the body as JSON.
 */
public class CustomerApi {
    /**
     * The client is created with the instance, so the no-argument constructor leaves it without
     * credentials.
     */
    private final ApiClient apiClient = new ApiClient();

    public CustomerApi() {
    }

    /**
     * Sets the credentials before any call can be made, so every request from this instance
     * carries them.
     */
    public CustomerApi(String username, String password) {
        apiClient.setUsername(username);
        apiClient.setPassword(password);
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * The profile is sent as the POST body; storeId and token go into the query string in the
     * order given.
     */
    public Result customerAddPost(String storeId, String token, CustomerProfile body) throws ApiException {
        return apiClient.execute(apiClient.buildCall("POST", "/customer/add", body, "storeId", storeId, "token", token), Result.class);
    }

    public void customerAddPostAsync(String storeId, String token, CustomerProfile body, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/customer/add", body, "storeId", storeId, "token", token), Result.class, callback);
    }

    /**
     * customerId is sent as a query parameter after token, while the changed profile goes in the
     * body.
     */
    public void customerUpdatePostAsync(String storeId, String token, String customerId, CustomerProfile body, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/customer/update", body, "storeId", storeId, "token", token, "customerId", customerId), Result.class, callback);
    }

    public void customerProfileGetAsync(String customerId, String storeId, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("GET", "/customer/profile", null, "customerId", customerId, "storeId", storeId), Result.class, callback);
    }

    public Result customerWalletGet(String storeId, String customerId, String token) throws ApiException {
        return apiClient.execute(apiClient.buildCall("GET", "/customer/wallet", null, "storeId", storeId, "customerId", customerId, "token", token), Result.class);
    }

    /**
     * Only storeId is in the query string; the payment details travel entirely in the FWPayload
     * body.
     */
    public Result customerMobilePayPost(String storeId, FWPayload body) throws ApiException {
        return apiClient.execute(apiClient.buildCall("POST", "/customer/mobile/pay", body, "storeId", storeId), Result.class);
    }

    /**
     * This is a GET with no body, so reference and type reach the server only as query parameters.
     */
    public Result customerMobilePayVerifyGet(String storeId, String reference, String type) throws ApiException {
        return apiClient.execute(apiClient.buildCall("GET", "/customer/mobile/pay/verify", null, "storeId", storeId, "reference", reference, "type", type), Result.class);
    }
}
