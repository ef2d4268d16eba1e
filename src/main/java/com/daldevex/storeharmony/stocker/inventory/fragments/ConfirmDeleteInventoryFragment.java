/*
 * Shows a confirmation screen for erasing the whole inventory. Both top buttons are wired to
 * onClick, which tells them apart by view id. "Yes" sends a product query with the "deleteall"
 * filter through ProductsApi. On success it clears the locally kept Product records and closes the
 * activity; on failure it shows a toast. "Cancel" just closes the activity.
 */
package com.daldevex.storeharmony.stocker.inventory.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.ProductListData;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.inventory.models.QuickInventoryListFragment;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Layout, dialog and button helpers (showMessageDialog, hideDialog, enableButtonControls) come
 * from the superclass; only the top-control setup and the click handling are specific to deletion.
 */
public class ConfirmDeleteInventoryFragment extends QuickInventoryListFragment implements View.OnClickListener {

    /**
     * Android fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ConfirmDeleteInventoryFragment() {
    }

    /**
     * The arg parameter is not read here. This fragment is set as the listener of both buttons, so
     * onClick handles them by id.
     */
    @Override
    public void configureTopControlComponents(Serializable arg, LinearLayout layoutInventoryControls, TextView txtHomeMessageHeader, TextView txtHomeMessage, Button btnHomeButton1, Button btnHomeButton2) {

        layoutInventoryControls.setVisibility(View.VISIBLE);
        // Only the question text is shown; the header line is hidden.
        txtHomeMessageHeader.setVisibility(View.GONE);
        enableButtonControls();

        btnHomeButton1.setVisibility(View.VISIBLE);
        btnHomeButton1.setText("Yes, Delete Now");
        btnHomeButton1.setOnClickListener(this);

        btnHomeButton2.setVisibility(View.VISIBLE);
        btnHomeButton2.setText("Cancel Delete");
        btnHomeButton2.setOnClickListener(this);
        txtHomeMessage.setText("Are you sure you want to erase all items currently in your inventory");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.homeButton1:
                try {
                    // The progress dialog stays up until onSuccess or onFailure hides it, or the
                    // catch below when the request cannot be sent.
                    showMessageDialog("Deleting Inventory...");

                    // the "deleteall" filter asks the server to remove every product of the store
                    AdvancedQuery query = new AdvancedQuery();
                    // Apart from the filter, the query is left empty: no category, text or sort,
                    // an empty customer id, and page 0 with a page size of 500.
                    query.setCategory(null);
                    query.setCustomerId("");
                    query.setPage(0);
                    query.setPagesize(500);
                    query.setQuery(null);
                    query.setSort(null);
                    query.setFilter("deleteall");

                    // sqlKeep is final so the anonymous callback below can capture it.
                    MyApplication appInstance = MyApplication.getInstance();
                    StoreWrapper store = appInstance.getDefStore();
                    final SQLKeepDataEntityManager sqlKeep = appInstance.getSqlKeep();

                    ProductsApi productsApi = new ProductsApi(store.getUsername(), store.getApi_token());

                    // The store id and API token go with the query. The outcome arrives later in
                    // onSuccess or onFailure, while errors thrown while sending land in the catch.
                    productsApi.productsPostAsync(store.getStoreId(), store.getApi_token(), query, new SimpleApiCallback<ProductListData>() {


                        @Override
                        public void onSuccess(ProductListData result, int statusCode, Map<String, List<String>> responseHeaders) {
                            // clear the local copy once the server has deleted the inventory
                            sqlKeep.deleteAllRecords(Product.class);
                            hideDialog();
                            getActivity().finish();

                        }

                        @Override
                        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                            hideDialog();
                            // The toast is posted through runOnUiThread so it is made on the main
                            // thread, whatever thread delivers the callback.
                            getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), "Could not delete inventory", Toast.LENGTH_LONG).show());
                        }
                    });
                } catch (Exception e) {
                    // Here onClick is still on the main thread, so the toast is shown directly.
                    hideDialog();
                    Toast.makeText(getActivity(), "Could not delete inventory", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.homeButton2:
                // Any dialog still showing is hidden before the activity is closed.
                hideDialog();
                getActivity().finish();


                break;


            default:
                break;
        }
    }

}
