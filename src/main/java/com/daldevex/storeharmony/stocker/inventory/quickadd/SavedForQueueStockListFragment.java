/*
 * Shows the stock entries queued in the local SQLKeep store as a report list, and lets the user
 * load one for editing, upload one, or upload them all. NewStockModelListModel reads every stored
 * NewStockModel and posts the list, and bindModel subscribes the fragment to it. Uploads convert
 * entries with NewStockModelToCloudDataConverter and send them through createNewQuickProduct,
 * which uses the default store's credentials. Every API callback hops to the UI thread and does
 * nothing if the fragment has no activity. A single upload removes its local entry only on
 * success.
 */
package com.daldevex.storeharmony.stocker.inventory.quickadd;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.InventoryProduct;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModelToCloudDataConverter;
import com.daldevex.storeharmony.stocker.inventory.models.PendingStockListViewModel;
import com.daldevex.storeharmony.stocker.inventory.models.UniqueCacheProductQuery;
import com.daldevex.storeharmony.stocker.inventory.models.UniqueCacheUpdateQuery;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the locally saved stock entries that are still pending upload to the server.
 */
public class SavedForQueueStockListFragment extends GeneralReportsFragment<NewStockModel> implements View.OnClickListener {

    /**
     * Set in bindModel; the upload paths pass it to the converter and getProductCacheList reads
     * through it, so they rely on bindModel having run first.
     */
    private SQLKeepDataEntityManager sqlkeep;

    /**
     * first start hook
     * here we set up the local data store
     */
    @Override
    public void bindModel(GeneralDataReportModel<NewStockModel> reportModel) {
        // The store comes from the application singleton, so this fragment and
        // NewStockModelListModel work on the same store.
        MyApplication app = MyApplication.getInstance();
        sqlkeep = app.getSqlKeep();

        //Do the subscription
        reportModel.getRecordList().observe(this, this);
    }

    /**
     * onClick and onClickAction cast the list model to NewStockModelListModel, so the class
     * returned here must stay that type or those casts fail.
     */
    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return NewStockModelListModel.class;
    }

    @Override
    public AbstractHomeReportAdapter<NewStockModel> getRecordAdapter(List<NewStockModel> sessionDataList) {
        return new NewStockModelListAdapter(sessionDataList);
    }

    @Override
    public void configureTopControlComponents(Serializable param, LinearLayout reportControlLayout, TextView recordText, TextView conText, Button button1, Button button2) {

        reportControlLayout.setVisibility(View.VISIBLE);
        recordText.setVisibility(View.GONE);

        enableButtonControls();
        // The Clear All button is hidden, yet it keeps its text and listener, so showing it again
        // is enough to enable clearing.
        button1.setVisibility(View.GONE);
        button1.setText("Clear All");
        button1.setOnClickListener(this);

        button2.setVisibility(View.VISIBLE);
        button2.setText("Upload All");
        button2.setOnClickListener(this);

        conText.setText(
                "These items are not yet on the server and data could be lost if you uninstall app or wipes data"
        );
    }

    @Override
    public void onClick(View v) {

        // Clear All deletes every stored NewStockModel in one call and shows a toast.
        if (v.getId() == R.id.homeButton1) {
            NewStockModelListModel model = (NewStockModelListModel) getListModel();
            model.deleteAll();
            DroidSystemUtils.showToastSnack("Deleting all queued record...", v);
        }else if (v.getId() == R.id.homeButton2) {
            // Upload All sends every stored entry as nested products of one wrapper, so the server
            // gets a single request whatever the queue size.
            createNewQuickProduct(getProductCacheList(), new SimpleApiCallback<Result>() {
                @Override
                public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                    // The callback can arrive after the fragment is detached; getActivity is then
                    // null and the result is dropped rather than shown.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // The toast touches views, so it is posted to the UI thread instead of running
                    // on the callback's thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DroidSystemUtils.showToastSnack("Uploading Successful...", v);
                        }
                    });
                }

                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DroidSystemUtils.showToastSnack("Uploading Failed!...", v);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onClickAction(final View button, GeneralDataReportModel<NewStockModel> listModel,
                              final NewStockModel inventoryProduct, MotionEvent motionEvent) {

        // The cast depends on getReportModelClass returning NewStockModelListModel.
        final NewStockModelListModel model = (NewStockModelListModel)listModel;
        switch (button.getId()) {
            case R.id.actionButton: //declaration of button 1 is action => to edit
                // The edited record is the model's current selection, not the inventoryProduct
                // argument.
                NewStockModel data = listModel.getSelectedItem().getValue();
                // The ViewModel is scoped to the activity, so other components of the same
                // activity see the loaded entry.
                PendingStockListViewModel pendingStockListViewModel = ViewModelProviders.of(getActivity())
                        .get(PendingStockListViewModel.class);
                pendingStockListViewModel.setNewStockModel(data);
                DroidSystemUtils.showToastSnack("Data Loaded For Update...", button);
                break;
            case R.id.actionButton2: //declaration of button 2 is action => to upload
                DroidSystemUtils.showToastSnack("Uploading...", button);
                final NewStockModel sel = listModel.getSelectedItem().getValue();
                // The converter turns the selected entry into the InventoryProduct payload, using
                // the local store and the activity.
                NewStockModelToCloudDataConverter productPostRadio =  new NewStockModelToCloudDataConverter(sqlkeep, getActivity(), sel);
                InventoryProduct product = productPostRadio.createProductPost();
                createNewQuickProduct(product, new SimpleApiCallback<Result>() {
                    @Override
                    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The local entry is removed only after a successful upload, and
                                // on the UI thread, so a failed upload leaves it queued for
                                // another try.
                                model.delete(sel);
                                DroidSystemUtils.showToastSnack("Uploading Successful...", button);
                            }
                        });
                    }
                    @Override
                    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DroidSystemUtils.showToastSnack("Uploading Failed!...", button);
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Static, so the framework can build it from just the Application, which the constructor casts
     * to MyApplication.
     */
    public static final class NewStockModelListModel extends GeneralDataReportModel<NewStockModel> {

        private StoreWrapper store;
        private MyApplication app;
        private SQLKeepDataEntityManager sqlkeep;

        public NewStockModelListModel(Application application) {
            super(application);
            app = (MyApplication)application;
            sqlkeep = app.getSqlKeep();
            // Creates the NewStockModel table before loadData or delete can query it.
            sqlkeep.createDomainIfNotExists(NewStockModel.class);

        }

        //Since we are not loading from internet there is no need do implement a service, then the load function can have the processing directly
        @Override
        public void loadData(Serializable param, AdvancedQuery query, Map<String, Object> cache) {
            // All three arguments are ignored; the whole table is read and posted each time.
            List<NewStockModel> listAllItems = getSqlkeep().listItems(NewStockModel.class);
            this.postData(listAllItems);
        }

        public void delete(NewStockModel newStockModel){
            // Reloads the stored row by session id, so the stored copy is deleted even if the
            // passed object holds other values.
            newStockModel = sqlkeep.loadSingleItem(NewStockModel.class, new UniqueCacheProductQuery.ById(newStockModel.getSessionId()));
            // The status is set before deleteEntity gets the record together with a
            // UniqueCacheUpdateQuery.
            newStockModel.setStatus("Completed");
            sqlkeep.deleteEntity(newStockModel, new UniqueCacheUpdateQuery());
            // Reposting the list after the delete makes observers redraw without the removed row.
            List<NewStockModel> listAllItems = getSqlkeep().listItems(NewStockModel.class);
            this.postData(listAllItems);
        }

        public void deleteAll(){
            sqlkeep.deleteAllRecords(NewStockModel.class);
        }
    }

    /**
     * An inner class, so it exists only with its fragment.
     */
    public class NewStockModelListAdapter extends AbstractHomeReportAdapter<NewStockModel> {

        public NewStockModelListAdapter(List<NewStockModel> listItems) {
            super(listItems);
        }

        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder holder, int i) {
            NewStockModel productCache = getRecord(i);
            // Passes the current selection so the holder can render this row against it.
            holder.updatePendingItem(productCache, getSelectedRecord());
        }
    }

    public SQLKeepDataEntityManager getSqlkeep() {
        return sqlkeep;
    }

    /**
     * The catch covers only errors thrown while starting the call. Such errors are passed to
     * the callback's onFailure.
     */
    public void createNewQuickProduct(InventoryProduct product, ApiCallback<Result> callback) {
        // Username, token and store id all come from the app's default store at call time.
        StoreWrapper currentStoreRecord = MyApplication.getInstance().getDefStore();
        ProductsApi apiInstance = new ProductsApi(currentStoreRecord.getUsername(), currentStoreRecord.getApi_token());
        try {
            Log.v("CREATE", currentStoreRecord.getStoreId());
            // Asynchronous; success or server failure comes back through the callback, not as a
            // return value.
            apiInstance.productsSubmitPostAsync(currentStoreRecord.getStoreId(), currentStoreRecord.getApi_token(), product, callback);
        } catch (ApiException e) {
            Log.v("CREATE", "Error Creating", e);
            // The exception's code and headers are forwarded so callers handle start-up errors
            // like server failures.
            callback.onFailure(e, e.getCode(), e.getResponseHeaders());
        }
    }

    /**
     * Converts every stored entry in order; with an empty store the wrapper is still returned with
     * an empty nested list.
     */
    public InventoryProduct getProductCacheList(){

        List<NewStockModel> listAllItems = getSqlkeep().listItems(NewStockModel.class);

        List<InventoryProduct> listOfProducts = new ArrayList<InventoryProduct>();
        for (NewStockModel item: listAllItems) {
            NewStockModelToCloudDataConverter productPostRadio =  new NewStockModelToCloudDataConverter(sqlkeep, getActivity(),item);
            InventoryProduct product = productPostRadio.createProductPost();
            listOfProducts.add(product);
        }

        InventoryProduct openingStockProduct = new InventoryProduct();
        // The wrapper has an empty properties map and carries data only through its nested
        // products.
        openingStockProduct.setProperties(new HashMap<>());
        openingStockProduct.setNestedProducts(listOfProducts);

        return openingStockProduct;
    }

}
