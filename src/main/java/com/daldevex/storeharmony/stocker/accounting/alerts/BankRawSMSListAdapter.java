/*
 * Lists BankSMSPost records through the shared home report adapter and remembers one chosen post;
 * each row is bound with its own record together with that choice.
 */
package com.daldevex.storeharmony.stocker.accounting.alerts;

import com.daldevex.storeharmony.api.model.BankSMSPost;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class BankRawSMSListAdapter extends AbstractHomeReportAdapter<BankSMSPost> {

    private BankSMSPost selectedAccount;

    public BankRawSMSListAdapter(List<BankSMSPost> feedModelList) {
        super(feedModelList);
    }

    public BankSMSPost getDefaultBankChoice() {
        return selectedAccount;
    }

    public void setDefaultBankChoice(BankSMSPost defaultBankChoice) {
        this.selectedAccount = defaultBankChoice;
        // Rebinding every row updates the row of the previous choice as well as the new one.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {

        holder.updateBankSMS(getRecord(position), selectedAccount);
    }
}
