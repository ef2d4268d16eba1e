/*
 * Feeds customer sales report groups to the shared home report list. The base adapter holds the
 * list, and each bound row passes the group at its position to the view holder's customer layout.
 */
package com.daldevex.storeharmony.stocker.home.reports.customer;

import com.daldevex.storeharmony.api.model.CustomerSalesReportGroup;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class CustomerGroupAdapter extends AbstractHomeReportAdapter<CustomerSalesReportGroup> {
    public CustomerGroupAdapter(List<CustomerSalesReportGroup> mDataset) {
        super(mDataset);
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        holder.updateCustomer(getRecord(position));
    }
}
