/*
 * Lists order item requests in three-column rows. When the local SQL store holds a product with
 * the matching itemId, its details are added to the row.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class MobileOrderItemRequestListAdapter extends AbstractHomeReportAdapter<OrderItemRequest> {
    private SQLKeepDataEntityManager sqlmanager;

    public MobileOrderItemRequestListAdapter(List<OrderItemRequest> values) {
        super(values);
        // The store manager is fetched once from the application instance and reused for every
        // bind.
        sqlmanager = MyApplication.getInstance().getSqlKeep();
    }

    @Override
    public View getRowView(LayoutInflater inflater, ViewGroup parent) {
        View row = inflater.inflate(R.layout.adapter_three_column_row, parent, false);
        return row;
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        OrderItemRequest feed = getRecord(position);
        // Looks up the product by itemId on every bind, so a row reflects the stored product at
        // display time; no result is cached.
        Product fetchProduct = sqlmanager.loadSingleItem(Product.class, new SqlKeepQueryKeyId("itemId", feed.getItemId()));
        // When no stored product matches, the row is filled from the request alone. Both paths
        // pass the adapter's selected record.
        if (fetchProduct != null)
            holder.updateOrderItemRequest(fetchProduct, feed, getSelectedRecord());
        else
            holder.updateOrderItemRequest(feed, getSelectedRecord());
    }
}
