/*
 * Fills spinner rows for bank accounts through the base list adapter's row holder, showing each
 * account's short bank name as the header and its account number as the detail line.
 */
package com.daldevex.storeharmony.stocker.profile.banks;

import android.content.Context;

import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.stocker.abstraction.AbstractListAdapter;

import java.util.List;

public class BankAccountsSpinnerAdapter extends AbstractListAdapter<BankAccount> {


    public BankAccountsSpinnerAdapter(Context context, List<BankAccount> orders) {
        super(context, orders);
    }

    @Override
    public void updateRow(BankAccount transaction, ListItemViewHolder holder) {
        holder.recordHeader.setText(transaction.getBankShortName());
        holder.recordInfo.setText(transaction.getUserBankAccNo());
    }
}
