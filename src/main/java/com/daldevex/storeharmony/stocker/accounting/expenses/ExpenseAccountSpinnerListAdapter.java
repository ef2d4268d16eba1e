/*
 * Binds ExpenseAccounts records to spinner rows through the shared list adapter's view holder. A
 * record whose account id is null is shown as the prompt row.
 */
package com.daldevex.storeharmony.stocker.accounting.expenses;

import android.content.Context;

import com.daldevex.storeharmony.api.modellocal.ExpenseAccounts;
import com.daldevex.storeharmony.stocker.abstraction.AbstractListAdapter;

import java.util.List;

public class ExpenseAccountSpinnerListAdapter extends AbstractListAdapter<ExpenseAccounts> {

    public ExpenseAccountSpinnerListAdapter(Context context, List<ExpenseAccounts> libData) {
        super(context, libData);
    }

    @Override
    public void updateRow(ExpenseAccounts dataholder, ListItemViewHolder holder) {
        // A null account id marks the placeholder entry, which shows the "Select An Expense
        // Account" prompt with "--" in place of an id. Every other record shows its title and id.
        if (dataholder.getAccountId() == null) {
            holder.recordHeader.setText("Select An Expense Account");
            holder.recordInfo.setText("--");
        } else {
            holder.recordHeader.setText(dataholder.getAcccountTitle());
            holder.recordInfo.setText(dataholder.getAccountId());
        }
    }

}
