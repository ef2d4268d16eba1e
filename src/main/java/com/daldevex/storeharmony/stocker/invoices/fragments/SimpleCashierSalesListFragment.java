/*
 * Narrows the sales list to one staff member's sales. The default list is empty, so nothing stored
 * locally is shown first, and the cloud query filters by the "staff" argument within the report
 * dates from the features set.
 */
package com.daldevex.storeharmony.stocker.invoices.fragments;

import android.os.Bundle;

import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.OrderHistoryItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SimpleCashierSalesListFragment extends SimpleSalesListFragment {

    @Override
    public List<OrderHistoryItem> getDefaultList() {
        return new ArrayList<>();
    }

    @Override
    public AdvancedQuery getCloudQuery() {
        Bundle args = getArguments();
        // The fragment must be created with an arguments bundle. A missing bundle throws
        // NullPointerException here.
        String staff = args.getString("staff");

        Features featuresSet = getGlobalContext().getFeaturesSet();
        Date sd = featuresSet.getReportStartDate();
        Date ed = featuresSet.getReportEndDate();
        AdvancedQuery aq = new AdvancedQuery();
        aq.setCategory(null);
        aq.setCustomerId("");
        aq.setPage(0);
        // Asks only for the first page, capped at 5000 records.
        aq.setPagesize(5000);
        aq.setStartdate(sd);
        aq.setEnddate(ed);
        aq.setQuery(null);
        aq.setSort(null);
        aq.setXpath(null);
        aq.setFilter(staff);
        return aq;
    }

}
