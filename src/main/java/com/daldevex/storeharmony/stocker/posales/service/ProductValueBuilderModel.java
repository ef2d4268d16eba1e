/*
 * Tracks what the cashier has picked on the POS product page as a quantity per product, a sorted
 * set of picked products and a running total of shelf price times quantity. It also feeds the cart
 * delegate. Each add or remove recomputes the total, posts it, and replays the new quantity into
 * CartManagementDelegate. The product list comes first from the local store and then from a remote
 * service query whose results are saved locally and posted. setDelegate must be called before
 * addProduct or removeProduct, since both call the delegate.
 */
package com.daldevex.storeharmony.stocker.posales.service;

import android.app.Application;
import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.ProductListData;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.SearchServicesQueryParamter;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.UniqueProductQuery;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class ProductValueBuilderModel extends GeneralDataReportModel<Product> implements ApiCallback<ProductListData> {
    private ProductsApi productsApi;
    /**
     * Last list received from the remote query, reposted by clear; null until onSuccess runs.
     */
    private List<Product> products;
    private CartManagementDelegate delegate;
    /**
     * Quantity per product, looked up through Product's equals and hashCode; after clear it can
     * hold zero entries for products no longer picked.
     */
    private Map<Product, Integer> mapOfProduct = new HashMap<Product, Integer>();
    private Long cumulative = 0l;
    private MutableLiveData<List<Product>> productChoiceMap = new MutableLiveData<>();
    private MutableLiveData<Long> cumulativeValue = new MutableLiveData<>();
    /**
     * Products with a quantity above zero since the last clear, ordered by Product's natural
     * ordering.
     */
    private TreeSet<Product> pickedproducts;
    private StoreWrapper store;

    /**
     * Any exception during setup is only printed, which can leave the API, store and initial list
     * unset.
     */
    public ProductValueBuilderModel(Application application) {
        super(application);
        try {
            pickedproducts = new TreeSet<Product>();
            mapOfProduct = new HashMap<>();
            MyApplication application1 = (MyApplication) application;
            application1.getSqlKeep().createDomainIfNotExists(Product.class);
            store = application1.getDefStore();
            productsApi = new ProductsApi(store.getUsername(), store.getApi_token());
            List frequentItems = getSqlkeep().searchItems(Product.class, new SearchServicesQueryParamter());
            Log.v("SERVICES-2", frequentItems + "");
            // setValue is synchronous, so the locally stored items are visible as soon as the
            // model is built.
            productChoiceMap.setValue(frequentItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MutableLiveData<List<Product>> getProductChoiceMap() {
        return productChoiceMap;
    }


    @Override
    public void loadData(Serializable data, AdvancedQuery query, Map<String, Object> headParams) {

    }

    /**
     * Requests the first page of up to 500 items filtered by the "SERVICE" path; the answer comes
     * back through onSuccess or onFailure.
     */
    public void loadServices() {
        AdvancedQuery advancedQuery = new AdvancedQuery();
        advancedQuery.setCategory(null);
        advancedQuery.setCustomerId("");
        advancedQuery.setPage(0);
        advancedQuery.setPagesize(500);
        advancedQuery.setQuery(null);
        advancedQuery.setSort(null);
        advancedQuery.setXpath("SERVICE");
        advancedQuery.setFilter(null);
        try {
            productsApi.productsPostAsync(store.getStoreId(), store.getApi_token(), advancedQuery, this);
        } catch (ApiException e) {
            e.printStackTrace();
        }

    }

    public void setDelegate(CartManagementDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Each picked product gets a wrapper carrying its current quantity as a double.
     */
    public List<ProductWrapper> getProductWrappers() {
        List<ProductWrapper> productWrappers = new ArrayList<ProductWrapper>();
        for (Product product : pickedproducts) {
            Integer productQuantity = mapOfProduct.get(product);
            ProductWrapper wrapper = new ProductWrapper(product);
            wrapper.setCartQuantity(productQuantity.doubleValue());
            productWrappers.add(wrapper);
        }
        return productWrappers;
    }

    public boolean addProduct(Product product) {

        Integer productQuantity = mapOfProduct.get(product);

        if (productQuantity == null) {
            productQuantity = 0;
        }

        productQuantity = productQuantity + 1;

        pickedproducts.add(product);
        mapOfProduct.put(product, productQuantity);
        Long connum = 0l;
        // The total is rebuilt from every map entry, so zero entries add nothing: prices 250 × 2
        // and 100 × 1 give 600.
        for (Product key : mapOfProduct.keySet()) {
            Integer quantity = mapOfProduct.get(key);
            Long add = key.getShelfPrice() * quantity;
            connum = connum + add;

        }
        cumulative = connum;
        // postValue is used so the total can be published from any thread.
        cumulativeValue.postValue(cumulative);
        ProductWrapper wrapper = new ProductWrapper(product);
        // The delegate gets the absolute new quantity rather than an increment.
        delegate.addToCartBySettingQuantity(wrapper, 0, productQuantity.doubleValue());
        return true;

    }

    public boolean removeProduct(Product product) {

        Integer productQuantity = mapOfProduct.get(product);
        if (productQuantity == null) {
            return false;
        }


        // A zero entry only exists after clear; it is dropped and the call reports false because
        // nothing was removed.
        if (productQuantity == 0) {
            pickedproducts.remove(product);
            mapOfProduct.remove(product);
            return false;
        }

        productQuantity = productQuantity - 1;

        Log.v("PRODUCT", productQuantity + "");

        mapOfProduct.put(product, productQuantity);

        // Reaching zero removes the product from both collections, so updateNoteLabelValue then
        // shows "0".
        if (productQuantity == 0) {
            pickedproducts.remove(product);
            mapOfProduct.remove(product);
        }
        Long connum = 0l;
        for (Product key : mapOfProduct.keySet()) {
            Integer quantity = mapOfProduct.get(key);
            Long add = key.getShelfPrice() * quantity;
            connum = connum + add;

        }
        cumulative = connum;
        cumulativeValue.postValue(cumulative);
        ProductWrapper wrapper = new ProductWrapper(product);
        // The cart line is removed and then re-added with the new quantity if any remains: 3
        // becomes 2 and is re-set to 2, while 1 becomes 0 and stays out.
        delegate.removeProductFromCart(wrapper, 0);
        if (productQuantity > 0) {
            delegate.addToCartBySettingQuantity(wrapper, 0, productQuantity.doubleValue());
        }
        return true;
    }

    public void clear() {
        cumulative = 0l;
        cumulativeValue.postValue(cumulative);
        for (Product product : pickedproducts) {
            // Quantities are zeroed instead of removed; the entries stay in the map until
            // removeProduct drops them.
            mapOfProduct.put(product, 0);
        }
        pickedproducts.clear();
        // Reposting the last remote list lets observers redraw their labels with the reset
        // quantities.
        productChoiceMap.postValue(products);
    }

    public void updateNoteLabelValue(TextView textView, Product product) {
        Integer productQuantity = mapOfProduct.get(product);
        if (productQuantity != null) {
            textView.setText(productQuantity + "");
        } else {
            textView.setText("0");
        }
    }

    public MutableLiveData<Long> getCumulativeValue() {
        return cumulativeValue;
    }

    @Override
    public void onFailure(ApiException e, int i, Map<String, List<String>> map) {

    }

    @Override
    public void onSuccess(ProductListData productListData, int i, Map<String, List<String>> map) {
        // The items are cached, saved locally only where UniqueProductQuery finds no stored match,
        // and then posted, since this callback may arrive off the main thread.
        products = productListData.getItems();
        MyApplication.getInstance().getSqlKeep().saveIfNotIncludedInQuery(Product.class, products, new UniqueProductQuery());
        productChoiceMap.postValue(products);
    }
}
