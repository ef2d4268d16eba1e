/*
 * Sends an edited product to the server when a button is clicked and relays the outcome to an
 * IProductUpdateListener. onClick marks the model "PENDING", builds the request body from the
 * model and its stored photos, and starts an asynchronous update with this object as the callback.
 * onFailure and onSuccess bring the cached NewStockModel row up to date. They then post the
 * listener call to the main thread, passing along the action flag given at construction. A failure
 * passes a null product to the listener; a success passes the product returned by the server.
 */
package com.daldevex.storeharmony.stocker.inventory.callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.InventoryProduct;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModelToCloudDataConverter;
import com.daldevex.storeharmony.stocker.inventory.models.StockPhoto;
import com.daldevex.storeharmony.stocker.inventory.models.UniqueCacheUpdateQuery;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.UniqueProductQuery;
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductUpdateFlag;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.List;
import java.util.Map;

public class UpdateProductRecordCallback extends AsyncTask<String, Void, com.daldevex.storeharmony.api.model.Result>
        implements View.OnClickListener, ApiCallback<com.daldevex.storeharmony.api.model.Result> {

    private final SQLKeepDataEntityManager sqlkeep;
    private final IProductUpdateListener mListener;
    private final HarmonyGlobalContext contextParams;
    private Product product;
    /**
     * Passed back unchanged to the listener in both outcomes, so the listener can tell which edit
     * action finished.
     */
    private ProductUpdateFlag actionFlag;
    private NewStockModel nsmodel;
    private InventoryProduct inventoryProduct;

    public UpdateProductRecordCallback(HarmonyGlobalContext params,
                                       IProductUpdateListener listener,
                                       Product product,
                                       NewStockModel model,
                                       ProductUpdateFlag action) {

        mListener = listener;

        nsmodel = model;
        this.product = product;
        actionFlag = action;

        // The manager is obtained for the StockPhoto domain. The NewStockModel domain is then
        // created if missing, because the status updates and deletes on nsmodel need that table to
        // exist.
        sqlkeep = params.getSqlKeepForDomain(StockPhoto.class);

        sqlkeep.createDomainIfNotExists(NewStockModel.class);

        contextParams = params;

    }


    @Override
    protected com.daldevex.storeharmony.api.model.Result doInBackground(String... params) {
        return null;
    }


    public Bitmap decodeImage(View activeView, Uri MediaURI) {

        Context mContext = activeView.getContext();

        try {

            Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), MediaURI);
            return bitmap;

        } catch (Exception e) {
            Log.v("CREATE", "Unable to decode image: " + e.toString());
        }

        return null;
    }

    @Override
    public void onClick(View button) {

        nsmodel.setStatus("PENDING");

        StoreWrapper currentStore = contextParams.getDefaultStore();

        // A new ProductsApi is built on each click from the default store's username and token, so
        // a change of default store takes effect on the next click.
        ProductsApi pmanager = new ProductsApi(currentStore.getUsername(), currentStore.getApi_token());

        // The body is built from the model and its queued photos, as for a new product.
        inventoryProduct = new NewStockModelToCloudDataConverter(sqlkeep, button.getContext(), nsmodel).createProductPost();

        try {
            // The call is asynchronous and the outcome arrives through this object's callbacks. If
            // it throws an ApiException, that is logged and handled as a failure.
            pmanager.productsUpdatePostAsync(currentStore.getStoreId(), product.getItemId(), currentStore.getApi_token(), inventoryProduct, this);

        } catch (ApiException e) {
            Log.v("CREATE", "Error Posting Update ", e);
            // A status code of 0 and null headers stand for a failure raised before any response
            // arrived.
            onFailure(e, 0, null);
        }

    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

        Log.v("CREATE", "Error Creating", e);

        nsmodel.setStatus("Error");

        sqlkeep.updateEntity(nsmodel, new UniqueCacheUpdateQuery());

        new AppExecutors().mainThread().execute(new Runnable() {
            @Override
            public void run() {

                // The null product is how the listener learns that the update failed.
                mListener.onUpdateProduct(actionFlag, null);

            }
        });

    }

    @Override
    public void onSuccess(final com.daldevex.storeharmony.api.model.Result result, int statusCode, Map<String, List<String>> responseHeaders) {

        // A null or empty fields string ends the handler early. Neither the cache nor the listener
        // is touched, so the in-memory model stays "PENDING".
        final String fields = result.getFields();

        if (fields == null)
            return;

        if (fields.isEmpty())
            return;

        Log.v("CREATE", "Success: " + result.getData().getProductInfoResult());

        // This local variable shadows the field, so the listener receives the server's product,
        // which may be null, and not the one given to the constructor.
        final Product product = result.getData().getProductInfoResult();

        // Both branches mark the model "Completed" and delete its cached row. Only a non-null
        // product is also stored, using UniqueProductQuery as its matching rule.
        if (product == null) {
            nsmodel.setStatus("Completed");
            sqlkeep.deleteEntity(nsmodel, new UniqueCacheUpdateQuery());

        } else {

            nsmodel.setStatus("Completed");

            sqlkeep.deleteEntity(nsmodel, new UniqueCacheUpdateQuery());

            sqlkeep.persistEntityIfNotAvailable(Product.class, product, new UniqueProductQuery());

        }

        // using Runnable interface
        new AppExecutors().mainThread().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Runs on the main thread, so the listener can touch
                                                        // views directly.
                                                        mListener.onUpdateProduct(actionFlag, product);
                                                    }
                                                }

        );

    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

        // Upload progress is only logged, for example "2048 of 8192"; the done flag is not used.
        Log.v("CREATE", bytesWritten + " of " + contentLength);
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
