/*
 * Binds each newly added product to its row through the view holder's new-product view, passing
 * along the currently selected record as well.
 */
package com.daldevex.storeharmony.stocker.inventory.quickadd;

import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class BasicNewlyAddedStockAdapter extends AbstractHomeReportAdapter<Product> {

    public BasicNewlyAddedStockAdapter(List<Product> list) {
        super(list);
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        // bind the new view here
        holder.updateNewProductView(getRecord(position),getSelectedRecord());
    }
}
