/*
 * Lists, fetches, submits and updates inventory products, reads a product's audit trail, and lists
 * and accepts stock transfers. productsPost and productsSubmitPost block and return their result;
 * the other calls hand their result to an ApiCallback. Reading one product, reading its audit and
 * listing transfers send storeId without a token. Listing, submitting, updating and accepting also
 * send a token.
 */
package com.daldevex.storeharmony.api;

import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.InventoryProduct;
import com.daldevex.storeharmony.api.model.ProductListData;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiClient;
import com.daldevex.storeharmony.invoke.ApiException;

/**
 * Calls to the store server. Every instance has its own ApiClient. The (username, password)
 * constructor sets the client's basic-auth credentials. Scalar arguments go as query parameters
 * of the same name, path arguments into the path, the body as JSON.
 */
public class ProductsApi {
    private final ApiClient apiClient = new ApiClient();

    public ProductsApi() {
    }

    public ProductsApi(String username, String password) {
        apiClient.setUsername(username);
        apiClient.setPassword(password);
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public ProductListData productsPost(String storeId, String token, AdvancedQuery body) throws ApiException {
        // The AdvancedQuery goes as the POST body. The answer is read as ProductListData rather
        // than the generic Result used by the other calls in this class.
        return apiClient.execute(apiClient.buildCall("POST", "/products", body, "storeId", storeId, "token", token), ProductListData.class);
    }

    public void productsPostAsync(String storeId, String token, AdvancedQuery body, ApiCallback<ProductListData> callback) throws ApiException {
        // Same request as productsPost, with the ProductListData delivered to the callback instead
        // of returned.
        apiClient.executeAsync(apiClient.buildCall("POST", "/products", body, "storeId", storeId, "token", token), ProductListData.class, callback);
    }

    public void productsItemidGetAsync(String storeId, String itemId, String fields, ApiCallback<Result> callback) throws ApiException {
        // itemId goes into the path through escapeString, and fields goes as a query parameter.
        // Only storeId and fields are sent, with no token.
        apiClient.executeAsync(apiClient.buildCall("GET", "/products/" + apiClient.escapeString(itemId), null, "storeId", storeId, "fields", fields), Result.class, callback);
    }

    public Result productsSubmitPost(String storeId, String token, InventoryProduct body) throws ApiException {
        // Blocking submit of a new InventoryProduct. The Result is returned and failures surface
        // as ApiException.
        return apiClient.execute(apiClient.buildCall("POST", "/products/submit", body, "storeId", storeId, "token", token), Result.class);
    }

    public void productsSubmitPostAsync(String storeId, String token, InventoryProduct body, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/products/submit", body, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void productsUpdatePostAsync(String storeId, String itemId, String token, InventoryProduct body, ApiCallback<Result> callback) throws ApiException {
        // Unlike the read and audit calls, update sends itemId as a query parameter, not in the
        // path. The changed product travels as the body.
        apiClient.executeAsync(apiClient.buildCall("POST", "/products/update", body, "storeId", storeId, "itemId", itemId, "token", token), Result.class, callback);
    }

    public void getProductAuditAsync(String storeId, String itemId, ApiCallback<Result> callback) throws ApiException {
        // Audit path is /products/{itemId}/audit. Like the single-product read, it sends storeId
        // only.
        apiClient.executeAsync(apiClient.buildCall("GET", "/products/" + apiClient.escapeString(itemId) + "/audit", null, "storeId", storeId), Result.class, callback);
    }

    public void getProductTransfersAsync(String storeId, ApiCallback<Result> callback) throws ApiException {
        // Only storeId is sent, with no body and no token.
        apiClient.executeAsync(apiClient.buildCall("GET", "/products/transfers", null, "storeId", storeId), Result.class, callback);
    }

    public void acceptTransferIntoStoreAsync(String storeId, String transferId, String token, ApiCallback<Result> callback) throws ApiException {
        // A POST with a null body. The transfer id in the path
        // /products/transfers/{transferId}/accept and the storeId and token parameters carry the
        // whole request.
        apiClient.executeAsync(apiClient.buildCall("POST", "/products/transfers/" + apiClient.escapeString(transferId) + "/accept", null, "storeId", storeId, "token", token), Result.class, callback);
    }
}
