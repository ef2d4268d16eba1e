/*
 * Shows the store's expense accounts as a report list. The list is seeded from a cached
 * ExpenseCategories entity and then refreshed from the server. The nested view model asks
 * StoreExpensesApi for the accounts asynchronously and serves as its own callback. Both outcomes
 * are wrapped in a ServerCallResponse tagged "list" and posted to the record list that bindModel
 * makes the fragment observe. A successful reply is also saved back into the cache that
 * getDefaultList reads. The model's selected item is forwarded to the adapter so the chosen row
 * can be marked.
 */
package com.daldevex.storeharmony.stocker.accounting.expenses;

import android.app.Application;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.storeharmony.api.StoreExpensesApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.modellocal.ExpenseAccounts;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpensesAccountsListFragment extends GeneralReportsFragment<ExpenseAccounts> {
    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return ExpenseAccountsDataModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<ExpenseAccounts> model) {
        // The fragment is both the lifecycle owner and the observer, so every ServerCallResponse
        // the model posts reaches the list handling inherited from GeneralReportsFragment while
        // the fragment is active.
        model.getRecordList().observe(this,this);
    }

    @Override
    public List<ExpenseAccounts> getDefaultList() {
        // Starts from the account list cached by the last successful server reply. When no entity
        // is stored, or the stored one holds a null list, it falls back to the superclass default.
        MyApplication app = MyApplication.getInstance();
        KeepDataEntityManager keyvalstore = app.geteManager();
        ExpenseCategories storedCategories = keyvalstore.loadSingleEntity(ExpenseCategories.class);
        if(storedCategories != null && storedCategories.getExpenseCategories() != null){
            return storedCategories.getExpenseCategories();
        }
        return super.getDefaultList();
    }

    @Override
    public AbstractHomeReportAdapter<ExpenseAccounts> getRecordAdapter(List<ExpenseAccounts> dataList) {
        return new ExpensesAccountsListAdapter(dataList);
    }

    @Override
    public void bindSelection(GeneralDataReportModel<ExpenseAccounts> model, final AbstractHomeReportAdapter<ExpenseAccounts> adapter) {
        // Scoped to the view lifecycle, so the observer and its reference to this adapter are
        // dropped when the view is destroyed.
        model.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<ExpenseAccounts>() {
            @Override
            public void onChanged(ExpenseAccounts expenseAccounts) {
                adapter.setSelectedRecord(expenseAccounts);
            }
        });
    }

    /**
     * Tapping an account row triggers no action.
     */
    @Override
    public void onClickAction(View v, final GeneralDataReportModel<ExpenseAccounts> model, ExpenseAccounts chosen_listing, MotionEvent event) {

    }

    /**
     * Holds the API client and the key-value store. Loads run asynchronously and their results
     * come back to this object's onSuccess or onFailure.
     */
    public static final class ExpenseAccountsDataModel extends GeneralDataReportModel<ExpenseAccounts> implements ApiCallback<Result> {
        private StoreExpensesApi storeApi;
        private KeepDataEntityManager keyvalstore;

        public ExpenseAccountsDataModel(@NonNull Application application) {
            super(application);
            // Any exception here, including a failed cast to MyApplication, is only printed, and
            // construction still completes.
            try {
                MyApplication myapp = (MyApplication) application;
                this.keyvalstore = myapp.geteManager();
                // Makes sure the local ExpenseAccounts table exists before the model is used.
                myapp.getSqlKeep().createDomainIfNotExists(ExpenseAccounts.class);
                StoreWrapper sw = myapp.getDefStore();
                this.storeApi = new StoreExpensesApi(sw.getUsername(), sw.getApi_token());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Ignores all three filter arguments and requests the full account list for the current
         * store; the reply is delivered to this object's callbacks.
         */
        @Override
        public void loadData(Serializable filtersNeeded, AdvancedQuery aq, Map<String, Object> singleFilterData) {

            try {
                StoreWrapper sw = getStore();
                storeApi.listExpenseAccountsAsync(sw.getStoreId(),sw.getApi_token(),this);
            } catch (ApiException ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Sends the same request as loadData but needs no filter arguments, so callers can refresh
         * directly.
         */
        public void loadDataRefresh() {
            try {
                StoreWrapper sw = getStore();
                storeApi.listExpenseAccountsAsync(sw.getStoreId(),sw.getApi_token(),this);
            } catch (ApiException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            // Observers receive an empty, unsuccessful "list" response with a generic connection
            // message, which lets the fragment clear the list and explain why.
            Log.v("CUSTOMERDATA","" + statusCode, e);
            ServerCallResponse<List<ExpenseAccounts>> res = new ServerCallResponse<List<ExpenseAccounts>>();
            res.setData(new ArrayList<ExpenseAccounts>());
            res.setSuccessful(Boolean.FALSE);
            res.setActivityCode("list");
            res.setReturnMessage("General or Internal error. Check your connection");
            getRecordList().postValue(res);
        }

        @Override
        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {

            // On success, the account list is wrapped in an ExpenseCategories entity and stored
            // before it is posted, so a later getDefaultList starts from this copy. A
            // server-reported failure posts an empty unsuccessful response with no return message,
            // unlike onFailure.
            if (result.getSuccess() == true) {
                ServerCallResponse<List<ExpenseAccounts>> idata = new ServerCallResponse<List<ExpenseAccounts>>();
                List<ExpenseAccounts> dataf = result.getData().getExpenseAccounts();
                ExpenseCategories categories = new ExpenseCategories();
                categories.setExpenseCategories(dataf);
                keyvalstore.saveSingleEntity(categories);
                idata.setData(dataf);
                idata.setSuccessful(Boolean.TRUE);
                idata.setActivityCode("list");
                getRecordList().postValue(idata);
            } else {
                ServerCallResponse<List<ExpenseAccounts>> idata = new ServerCallResponse<List<ExpenseAccounts>>();
                idata.setData(new ArrayList<ExpenseAccounts>());
                idata.setSuccessful(Boolean.FALSE);
                idata.setActivityCode("list");
                getRecordList().postValue(idata);
            }

        }

        /**
         * Progress callbacks are required by ApiCallback but are not used.
         */
        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

        }
    }
}
