/*
 * Shows expense totals per expense account for a date range. The fragment supplies the adapter,
 * the header text and a locally stored default list. ExpenseReportModel posts the sorted local
 * accounts at once and then asks the server for expenses through StoreExpensesApi. As the
 * ApiCallback, it receives the reply itself. A successful result is posted as the new list. A
 * failure, or a result whose success flag is false, falls back to the local list through error.
 * Every list shown is sorted ascending by total amount.
 */
package com.daldevex.storeharmony.stocker.accounting.expenses;

import android.app.Application;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.date.DateDimension;
import com.daldevex.storeharmony.api.StoreExpensesApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Expense;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.modellocal.ExpenseAccounts;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ExpenseReportListFragment extends ExpensesAccountsListFragment {

    /**
     * The model is also its own ApiCallback, so each listExpensesAsync call made here reports back
     * to onSuccess or onFailure on this same instance.
     */
    public static class ExpenseReportModel extends GeneralDataReportModel<ExpenseAccounts> implements ApiCallback<Result> {

        private StoreExpensesApi storeApi;
        private MutableLiveData<List<ExpenseAccounts>> accountsStat;

        public ExpenseReportModel(Application application) {
            super(application);
            try {
                MyApplication app = (MyApplication) application;
                // The local ExpenseAccounts domain is created if it is missing, so the listItems
                // reads in loadData, onFailure and getDefaultList have storage to read from.
                app.getSqlKeep().updateDomainIfExists(Expense.class);
                app.getSqlKeep().createDomainIfNotExists(ExpenseAccounts.class);
                StoreWrapper store = app.getDefStore();

                // Any exception above is only printed, so construction still finishes; storeApi
                // then stays null.
                storeApi = new StoreExpensesApi(store.getUsername(), store.getApi_token());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void setReportPeriod(Date start, Date end, Serializable referenceObject, Map<String, Object> additional) {
            try {
                StoreWrapper store = getStore();
                AdvancedQuery a = new AdvancedQuery();
                a.setCategory("DIRECT");
                a.setFilter("");//Filter not enabled

                a.setPage(1);//Get the first page
                a.setPagesize(1000); //get 1000 so a bit more
                a.setStartdate(start);
                a.setEnddate(end);

                storeApi.listExpensesAsync(store.getStoreId(), store.getApi_token(), a, this);

            } catch (ApiException e) {
                e.printStackTrace();
            }
        }


        /**
         * Builds the same query as setReportPeriod, for callers that have only the two dates.
         */
        public void setDatePeriod(Date start, Date end) {
            try {


                StoreWrapper store = getStore();
                AdvancedQuery a = new AdvancedQuery();
                a.setCategory("DIRECT");
                a.setFilter("");//Filter not enabled

                a.setPage(1);//Get the first page
                a.setPagesize(1000); //get 1000 so a bit more
                a.setStartdate(start);
                a.setEnddate(end);

                storeApi.listExpensesAsync(store.getStoreId(), store.getApi_token(), a, this);


            } catch (ApiException e) {
                e.printStackTrace();
            }
        }


        @Override
        public void loadData(Serializable referenceObject, AdvancedQuery params, Map<String, Object> additional) {

            // The cached accounts are sorted and posted before any network call, so the list has
            // data while the request is running.
            List<ExpenseAccounts> ls = MyApplication.getInstance().getSqlKeep().listItems(ExpenseAccounts.class);

            //This is to sort the accounts by total amount
            Collections.sort(ls, new Comparator<ExpenseAccounts>() {
                @Override
                public int compare(ExpenseAccounts o1, ExpenseAccounts o2) {
                    if (o1.getTotalAmount() != null && o2.getTotalAmount() != null)
                        return o1.getTotalAmount().compareTo(o2.getTotalAmount());
                    return 0;
                }
            });

            Log.v("ExpenseAccounts2", "" + ls);

            postData(ls);

            try {
                StoreWrapper store = getStore();
                AdvancedQuery a;
                // With no query given, the range defaults to the first day of the current month up
                // to now, first page, 1000 records, DIRECT category.
                if (params == null) {
                    a = new AdvancedQuery();
                    a.setCategory("DIRECT");
                    a.setFilter("");//Filter not enabled

                    a.setPage(1);//Get the first page
                    a.setPagesize(1000); //get 1000 so a bit more
                    a.setStartdate(CommonDateUtils.getFirstDateForPresentMonth());
                    a.setEnddate(new Date());
                } else {
                    // A caller's query is used as it is, including its paging, category and dates.
                    a = params;
                }

                storeApi.listExpensesAsync(store.getStoreId(), store.getApi_token(), a, this);

            } catch (ApiException e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onDownloadProgress(long n, long n1, boolean done) {

        }

        @Override
        public void onUploadProgress(long n, long n1, boolean done) {

        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            // On a network failure, the local accounts are reloaded and sorted the same way. error
            // receives both the message and this fallback list.
            List<ExpenseAccounts> ls = MyApplication.getInstance().getSqlKeep().listItems(ExpenseAccounts.class);

            //This is to sort the accounts by total amount
            Collections.sort(ls, new Comparator<ExpenseAccounts>() {
                @Override
                public int compare(ExpenseAccounts o1, ExpenseAccounts o2) {
                    if (o1.getTotalAmount() != null && o2.getTotalAmount() != null)
                        return o1.getTotalAmount().compareTo(o2.getTotalAmount());
                    return 0;
                }
            });

            Log.v("ExpenseAccounts2", "" + ls);
            error("Unable to access the expense summary at the moment", ls);
        }

        @Override
        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {


            // A reply that arrives but has its success flag set to false is handled like a failure
            // and falls back to local data.
            if (result.getSuccess()) {
                List<ExpenseAccounts> ls = result.getData().getExpenseAccounts();
                //This is to sort the accounts by total amount
                Collections.sort(ls, new Comparator<ExpenseAccounts>() {
                    @Override
                    public int compare(ExpenseAccounts o1, ExpenseAccounts o2) {
                        if (o1.getTotalAmount() != null && o2.getTotalAmount() != null)
                            return o1.getTotalAmount().compareTo(o2.getTotalAmount());
                        return 0;
                    }
                });

                Log.v("ExpenseAccounts2", "" + ls);

                // The list posted is the one read from result.getData().getExpenseAccounts(),
                // which the sort above orders by ascending total.
                postData(result.getData().getExpenseAccounts());
            } else {

                // Same fallback as onFailure: local accounts sorted ascending by total, handed to
                // error with the message.
                List<ExpenseAccounts> ls = MyApplication.getInstance().getSqlKeep().listItems(ExpenseAccounts.class);

                //This is to sort the accounts by total amount
                Collections.sort(ls, new Comparator<ExpenseAccounts>() {
                    @Override
                    public int compare(ExpenseAccounts o1, ExpenseAccounts o2) {
                        if (o1.getTotalAmount() != null && o2.getTotalAmount() != null)
                            return o1.getTotalAmount().compareTo(o2.getTotalAmount());
                        return 0;
                    }
                });


                error("Unable to access the expense summary at the moment", ls);
            }
        }
    }

    @Override
    public AbstractHomeReportAdapter<ExpenseAccounts> getRecordAdapter(List<ExpenseAccounts> empty) {
        // Rows for this screen are bound with the expense-report layout, not the plain expense
        // accounts layout.
        return new ExpenseReportListAdapter(empty);
    }

    @Override
    public void configureTopControlComponents(Serializable viewModelActivityResult, LinearLayout messageLayout, TextView messageHeader, TextView messageContent, Button action, Button backaction) {
        messageLayout.setVisibility(View.VISIBLE);
        // The banner header is set to a fixed title, and the content line shows the stored query
        // period.
        messageHeader.setText("Expense Report");

        DateDimension dimen = MyApplication.getInstance().geteManager().loadSingleEntity(DateDimension.class);
        messageContent.setText("Report btw " + dimen.toExpressString());
    }

    @Override
    public List<ExpenseAccounts> getDefaultList() {
        // The default list is the locally stored accounts, sorted ascending by total in the same
        // way the model sorts them.
        List<ExpenseAccounts> ls = MyApplication.getInstance().getSqlKeep().listItems(ExpenseAccounts.class);

        //This is to sort the accounts by total amount
        Collections.sort(ls, new Comparator<ExpenseAccounts>() {
            @Override
            public int compare(ExpenseAccounts o1, ExpenseAccounts o2) {
                if (o1.getTotalAmount() != null && o2.getTotalAmount() != null)
                    return o1.getTotalAmount().compareTo(o2.getTotalAmount());
                return 0;
            }
        });
        return ls;
    }


    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        // Names ExpenseReportModel as the report model class for this fragment, which ties the
        // fragment to the loading flow above.
        return ExpenseReportModel.class;
    }
}
