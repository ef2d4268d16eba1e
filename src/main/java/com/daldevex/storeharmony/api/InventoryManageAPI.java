/*
 * Wraps the inventory endpoints. Each one is a POST: the AdvancedQuery or ShopVendor body is sent
 * as JSON, and storeId and token go in the query string. Every method is asynchronous, and
 * executeAsync delivers the decoded response to the callback instead of returning it. Only
 * listVendorInventoryAsync decodes into ProductListData; the others yield a generic Result for the
 * caller to unpack.
 */
package com.daldevex.storeharmony.api;

import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.ProductListData;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.ShopVendor;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiClient;
import com.daldevex.storeharmony.invoke.ApiException;

/**
 * Calls to the store server. Every instance has its own ApiClient. The (username, password)
 * constructor sets the client's basic-auth credentials. Scalar arguments go as query parameters
 * of the same name, path arguments into the path, the body as JSON.
 */
public class InventoryManageAPI {
    /**
     * Each instance has its own client, so two instances with different credentials don't share
     * them.
     */
    private final ApiClient apiClient = new ApiClient();

    public InventoryManageAPI() {
    }

    /**
     * The credentials set here can be changed later through getApiClient, and the change affects
     * every later request.
     */
    public InventoryManageAPI(String username, String password) {
        apiClient.setUsername(username);
        apiClient.setPassword(password);
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * This lists products but is still a POST, so the AdvancedQuery filter can travel as the body.
     */
    public void listVendorInventoryAsync(String storeId, String token, AdvancedQuery body, ApiCallback<ProductListData> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/inventory/vendor/products", body, "storeId", storeId, "token", token), ProductListData.class, callback);
    }

    public void listVendorsAsync(String storeId, String token, AdvancedQuery body, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/inventory/vendors/query", body, "storeId", storeId, "token", token), Result.class, callback);
    }

    /**
     * The path matches the vendor query path without "/query"; the ShopVendor body is the record
     * sent to be added.
     */
    public void addVendorAsync(String storeId, String token, ShopVendor body, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/inventory/vendors", body, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void listInventoryPurchasesAsync(String storeId, String token, AdvancedQuery body, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/inventory/purchases/query", body, "storeId", storeId, "token", token), Result.class, callback);
    }

    /**
     * This follows the same pattern as purchases: the AdvancedQuery body selects the deliveries,
     * and the response comes back as a Result.
     */
    public void listInventoryDeliveriesAsync(String storeId, String token, AdvancedQuery body, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/inventory/deliveries/query", body, "storeId", storeId, "token", token), Result.class, callback);
    }
}
