/*
 * RecyclerView adapter for bank choices that keeps one selected bank next to the list held by
 * AbstractHomeReportAdapter. On each bind it hands the row's record and that selection to the
 * holder's updateBankChoice.
 */
package com.daldevex.storeharmony.stocker.profile.banks;

import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;
import com.daldevex.storeharmony.stocker.models.Banks;

import java.util.List;

public class BankChoicesListAdapter extends AbstractHomeReportAdapter<Banks> {


    private Banks selectedAccount;

    public BankChoicesListAdapter(List<Banks> reports) {
        super(reports);
    }


    public Banks getDefaultBankChoice() {
        return selectedAccount;
    }

    public void setDefaultBankChoice(Banks defaultBankChoice) {
        this.selectedAccount = defaultBankChoice;
        // Rebinds every row, so each holder is compared again against the new selection, which may
        // be null.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        holder.updateBankChoice(getRecord(position), selectedAccount);
    }
}
