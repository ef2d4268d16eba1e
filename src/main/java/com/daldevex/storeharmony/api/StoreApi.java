/*
 * Handles store sign-up, verification, password reset and login. It also reads store accounts and
 * info, creates an insurance account, funds wallets and reads wallet balances. Among these API
 * classes only this one offers setApiKey. getAccountWalletBalanceForUser blocks and returns its
 * Result; the other calls report through an ApiCallback. Register, verify and reset send no body
 * and carry every value as a query parameter, while login and wallet funding send a JSON body.
 */
package com.daldevex.storeharmony.api;

import com.daldevex.storeharmony.api.model.CardChargeRequest;
import com.daldevex.storeharmony.api.model.LoginKey;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiClient;
import com.daldevex.storeharmony.invoke.ApiException;

/**
 * Calls to the store server. Every instance has its own ApiClient. The (username, password)
 * constructor sets the client's basic-auth credentials. Scalar arguments go as query parameters
 * of the same name, path arguments into the path, the body as JSON.
 */
public class StoreApi {
    private final ApiClient apiClient = new ApiClient();

    public StoreApi() {
    }

    public StoreApi(String username, String password) {
        apiClient.setUsername(username);
        apiClient.setPassword(password);
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /** Sent as the "api_key" header on every later call. */
    public void setApiKey(String apiKey) {
        // The key is set on this instance's client only. Every other API object builds its own
        // ApiClient and does not receive it.
        apiClient.setApiKey(apiKey);
    }

    public void loginAsync(String storeId, LoginKey body, ApiCallback<Result> callback) throws ApiException {
        // Login sends a LoginKey body with storeId and no token, unlike the account and wallet
        // calls below.
        apiClient.executeAsync(apiClient.buildCall("POST", "/store/login", body, "storeId", storeId), Result.class, callback);
    }

    public void registerStoreAsync(String name, String email, String mobile, String password, String gps, String device, String referral, String category, ApiCallback<Result> callback) throws ApiException {
        // No body is sent. All eight values go as query parameters, in order from name to
        // category, each under its own name.
        apiClient.executeAsync(apiClient.buildCall("POST", "/store/register", null, "name", name, "email", email, "mobile", mobile, "password", password, "gps", gps, "device", device, "referral", referral, "category", category), Result.class, callback);
    }

    public void verifyStoreAsync(String code, String key, ApiCallback<Result> callback) throws ApiException {
        // Only code and key are sent; no storeId or token is included.
        apiClient.executeAsync(apiClient.buildCall("POST", "/store/verify", null, "code", code, "key", key), Result.class, callback);
    }

    public void resetPasswordAsync(String email, String key, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/store/password/reset", null, "email", email, "key", key), Result.class, callback);
    }

    public void getMyStoreAccountsAsync(String userToken, String token, ApiCallback<Result> callback) throws ApiException {
        // Sends both a userToken and a token, unlike the other calls, which pair a token with
        // storeId.
        apiClient.executeAsync(apiClient.buildCall("GET", "/store/accounts", null, "userToken", userToken, "token", token), Result.class, callback);
    }

    public void getStoreInfoAsync(String storeId, String token, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("GET", "/store/info", null, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void createInsureAccountAsync(String storeId, String token, ApiCallback<Result> callback) throws ApiException {
        // A POST with a null body, so storeId and token are the whole request.
        apiClient.executeAsync(apiClient.buildCall("POST", "/store/insurance", null, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void fundUserWalletAsync(String storeId, String token, CardChargeRequest body, ApiCallback<Result> callback) throws ApiException {
        // Same path, body type and parameters as StoreReportsApi.fundUserWalletAsync.
        apiClient.executeAsync(apiClient.buildCall("POST", "/wallet/fund", body, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void getAccountWalletBalanceAsync(String storeId, String token, ApiCallback<Result> callback) throws ApiException {
        // The store balance is read from /wallet/store. The user balance below is read from
        // /wallet/user with the same parameters.
        apiClient.executeAsync(apiClient.buildCall("GET", "/wallet/store", null, "storeId", storeId, "token", token), Result.class, callback);
    }

    public Result getAccountWalletBalanceForUser(String storeId, String token) throws ApiException {
        // Blocking form of getAccountWalletBalanceForUserAsync: the caller waits and gets the
        // Result back directly.
        return apiClient.execute(apiClient.buildCall("GET", "/wallet/user", null, "storeId", storeId, "token", token), Result.class);
    }

    public void getAccountWalletBalanceForUserAsync(String storeId, String token, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("GET", "/wallet/user", null, "storeId", storeId, "token", token), Result.class, callback);
    }
}
