/*
 * Home report adapter for expense accounts. Each row is bound by passing the record at that
 * position and the current selection to the view holder's expense accounts update.
 * ExpenseReportListAdapter changes only this binding step.
 */
package com.daldevex.storeharmony.stocker.accounting.expenses;

import com.daldevex.storeharmony.api.modellocal.ExpenseAccounts;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class ExpensesAccountsListAdapter extends AbstractHomeReportAdapter<ExpenseAccounts> {

    public ExpensesAccountsListAdapter(List<ExpenseAccounts> dataSet) {
        super(dataSet);
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        holder.updateExpenseAccountsItem(getRecord(position), getSelectedRecord());
    }
}
