/*
 * Lists expenses in the "DIRECT" category for a date period and shares them with the accounting
 * summary. The nested view model builds an AdvancedQuery and sends it through StoreExpensesApi. By
 * default the query asks for the first page of up to 1000 rows, from the first day of the current
 * month to now. Replies arrive at the model's own onSuccess or onFailure, which post a
 * ServerCallResponse to the record list the fragment observes. Successful replies are also written
 * to the local SQL store, and the expense accounts they carry are published through accountsStat.
 * After saveExpense uploads an expense successfully, it reloads the default query.
 */
package com.daldevex.storeharmony.stocker.accounting.expenses;

import android.app.Application;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.date.DateDimension;
import com.daldevex.droid.utils.keep.sqlite.NoKeyFoundException;
import com.daldevex.storeharmony.api.StoreExpensesApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Expense;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.modellocal.ExpenseAccounts;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.accounting.AccountingSummaryDataModel;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.models.DateChangeModel;
import com.daldevex.storeharmony.stocker.interfaces.SaveDataListener;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ExpensesPostListFragment extends GeneralReportsFragment<Expense> {

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return ExpensePostDataModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<Expense> model) {
        // The fragment observes its own model's record list with itself as both owner and
        // observer.
        model.getRecordList().observe(this, this);
    }

    @Override
    public AbstractHomeReportAdapter<Expense> getRecordAdapter(List<Expense> dataList) {
        return new ExpensesPostListAdapter(dataList);
    }

    @Override
    public void bindSelection(GeneralDataReportModel<Expense> model, final AbstractHomeReportAdapter<Expense> adapter) {
        // Forwards the model's selection to the adapter for highlighting, for as long as the view
        // exists.
        model.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<Expense>() {
            @Override
            public void onChanged(Expense expenses) {
                adapter.setSelectedRecord(expenses);
            }
        });
    }

    /**
     * Tapping an expense row triggers no action.
     */
    @Override
    public void onClickAction(View v, final GeneralDataReportModel<Expense> model, Expense chosen_listing, MotionEvent event) {

    }

    @Override
    public void updateOtherViews(ServerCallResponse<List<Expense>> incomingAction) {
        // The summary model is scoped to the activity, so other fragments in the same activity see
        // these expenses. A failed load carries an empty list, so the summary receives an empty
        // list as well.
        AccountingSummaryDataModel aStatsSummary = ViewModelProviders.of(this.getActivity()).get(AccountingSummaryDataModel.class);
        aStatsSummary.setExpenses(incomingAction.getData());
    }

    @Override
    public void configureTopControlComponents(Serializable filtersNeeded, LinearLayout filterCommandContainer, TextView filterTextView, TextView filterSummaryTextView, Button rightFilterButton, Button leftFilterButton) {
        // Shows the filter bar but hides its filter text, keeping only the summary line that
        // states the period.
        filterCommandContainer.setVisibility(View.VISIBLE);
        filterTextView.setVisibility(View.GONE);
        HarmonyGlobalContext harmonyGlobalContext = new HarmonyGlobalContext(this.getActivity());
        DateChangeModel http_map = ViewModelProviders.of(this.getActivity()).get(DateChangeModel.class);
        MutableLiveData<DateDimension> dateParamters = http_map.getDateParamter();
        // Prefers the period last stored in the activity-scoped DateChangeModel. If none has been
        // set, it builds the period from the store features' report start and end dates.
        DateDimension datePeriodModel = dateParamters.getValue();
        if (datePeriodModel != null) {
            filterSummaryTextView.setText("Displays expenses that you have directly paid for within the current query period btw " + datePeriodModel.toExpressString());
        } else {
            Features storeFeatures = harmonyGlobalContext.getFeaturesSet();
            filterSummaryTextView.setText("Displays expenses that you have directly paid for within the current query period btw  " + (new DateDimension(storeFeatures.getReportStartDate(),storeFeatures.getReportEndDate())).toExpressString());
        }
    }

    public static final class ExpensePostDataModel extends GeneralDataReportModel<Expense> implements ApiCallback<Result> {
        private StoreExpensesApi storeApi;
        /**
         * Created lazily by getAccountsStat. It holds the expense accounts that came with the last
         * successful list reply.
         */
        private MutableLiveData<List<ExpenseAccounts>> accountsStat;

        public ExpensePostDataModel(@NonNull Application application) {
            super(application);
            try {
                MyApplication myapp = (MyApplication) application;
                // Brings the Expense table up to date and creates the ExpenseAccounts table if
                // needed, before onSuccess writes into either.
                myapp.getSqlKeep().updateDomainIfExists(Expense.class);

                myapp.getSqlKeep().createDomainIfNotExists(ExpenseAccounts.class);
                // If building the client throws here, storeApi stays null, and storeApiReady tries
                // again before each load.
                StoreWrapper sw = myapp.getDefStore();
                this.storeApi = new StoreExpensesApi(sw.getUsername(), sw.getApi_token());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public MutableLiveData<List<ExpenseAccounts>> getAccountsStat() {
            if(accountsStat == null){
                accountsStat = new MutableLiveData<>();
            }
            return accountsStat;
        }

        /**
         * Rebuilds the API client on demand. If that throws, the error is routed through onFailure
         * with status 0 and null headers, so observers still get an empty error response. The
         * method returns whether a client now exists.
         */
        private boolean storeApiReady() {
            if (storeApi == null) {
                try {
                    StoreWrapper sw = ((MyApplication) getApplication()).getDefStore();
                    storeApi = new StoreExpensesApi(sw.getUsername(), sw.getApi_token());
                } catch (Exception ex) {
                    onFailure(new ApiException(ex), 0, null);
                }
            }
            return storeApi != null;
        }

        @Override
        public void loadData(Serializable filtersNeeded, AdvancedQuery aq, Map<String, Object> singleFilterData) {
            try {
                // The early return needs no further reporting, because storeApiReady has already
                // posted any failure.
                if (!storeApiReady()) return;
                StoreWrapper sw = getStore();
                // With no query given, it uses the default month range. For example, a call made
                // on the 14th covers the 1st of the month up to the current moment.
                if(aq == null) {
                    //default query: directly paid expenses for the present month
                    aq = new AdvancedQuery();
                    aq.setCategory("DIRECT");
                    aq.setFilter("");
                    aq.setPage(1);
                    aq.setPagesize(1000);
                    aq.setStartdate(CommonDateUtils.getFirstDateForPresentMonth());
                    aq.setEnddate(new Date());
                }

                // An ApiException is both printed and passed to onFailure, so the list always
                // receives a response even when the request was never sent.
                storeApi.listExpensesAsync(sw.getStoreId(),sw.getApi_token(), aq, this);
            } catch (ApiException ex) {
                ex.printStackTrace();
                onFailure(ex, 0, null);
            }
        }

        @Override
        public void setReportPeriod(Date startDate, Date endDate, Serializable filtersNeeded, Map<String, Object> singleFilterData) {
            try {
                if (!storeApiReady()) return;
                StoreWrapper sw = getStore();
                //return expenses that have been explicitly paid for within the selected period
                AdvancedQuery aq = new AdvancedQuery();
                aq.setCategory("DIRECT");
                aq.setFilter("");
                aq.setPage(1);
                aq.setPagesize(1000);
                aq.setStartdate(startDate);
                aq.setEnddate(endDate);
                storeApi.listExpensesAsync(sw.getStoreId(),sw.getApi_token(),aq,this);
            } catch (ApiException ex) {
                ex.printStackTrace();
                onFailure(ex, 0, null);
            }
        }

        /**
         * Sends the same request as setReportPeriod for callers that have no filter arguments.
         */
        public void setDatePeriod(Date startDate, Date endDate) {
            try {
                if (!storeApiReady()) return;
                StoreWrapper sw = getStore();
                //return directly paid expenses within the given period
                AdvancedQuery aq = new AdvancedQuery();
                aq.setCategory("DIRECT");
                aq.setFilter("");
                aq.setPage(1);
                aq.setPagesize(1000);
                aq.setStartdate(startDate);
                aq.setEnddate(endDate);
                storeApi.listExpensesAsync(sw.getStoreId(),sw.getApi_token(),aq,this);
            } catch (ApiException ex) {
                ex.printStackTrace();
                onFailure(ex, 0, null);
            }
        }

        /**
         * Sets the currency to "NGN" and the exchange rate to 1.0 on the caller's expense object
         * before uploading it. The outcome goes to saveDataListener rather than to the record
         * list.
         */
        public void saveExpense(Expense expense, final SaveDataListener saveDataListener) {
            try {
                StoreWrapper sw = getStore();
                expense.setCurrency("NGN");
                expense.setExchRates(1.0F);
                storeApi.addExpenseAsync(sw.getStoreId(), sw.getApi_token(), expense, new ApiCallback<Result>() {
                    @Override
                    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                        saveDataListener.onDataActionFailed(e.getResponseBody());
                    }

                    @Override
                    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                        // The listener is told first. Then loadData(null, null, null) runs the
                        // default query, so after a save the list shows the current month
                        // regardless of any period chosen earlier.
                        saveDataListener.onDataActionCompleted(result);
                        //update the list and post the new result after.
                        ExpensePostDataModel.this.loadData(null,null,null);
                    }

                    @Override
                    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

                    }

                    @Override
                    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                    }
                });
            } catch (ApiException ex) {
                ex.printStackTrace();
                // A request that fails before it is sent is reported to the listener with the
                // exception's response body, just like a failure reply.
                saveDataListener.onDataActionFailed(ex.getResponseBody());
            }
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            // Observers receive an empty, unsuccessful "list" response with a generic connection
            // message.
            Log.v("CUSTOMERDATA","" + statusCode, e);
            ServerCallResponse<List<Expense>> res = new ServerCallResponse<List<Expense>>();
            res.setData(new ArrayList<Expense>());
            res.setSuccessful(Boolean.FALSE);
            res.setActivityCode("list");
            res.setReturnMessage("General or Internal error. Check your connection");
            getRecordList().postValue(res);
        }

        @Override
        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {

            // On success, the expenses are written locally before the list is posted. A
            // NoKeyFoundException is only printed. If the exception comes from the expense write,
            // the account steps are skipped and accountsStat keeps its old value, but the expense
            // list is still posted.
            if (result.getSuccess() == true) {
                ServerCallResponse<List<Expense>> idata = new ServerCallResponse<List<Expense>>();
                List<Expense> dataf = result.getData().getExpenseList();

                try {
                    getSqlkeep().updateListIfNotAvailableInDB(Expense.class, dataf);
                    //now update the account summary data.
                    List<ExpenseAccounts> accounts = result.getData().getExpenseAccounts();
                    Log.v("ExpenseAccounts",""+accounts);
                    // A missing account list is replaced with an empty one, so observers of
                    // accountsStat never receive null from this path.
                    if(accounts == null)
                        accounts = new ArrayList<>();
                    // The accounts are posted before they are stored, so a failure while storing
                    // them does not keep observers from getting the update.
                    getAccountsStat().postValue(accounts);
                    getSqlkeep().updateListIfNotAvailableInDB(ExpenseAccounts.class, accounts);
                } catch (NoKeyFoundException e) {
                    e.printStackTrace();
                }

                idata.setData(dataf);
                idata.setSuccessful(Boolean.TRUE);
                idata.setActivityCode("list");
                getRecordList().postValue(idata);

            } else {
                // A server-reported failure posts an empty unsuccessful response with no return
                // message and leaves accountsStat unchanged.
                ServerCallResponse<List<Expense>> idata = new ServerCallResponse<List<Expense>>();
                idata.setData(new ArrayList<Expense>());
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
