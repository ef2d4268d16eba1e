/*
 * Shows the products of one purchase order, taking the order id from the "poId" argument.
 * PurchaseOrdersListFragment puts the same key into the bundle it launches with. getCloudQuery
 * builds the server query for that order's items, getRecordAdapter renders the returned products,
 * and configureTopControlComponents turns the error strip into a fixed heading. Clicks on records
 * and views do nothing.
 */
package com.daldevex.storeharmony.stocker.accounting.purchases.fragments;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.inventory.models.QuickInventoryListFragment;
import com.daldevex.storeharmony.stocker.inventory.quickadd.BasicNewlyAddedStockAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * Fragment that lists the items of a selected purchase order
 */
public class PurchaseOrderPreviewFragment extends QuickInventoryListFragment implements View.OnClickListener {

    @Override
    public AdvancedQuery getCloudQuery() {
        // The arguments must be set and must hold "poId". A fragment created without arguments
        // fails here with a NullPointerException.
        String poId = getArguments().getString("poId");
        Log.v("PURCHASEORDER", poId);
        AdvancedQuery ad = new AdvancedQuery();
        ad.setCategory(null);
        ad.setCustomerId("");
        ad.setPage(0);
        ad.setPagesize(500);
        ad.setQuery(null);
        ad.setSort(null);
        // The order id travels in the xpath field, paired with the "purchaseorder" filter.
        // Category, query and sort stay null. Page 0 with a page size of 500 means one request
        // returns at most 500 items.
        ad.setXpath(poId);
        ad.setFilter("purchaseorder");
        return ad;
    }


    @Override
    public void configureTopControlComponents(Serializable data, LinearLayout linearLayoutError, TextView recordTV, TextView messageTV, Button actionButton, Button actionButton2) {
        // The error strip is reused as a header. It is made visible, the record count is hidden,
        // and the message holds a fixed title.
        linearLayoutError.setVisibility(View.VISIBLE);
        recordTV.setVisibility(View.GONE);
        messageTV.setText("Details of Selected Purchase Order");

    }


    @Override
    public void onClickAction(View view, GeneralDataReportModel<Product> dataReportModel, Product selectedRecord, MotionEvent motionEvent) {
        //Do nothing here
    }

    /**
     * Adapter that shows the products of the purchase order
     *
     * @param galleryItems Set of products coming from the server
     * @return adapter for the products
     */
    @Override
    public AbstractHomeReportAdapter<Product> getRecordAdapter(List<Product> galleryItems) {
        return new BasicNewlyAddedStockAdapter(galleryItems);
    }

    /**
     * Do nothing here
     */
    @Override
    public void onClick(View view) {

    }


}
