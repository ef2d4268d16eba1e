/*
 * Shows payment report groups in the home report list. The base adapter holds the groups, and each
 * bound row passes the group at that position to the view holder's payment layout.
 */
package com.daldevex.storeharmony.stocker.home.reports.payments;

import com.daldevex.storeharmony.api.model.PaymentReportGroup;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class PaymentGroupHomeReportAdapter extends AbstractHomeReportAdapter<PaymentReportGroup> {
    public PaymentGroupHomeReportAdapter(List<PaymentReportGroup> mDataset) {
        super(mDataset);
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        holder.updatePayments(getRecord(position));
    }
}
