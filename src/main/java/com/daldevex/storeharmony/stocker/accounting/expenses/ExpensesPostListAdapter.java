/*
 * Binds Expense records to report rows. Each row receives its own expense together with the
 * currently selected expense, so the view holder can tell whether to mark that row as selected.
 */
package com.daldevex.storeharmony.stocker.accounting.expenses;

import com.daldevex.storeharmony.api.model.Expense;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class ExpensesPostListAdapter extends AbstractHomeReportAdapter<Expense> {

    public ExpensesPostListAdapter(List<Expense> dataList) {
        super(dataList);
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder viewHolder, int pos) {
        Expense network = getRecord(pos);
        Expense mov = getSelectedRecord();
        viewHolder.updateExpenseItem(network,mov);
    }
}
