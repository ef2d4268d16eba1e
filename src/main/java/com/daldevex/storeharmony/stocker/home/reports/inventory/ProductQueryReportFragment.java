/*
 * Reuses the quick inventory list with a fixed cloud query: the first page (0) of up to 500
 * products, with no category, text, sort or path restriction, and the filter "finished".
 */
package com.daldevex.storeharmony.stocker.home.reports.inventory;

import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.stocker.inventory.models.QuickInventoryListFragment;

public class ProductQueryReportFragment extends QuickInventoryListFragment {
    @Override
    public AdvancedQuery getCloudQuery() {
        AdvancedQuery inventoryQuery = new AdvancedQuery();

        inventoryQuery.setCategory(null);
        inventoryQuery.setCustomerId("");
        inventoryQuery.setPage(0);
        inventoryQuery.setPagesize(500);
        inventoryQuery.setQuery(null);
        inventoryQuery.setSort(null);
        inventoryQuery.setXpath(null);

        inventoryQuery.setFilter("finished");

        return inventoryQuery;
    }
}
