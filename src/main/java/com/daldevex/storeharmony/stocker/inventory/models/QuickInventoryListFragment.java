/*
 * Lists store products fetched from the products API, caching each batch locally and showing it in
 * a selectable report list. The fragment gives its GeneralReportsFragment base the query, adapter
 * and model class. ProductDataModel builds an API client from the application's default store,
 * sends the query asynchronously and, as its own callback, posts the returned items to its record
 * list. The fragment observes that list and the model's selected item, so new results refresh the
 * adapter and a selection change updates the adapter's selected record.
 */
package com.daldevex.storeharmony.stocker.inventory.models;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Observer;

import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.ProductListData;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.UniqueProductQuery;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class QuickInventoryListFragment extends GeneralReportsFragment<Product> {

    /**
     * Passes each row's product together with the currently selected record, so the view holder
     * can tell which row is selected.
     */
    public static class ProductListAdapter extends AbstractHomeReportAdapter<Product> {

        public ProductListAdapter(List<Product> list) {
            super(list);
        }

        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
            holder.updateNewProductView(getRecord(position), getSelectedRecord());
        }
    }

    public static final class ProductDataModel extends GeneralDataReportModel<Product> implements ApiCallback<ProductListData> {

        private ProductsApi productsApi;

        public ProductDataModel(Application app) {
            super(app);
            // Any failure here is caught and logged, including an Application that is not
            // MyApplication, and it leaves productsApi null; loadData then reports an error
            // instead of sending a request.
            try {
                MyApplication myApplication = (MyApplication) app;
                // Makes sure a local Product table exists before onSuccess writes fetched items
                // into it.
                myApplication.getSqlKeep().createDomainIfNotExists(Product.class);
                StoreWrapper storeWrapper = myApplication.getDefStore();
                productsApi = new ProductsApi(storeWrapper.getUsername(), storeWrapper.getApi_token());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void loadData(Serializable itemForeignKey, AdvancedQuery advancedQuery, Map<String, Object> extras) {
            try {
                if (productsApi == null) {
                    error("General or Internal error. Check your connection");
                    return;
                }
                // The store id and token for the request come from getStore(), while the client
                // was built from the default store's username and token.
                StoreWrapper wrapper = getStore();
                // Returns at once; the result arrives later in onSuccess or onFailure on this
                // model.
                productsApi.productsPostAsync(wrapper.getStoreId(), wrapper.getApi_token(), advancedQuery, this);
            } catch (ApiException e) {
                e.printStackTrace();
                error("General or Internal error. Check your connection");
            }
        }

        @Override
        public void onFailure(ApiException e, int i, Map<String, List<String>> map) {
            error("General or Internal error. Check your connection");
        }

        @Override
        public void onSuccess(ProductListData productListData, int i, Map<String, List<String>> map) {
            // A response without an item list is reported as an error, and nothing is cached or
            // posted.
            if (productListData.getItems() != null) {
                // Items are written through saveIfNotIncludedInQuery with UniqueProductQuery as
                // the match rule before being posted to observers.
                MyApplication.getInstance().getSqlKeep().saveIfNotIncludedInQuery(Product.class, productListData.getItems(), new UniqueProductQuery());
                postData(productListData.getItems());
            } else {
                error("Could not load products at this time");
            }
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

        }
    }

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return ProductDataModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<Product> model) {
        // The fragment itself is the observer, and this observation follows the fragment's
        // lifecycle, while the selection observer below follows the view's lifecycle.
        model.getRecordList().observe(QuickInventoryListFragment.this, QuickInventoryListFragment.this);
    }

    @Override
    public AdvancedQuery getCloudQuery() {
        // Asks for page 0 with up to 500 products and no category, text query, sort, xpath or
        // filter.
        AdvancedQuery advancedQuery = new AdvancedQuery();
        advancedQuery.setCategory(null);
        advancedQuery.setCustomerId("");
        advancedQuery.setPage(0);
        advancedQuery.setPagesize(500);
        advancedQuery.setQuery(null);
        advancedQuery.setSort(null);
        advancedQuery.setXpath(null);
        advancedQuery.setFilter(null);
        return advancedQuery;
    }

    @Override
    public AbstractHomeReportAdapter<Product> getRecordAdapter(List<Product> records) {
        return new ProductListAdapter(records);
    }

    @Override
    public void bindSelection(GeneralDataReportModel<Product> model, final AbstractHomeReportAdapter<Product> recordAdapter) {
        // Tied to the view lifecycle, so LiveData stops delivering selections once the view is
        // destroyed.
        model.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<Product>() {
            @Override
            public void onChanged(Product product) {
                recordAdapter.setSelectedRecord(product);
            }
        });
    }

    @Override
    public void onClickAction(View view, GeneralDataReportModel<Product> model, Product record, MotionEvent event) {

    }
}
