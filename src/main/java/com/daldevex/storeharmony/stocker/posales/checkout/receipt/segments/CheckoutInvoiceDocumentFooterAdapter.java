/*
 * Shows footer entries in a list by handing each FooterItem to the shared report view holder,
 * which fills the row. Storage and row creation come from AbstractHomeReportAdapter.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments;

import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class CheckoutInvoiceDocumentFooterAdapter extends AbstractHomeReportAdapter<FooterItem> {
    public CheckoutInvoiceDocumentFooterAdapter(List<FooterItem> items) {
        super(items);
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        holder.updateFooterItem(getRecord(position));
    }
}
