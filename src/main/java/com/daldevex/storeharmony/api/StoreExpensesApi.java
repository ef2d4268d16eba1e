package com.daldevex.storeharmony.api;

import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Expense;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiClient;
import com.daldevex.storeharmony.invoke.ApiException;

/**
 * Calls to the store server. Every instance has its own ApiClient. The (username, password)
 * constructor sets the client's basic-auth credentials. Scalar arguments go as query parameters
 * of the same name, path arguments into the path, the body as JSON.
 */
public class StoreExpensesApi {
    private final ApiClient apiClient = new ApiClient();

    public StoreExpensesApi() {
    }

    public StoreExpensesApi(String username, String password) {
        apiClient.setUsername(username);
        apiClient.setPassword(password);
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void listExpensesAsync(String storeId, String token, AdvancedQuery body, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/expenses/query", body, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void listExpenseAccountsAsync(String storeId, String token, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("GET", "/expenses/accounts", null, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void addExpenseAsync(String storeId, String token, Expense body, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/expenses", body, "storeId", storeId, "token", token), Result.class, callback);
    }
}
