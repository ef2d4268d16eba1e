/*
 * Shows the products inside one incoming transfer and lets the user accept the whole transfer or
 * leave the screen. The generic report base class gets its model class, row adapter, top controls
 * and bindings through the overrides here. The nested data model searches products with the
 * "transfers" filter and the transfer id, then posts a ServerCallResponse to its record list,
 * which bindModel observes. "Accept All" sends the transfer stored under the "data" argument to
 * the server and closes the activity when the server reports success.
 */
package com.daldevex.storeharmony.stocker.inventory.transfers;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.InventoryDelegateGroupInfo;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.ProductListData;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransferredItemsDetailFragment extends GeneralReportsFragment<Product> implements View.OnClickListener {
    /**
     * Row adapter that passes each product and the currently selected product to the shared
     * holder, so the selected row can be drawn differently.
     */
    public static class InventoryDelegateGroupInfoProductListAdapter extends AbstractHomeReportAdapter<Product> {
        public InventoryDelegateGroupInfoProductListAdapter(List<Product> recordList) {
            super(recordList);
        }

        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder viewHolder, int position) {
            viewHolder.updateNewProductView(getRecord(position), getSelectedRecord());
        }
    }

    /**
     * Names the nested data model as the model type for this report.
     */
    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return InventoryDelegateGroupInfoDataModel.class;
    }

    /**
     * Both buttons send their clicks to onClick, which matches on R.id.homeButton1 and
     * R.id.homeButton2. The ids of the buttons passed in therefore decide which action runs: the
     * first accepts and the second cancels.
     */
    @Override
    public void configureTopControlComponents(Serializable param, LinearLayout topTextView, TextView topTextViewTitle, TextView topTextViewDescription, Button topButton1, Button topButton2) {
        enableButtonControls();
        topTextView.setVisibility(View.VISIBLE);
        topTextViewTitle.setText("Incoming Transfer Content");
        topTextViewDescription.setText("Content of incoming transfer");
        topButton1.setVisibility(View.VISIBLE);
        topButton1.setText("Accept All");
        topButton1.setOnClickListener(this);
        topButton2.setVisibility(View.VISIBLE);
        topButton2.setText("Cancel");
        topButton2.setOnClickListener(this);
    }

    @Override
    public void bindModel(GeneralDataReportModel<Product> m) {
        // Registers this fragment as the observer of the model's record list.
        m.getRecordList().observe(this, this);
    }

    @Override
    public AbstractHomeReportAdapter<Product> getRecordAdapter(List<Product> productList) {
        return new InventoryDelegateGroupInfoProductListAdapter(productList);
    }

    @Override
    public void bindSelection(GeneralDataReportModel<Product> m, final AbstractHomeReportAdapter<Product> adapter1) {
        // Keeps the adapter's highlighted row in sync with the model's selected item for as long
        // as this fragment's view lifecycle is active.
        m.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<Product>() {
            @Override
            public void onChanged(Product selected) {
                adapter1.setSelectedRecord(selected);
            }
        });
    }

    /**
     * Builds one ProductsApi from the default store's credentials when it is constructed. Any
     * exception in the constructor is printed, and construction still completes.
     */
    public static final class InventoryDelegateGroupInfoDataModel extends GeneralDataReportModel<Product> implements ApiCallback<ProductListData> {
        private ProductsApi productsApi;

        public InventoryDelegateGroupInfoDataModel(Application application) {
            super(application);
            try {
                MyApplication app = (MyApplication) application;
                app.getSqlKeep().createDomainIfNotExists(Product.class);
                StoreWrapper store = app.getDefStore();
                productsApi = new ProductsApi(store.getUsername(), store.getApi_token());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Ignores query and queryParameters and builds its own query instead. It asks for page 0
         * with up to 1000 products, uses the transfer id as the search text and uses "transfers"
         * as the filter. The param must be an InventoryDelegateGroupInfo. The result arrives later
         * in onSuccess or onFailure.
         */
        @Override
        public void loadData(Serializable param, AdvancedQuery query, Map<String, Object> queryParameters) {
            try {
                StoreWrapper store = this.getStore();
                InventoryDelegateGroupInfo mainParameter = (InventoryDelegateGroupInfo) param;

                AdvancedQuery qq = new AdvancedQuery();
                qq.setCategory(null);
                qq.setCustomerId("");
                qq.setPage(0);
                qq.setPagesize(1000);
                qq.setQuery(mainParameter.getTransferId());
                qq.setSort(null);
                qq.setXpath(null);
                qq.setFilter("transfers");
                // Uses the store id and token from getStore() for this request, while the API
                // object was created from getDefStore() credentials.
                productsApi.productsPostAsync(store.getStoreId(), store.getApi_token(), qq, this);


            } catch (ApiException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }

        @Override
        public void onFailure(ApiException arg0, int arg1, Map<String, List<String>> arg2) {
            // Posts an unsuccessful response with an empty list and a user-facing message. Like
            // the success path, it uses activity code "list".
            Log.v("CUSTOMERDATA", "" + arg1, arg0);
            ServerCallResponse<List<Product>> res = new ServerCallResponse<List<Product>>();
            res.setData(new ArrayList<>());
            res.setSuccessful(false);
            res.setActivityCode("list");
            res.setReturnMessage("General or Internal error. Check your connection");
            getRecordList().postValue(res);
        }

        @Override
        public void onSuccess(ProductListData result, int arg1, Map<String, List<String>> arg2) {
            // Null items give an unsuccessful response with an empty list and no return message.
            // Items that are present are posted unchanged as a successful result.
            if (result.getItems() != null) {
                ServerCallResponse<List<Product>> res = new ServerCallResponse<List<Product>>();
                List<Product> resultData = result.getItems();
                Log.v("POLIST", "" + resultData);
                res.setData(resultData);
                res.setSuccessful(true);
                res.setActivityCode("list");
                getRecordList().postValue(res);
            } else {
                ServerCallResponse<List<Product>> res = new ServerCallResponse<List<Product>>();
                res.setData(new ArrayList<>());
                res.setSuccessful(false);
                res.setActivityCode("list");
                getRecordList().postValue(res);
            }
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }
    }

    /**
     * Clicking a row in this report triggers no action.
     */
    @Override
    public void onClickAction(View owner, GeneralDataReportModel<Product> model, Product clickedRecordObject, MotionEvent event) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homeButton1:
                // The transfer must be in the arguments under "data". With no arguments at all,
                // the button does nothing.
                Bundle data = getArguments();
                if (data != null) {
                    InventoryDelegateGroupInfo trans = (InventoryDelegateGroupInfo) data.getSerializable("data");

                    // The wait dialog opens before the request starts, and each callback below
                    // closes it.
                    showMessageDialog("Accepting Stock Transfer...Please Wait (2 - 5 mins)");
                    StoreWrapper store = MyApplication.getInstance().getDefStore();
                    try {
                        ProductsApi api = new ProductsApi(store.getUsername(), store.getApi_token());
                        // A reply whose success flag is false goes through onFailure with a null
                        // exception, so both failure paths show the same snackbar.
                        api.acceptTransferIntoStoreAsync(store.getStoreId(), trans.getTransferId(), store.getApi_token(), new SimpleApiCallback<Result>() {
                            @Override
                            public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                                Log.v("TRANSFER", "" + result.getMessage());
                                // A transfer that is not pending for this store is refused.
                                if (!result.getSuccess()) {
                                    onFailure(null, statusCode, responseHeaders);
                                    return;
                                }
                                hideDialog();
                                // Closing the activity ends the screen once the transfer has been
                                // accepted.
                                getActivity().finish();
                            }

                            @Override
                            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                                // The screen stays, so the user can try again.
                                hideDialog();
                                DroidSystemUtils.showToastSnackViaLooper("Unable to accept this stock transfer at the moment. Please try again", v);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.homeButton2:
                // Cancel only closes the activity and makes no server call.
                getActivity().finish();
                break;
        }

    }
}
