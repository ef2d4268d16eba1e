/*
 * Adapts a list of processed bank SMS records to the shared home report row holder, with list
 * storage and the selected record handled by the base adapter.
 */
package com.daldevex.storeharmony.stocker.payment.fragment;

import com.daldevex.storeharmony.api.model.BankProcessedText;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class BankProcessedSMSListAdapter extends AbstractHomeReportAdapter<BankProcessedText> {

    public BankProcessedSMSListAdapter(List<BankProcessedText> stockRecords) {
        super(stockRecords);
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        // Each row receives its own record together with the adapter's current selection, so the
        // holder gets both for every bind.
        holder.updateProcessedBankSMS(getRecord(position), getSelectedRecord());
    }

}
