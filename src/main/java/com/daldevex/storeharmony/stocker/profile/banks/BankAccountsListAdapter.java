/*
 * Two bank-account adapters over the shared home-report base that differ only in how a row is
 * drawn. The outer one calls updateBanks and the nested one calls updateBanksForTransfer, each
 * with the currently selected record. The fragment picks the nested one when it is opened in
 * transfer mode.
 */
package com.daldevex.storeharmony.stocker.profile.banks;

import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class BankAccountsListAdapter extends AbstractHomeReportAdapter<BankAccount> {

    public BankAccountsListAdapter(List<BankAccount> salesRecords) {
        super(salesRecords);
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        final BankAccount data = this.getRecord(position);
        holder.updateBanks(data, getSelectedRecord());
    }


    /**
     * Static, so it can be created without an outer adapter instance.
     */
    public static class BankAccountsTransferListAdapter extends AbstractHomeReportAdapter<BankAccount> {

        public BankAccountsTransferListAdapter(List<BankAccount> salesRecords) {
            super(salesRecords);
        }

        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
            final BankAccount data = this.getRecord(position);
            holder.updateBanksForTransfer(data, getSelectedRecord());
        }
    }
}
