/*
 * Runs sales, payment, staff-payment and customer reports from an AdvancedQuery body. It lists
 * ads, bank accounts, store users and referrals. It also manages bank accounts, store users, bank
 * alerts, bulk messages, card verification and wallet funding. Every method is asynchronous,
 * reports a Result through its ApiCallback, and sends storeId and token as query parameters.
 * Reports are POSTs so their query can travel as JSON, while the lists are GETs with no body.
 * Account and user ids go into the path through escapeString; isPersonal and role travel as query
 * parameters.
 */
package com.daldevex.storeharmony.api;

import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.api.model.BankSMSPost;
import com.daldevex.storeharmony.api.model.CardChargeRequest;
import com.daldevex.storeharmony.api.model.MessageBulk;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.StoreAuths;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiClient;
import com.daldevex.storeharmony.invoke.ApiException;
import java.util.List;

/**
 * Calls to the store server. Every instance has its own ApiClient. The (username, password)
 * constructor sets the client's basic-auth credentials. Scalar arguments go as query parameters
 * of the same name, path arguments into the path, the body as JSON.
 */
public class StoreReportsApi {
    private final ApiClient apiClient = new ApiClient();

    public StoreReportsApi() {
    }

    public StoreReportsApi(String username, String password) {
        apiClient.setUsername(username);
        apiClient.setPassword(password);
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void getSalesReportAsync(String storeId, String token, AdvancedQuery body, ApiCallback<Result> callback) throws ApiException {
        // The five report calls share the same arguments and body type and differ only in path.
        // The paths are /reports/sales, /reports/sales/details, /reports/payments,
        // /reports/payments/staff and /reports/customers.
        apiClient.executeAsync(apiClient.buildCall("POST", "/reports/sales", body, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void getSalesDetailsReportAsync(String storeId, String token, AdvancedQuery body, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/reports/sales/details", body, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void getSalesPaymentsReportAsync(String storeId, String token, AdvancedQuery body, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/reports/payments", body, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void getStorePaymentsByStaffReportAsync(String storeId, String token, AdvancedQuery body, ApiCallback<Result> callback) throws ApiException {
        // The staff breakdown of payments sits one segment below /reports/payments, which the
        // previous method uses.
        apiClient.executeAsync(apiClient.buildCall("POST", "/reports/payments/staff", body, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void getCustomerReportAsync(String storeId, String token, AdvancedQuery body, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/reports/customers", body, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void listAdsAsync(String storeId, String token, ApiCallback<Result> callback) throws ApiException {
        // The list calls from here to listReferredAccountsAsync are GETs with a null body and only
        // storeId and token.
        apiClient.executeAsync(apiClient.buildCall("GET", "/store/ads", null, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void listBankAccountsAsync(String storeId, String token, ApiCallback<Result> callback) throws ApiException {
        // /bank/accounts is also the path of addBankAccountAsync. Only the method tells a list
        // (GET) from an add (POST).
        apiClient.executeAsync(apiClient.buildCall("GET", "/bank/accounts", null, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void listStoreUserAsync(String storeId, String token, ApiCallback<Result> callback) throws ApiException {
        // /store/users is shared with addStoreUserAsync (POST). With a user id appended, it is
        // also the path of removeStoreUserAsync (DELETE).
        apiClient.executeAsync(apiClient.buildCall("GET", "/store/users", null, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void listReferredAccountsAsync(String storeId, String token, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("GET", "/store/referrals", null, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void addBankAccountAsync(String storeId, String token, String isPersonal, BankAccount body, ApiCallback<Result> callback) throws ApiException {
        // isPersonal is a String, not a boolean, and is sent as a query parameter next to the
        // BankAccount body. For example, "true" adds isPersonal=true.
        apiClient.executeAsync(apiClient.buildCall("POST", "/bank/accounts", body, "storeId", storeId, "token", token, "isPersonal", isPersonal), Result.class, callback);
    }

    public void disableAccountAsync(String storeId, String token, String accNo, ApiCallback<Result> callback) throws ApiException {
        // disableAccountAsync and settleAccountAsync differ only in the last path segment. Both
        // are POSTs with no body, and accNo goes into the path through escapeString.
        apiClient.executeAsync(apiClient.buildCall("POST", "/bank/accounts/" + apiClient.escapeString(accNo) + "/disable", null, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void settleAccountAsync(String storeId, String token, String accNo, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/bank/accounts/" + apiClient.escapeString(accNo) + "/settle", null, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void processBankAlertAsync(String storeId, String token, List<BankSMSPost> body, ApiCallback<Result> callback) throws ApiException {
        // The whole list of BankSMSPost entries goes as one JSON array in a single request.
        apiClient.executeAsync(apiClient.buildCall("POST", "/bank/alerts", body, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void addStoreUserAsync(String storeId, String token, StoreAuths body, ApiCallback<Result> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/store/users", body, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void removeStoreUserAsync(String storeId, String token, String userId, ApiCallback<Result> callback) throws ApiException {
        // The only DELETE among these calls. The user id is in the path and no body is sent.
        apiClient.executeAsync(apiClient.buildCall("DELETE", "/store/users/" + apiClient.escapeString(userId), null, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void switchUserRoleAsync(String storeId, String token, String userId, String role, ApiCallback<Result> callback) throws ApiException {
        // userId goes in the path while the new role goes as a query parameter, and no body is
        // sent.
        apiClient.executeAsync(apiClient.buildCall("POST", "/store/users/" + apiClient.escapeString(userId) + "/role", null, "storeId", storeId, "token", token, "role", role), Result.class, callback);
    }

    public void sendBulkMessageAsync(String storeId, String token, MessageBulk body, ApiCallback<Result> callback) throws ApiException {
        // The MessageBulk body carries the message; storeId and token go as query parameters as in
        // the other calls.
        apiClient.executeAsync(apiClient.buildCall("POST", "/messages/bulk", body, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void verifyCardPaymentAsync(String storeId, String token, CardChargeRequest body, ApiCallback<Result> callback) throws ApiException {
        // Card verification uses the same CardChargeRequest body type as wallet funding below,
        // posted to /payments/card/verify.
        apiClient.executeAsync(apiClient.buildCall("POST", "/payments/card/verify", body, "storeId", storeId, "token", token), Result.class, callback);
    }

    public void fundUserWalletAsync(String storeId, String token, CardChargeRequest body, ApiCallback<Result> callback) throws ApiException {
        // Identical path, body type and parameters to StoreApi.fundUserWalletAsync, so either
        // class can fund a wallet.
        apiClient.executeAsync(apiClient.buildCall("POST", "/wallet/fund", body, "storeId", storeId, "token", token), Result.class, callback);
    }
}
