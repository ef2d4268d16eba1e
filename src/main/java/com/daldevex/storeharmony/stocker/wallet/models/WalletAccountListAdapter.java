/*
 * Adapts a list of WalletReport records for the wallet report screens. The base class holds the
 * list and the selection; each row is drawn by passing the record at its position, together with
 * the selected record, to the view holder's updateWalletReport.
 */
package com.daldevex.storeharmony.stocker.wallet.models;

import com.daldevex.storeharmony.api.model.WalletReport;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class WalletAccountListAdapter extends AbstractHomeReportAdapter<WalletReport> {

    public WalletAccountListAdapter(List<WalletReport> homeReportSummaries) {
        super(homeReportSummaries);
    }


    @Override
    public void onBindViewHolder(final HomeReportFeedViewHolder homeReportFeedViewHolder, final int position) {
        //bind the wallet report to the row
        homeReportFeedViewHolder.updateWalletReport(getRecord(position), getSelectedRecord());

    }

}
