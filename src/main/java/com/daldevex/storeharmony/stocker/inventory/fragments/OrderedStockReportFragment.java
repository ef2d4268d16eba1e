/*
 * Supplies the cloud query for an inventory list filtered to "orders" within the report date range
 * from the global feature set.
 */
package com.daldevex.storeharmony.stocker.inventory.fragments;

import com.daldevex.droid.utils.date.DateDimension;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.stocker.inventory.models.QuickInventoryListFragment;

public class OrderedStockReportFragment extends QuickInventoryListFragment {


    public OrderedStockReportFragment() {

    }

    @Override
    public AdvancedQuery getCloudQuery() {
        // The report start and end dates come from the global feature set, and DateDimension
        // supplies the query's start and end bounds from them.
        Features features = this.getGlobalContext().getFeaturesSet();
        DateDimension dDimension = new DateDimension(features.getReportStartDate(),features.getReportEndDate());
        AdvancedQuery query = new AdvancedQuery();
        query.setCategory(null);
        query.setCustomerId("");
        query.setPage(0);
        // Only the first page, at most 500 items, is requested.
        query.setPagesize(500);
        query.setQuery(null);
        query.setSort(null);
        query.setXpath(null);
        query.setFilter("orders");
        query.setStartdate(dDimension.getStartDate());
        query.setEnddate(dDimension.getEndDate());
        return query;
    }

}
