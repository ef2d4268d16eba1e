/*
 * Places single and bulk direct sales and fetches sales history. It also reads the items, payments
 * and customer of one receipt. The place, bulk and history calls and
 * getProductsSoldForOrderGetAsync report through an ApiCallback. getProductsSoldForOrder,
 * getPaymentsForOrder and getCustomerForOrder block, return the Result and declare ApiException.
 * The receipt reads share the path /sales/{receiptNo}/..., with receiptNo passed through
 * escapeString.
 */
package com.daldevex.storeharmony.api;

import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.MobileOrderResponse;
import com.daldevex.storeharmony.api.model.OrderHistory;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiClient;
import com.daldevex.storeharmony.invoke.ApiException;
import com.google.gson.reflect.TypeToken;
import java.util.List;

/**
 * Calls to the store server. Every instance has its own ApiClient. The (username, password)
 * constructor sets the client's basic-auth credentials. Scalar arguments go as query parameters
 * of the same name, path arguments into the path, the body as JSON.
 */
public class OrderSalesDevicesApi {
    private final ApiClient apiClient = new ApiClient();

    public OrderSalesDevicesApi() {
    }

    public OrderSalesDevicesApi(String username, String password) {
        apiClient.setUsername(username);
        apiClient.setPassword(password);
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void placeDirectOrderAsync(String storeId, String token, MobileOrderRequest body, ApiCallback<MobileOrderResponse> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/sales/direct", body, "storeId", storeId, "token", token), MobileOrderResponse.class, callback);
    }

    public void bulkDirectOrderAsync(String storeId, String token, List<MobileOrderRequest> body, ApiCallback<List<MobileOrderResponse>> callback) throws ApiException {
        // Because of erasure a class literal cannot express List<MobileOrderResponse>. The
        // anonymous Gson TypeToken subclass keeps that element type so the JSON array is read as a
        // list of MobileOrderResponse.
        apiClient.executeAsync(apiClient.buildCall("POST", "/sales/direct/bulk", body, "storeId", storeId, "token", token), new TypeToken<List<MobileOrderResponse>>(){}.getType(), callback);
    }

    public void getOrderReportsForUserAsync(String storeId, String token, AdvancedQuery body, ApiCallback<OrderHistory> callback) throws ApiException {
        // The history filter is sent as a POST body. The answer is read as an OrderHistory, not
        // the generic Result used by the receipt reads.
        apiClient.executeAsync(apiClient.buildCall("POST", "/sales/history", body, "storeId", storeId, "token", token), OrderHistory.class, callback);
    }

    public Result getProductsSoldForOrder(String storeId, String token, String receiptNo) throws ApiException {
        // Same GET and path as getProductsSoldForOrderGetAsync, but the calling thread waits for
        // the Result instead of receiving it in a callback.
        return apiClient.execute(apiClient.buildCall("GET", "/sales/" + apiClient.escapeString(receiptNo) + "/items", null, "storeId", storeId, "token", token), Result.class);
    }

    public void getProductsSoldForOrderGetAsync(String storeId, String token, String receiptNo, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("GET", "/sales/" + apiClient.escapeString(receiptNo) + "/items", null, "storeId", storeId, "token", token), Result.class, callback);
    }

    public Result getPaymentsForOrder(String storeId, String token, String receiptNo, String filter, String category, String query) throws ApiException {
        // filter, category and query are sent as extra query parameters after storeId and token.
        // For example, filter "cash" adds filter=cash to the request.
        return apiClient.execute(apiClient.buildCall("GET", "/sales/" + apiClient.escapeString(receiptNo) + "/payments", null, "storeId", storeId, "token", token, "filter", filter, "category", category, "query", query), Result.class);
    }

    public Result getCustomerForOrder(String storeId, String token, String receiptNo) throws ApiException {
        // Blocking read of the customer attached to the receipt, under the same /sales/{receiptNo}
        // prefix as the items and payments reads.
        return apiClient.execute(apiClient.buildCall("GET", "/sales/" + apiClient.escapeString(receiptNo) + "/customer", null, "storeId", storeId, "token", token), Result.class);
    }
}
