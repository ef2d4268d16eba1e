/*
 * Adapts a list of products to the shared home report rows. The base adapter keeps the list, and
 * binding a position passes that product to the view holder's product layout.
 */
package com.daldevex.storeharmony.stocker.home.reports.inventory;

import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class ProductsQueryReportAdapter extends AbstractHomeReportAdapter<Product>{


    public ProductsQueryReportAdapter(List<Product> mDataset) {
        super(mDataset);
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        holder.updateProductView(getRecord(position));
    }
}
