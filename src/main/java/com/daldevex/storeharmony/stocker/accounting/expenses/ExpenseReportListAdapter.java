/*
 * Reuses the expense accounts adapter but binds each row through the view holder's expense-report
 * update. It passes both the row's record and the current selection.
 */
package com.daldevex.storeharmony.stocker.accounting.expenses;

import com.daldevex.storeharmony.api.modellocal.ExpenseAccounts;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class ExpenseReportListAdapter extends ExpensesAccountsListAdapter {
    public ExpenseReportListAdapter(List<ExpenseAccounts> dataSet) {
        super(dataSet);
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        holder.updateExpenseReportItem(getRecord(position), getSelectedRecord());
    }

}
