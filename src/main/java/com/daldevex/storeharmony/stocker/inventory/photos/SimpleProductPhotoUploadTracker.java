/*
 * Follows one photo upload for one product and then records the uploaded picture on the server.
 * When the upload starts, the cloud-service callbacks refresh the adapter. On success they point
 * the product's first picture at the new cloud id and send an update-picture request through
 * ProductsApi, with this object as the ApiCallback. The picture id from before the change is kept
 * in previousPictureId, so a thrown exception, an API failure or an unsuccessful Result can put it
 * back. Every adapter refresh is posted to the main thread through AppExecutors.
 */
package com.daldevex.storeharmony.stocker.inventory.photos;

import android.util.Log;

import com.daldevex.droid.utils.keep.cloud.CloudResponse;
import com.daldevex.droid.utils.keep.cloud.CloudServiceInteractionListener;
import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.InventoryProduct;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductUpdateFlag;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Observes the upload and posts the resulting cloudId to the product
    public class SimpleProductPhotoUploadTracker implements CloudServiceInteractionListener,
            ApiCallback<Result> {

        private final Product product;
        private final AbstractHomeReportAdapter<Product> adapter;
        /**
         * Set only in onInteractionEndedSuccessfully, so it holds a value only once an upload has
         * finished.
         */
        private String previousPictureId;

        public SimpleProductPhotoUploadTracker(AbstractHomeReportAdapter<Product> adapter , Product product){
            this.adapter=adapter;
            this.product=product;
        }

        @Override
        public void onInteractionStarted(Object object) { //after file are written
            // Refreshes the product's row as soon as the upload begins.
            new AppExecutors().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    adapter.update(product );
                }
            });
        }

        @Override
        public void onInteractionFailed(int errorCode, String errorMessage, CloudResponse response) {
        }

        @Override
        public void onInteractionEndedSuccessfully(String cloudId) { // just after upload
                Log.v("UPLOADING",""+cloudId);
                // Captured before the product is changed below; both failure paths put this value
                // back.
                previousPictureId = product.getItemPictureId1();
                try {
                    StoreWrapper store=MyApplication.getInstance().getDefStore();
                    ProductsApi pApi=new ProductsApi(store.getUsername(), store.getApi_token());
                    InventoryProduct inventoryProduct=new InventoryProduct();
                    Map<String, String> prop=new HashMap<String, String>();
                    // edit_flag names the update_picture action for the server, and cloudid
                    // carries the id returned by the upload.
                    prop.put("edit_flag", ProductUpdateFlag.update_picture.name());
                    prop.put("cloudid", cloudId);
                    inventoryProduct.setProperties(prop);
                    // The local product gets its picture reference before the post, so the refresh
                    // below shows it; the previous reference is restored if the post fails.
                    product.setItemPictureId1("https://cloud.example/service/cloudget/" +cloudId);
                    // The post is asynchronous: onSuccess or onFailure runs later, while the
                    // refresh below runs right away with the new picture already set.
                    pApi.productsUpdatePostAsync(store.getStoreId(), product.getItemId(), store.getApi_token(), inventoryProduct, SimpleProductPhotoUploadTracker.this);
                } catch (Exception ex) {
                    // A failure while building or sending the request restores the previous
                    // picture. The adapter is still refreshed afterwards.
                    Log.v("CREATE", "Error Posting Update ", ex);
                    product.setItemPictureId1(previousPictureId);
                }
                // Runs on both the success and the exception path, so the row shows either the new
                // picture or the restored one.
                new AppExecutors().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        //Update the adapter
                        adapter.update(product );
                    }
                });
        }

        @Override
        public void onInteractionUpdate(long totalSize, long bytesWritten, CloudResponse response) {
            Log.v("UPLOADING",""+bytesWritten+" of " + totalSize);

        }

        @Override
        public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
            Log.v("CREATE", "Error: ", ex);
            // Restores the picture captured before the post, and the refresh below shows the old
            // image again.
            product.setItemPictureId1(previousPictureId);
            new AppExecutors().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    adapter.update(product );
                }
            });
        }

        @Override
        public void onSuccess(Result resul, int statusCode, Map<String, List<String>> responseHeaders) {
            // A refused update is handled as a failure.
            if (!resul.getSuccess()) {
                // ex is null on this path, so the logged error carries no exception.
                onFailure(null, statusCode, responseHeaders);
                return;
            }
            // A null or empty fields string ends the callback without logging, and the picture set
            // earlier is kept in both cases.
            String fields = resul.getFields();  // if this is not set then invalid record
            if (fields == null)
                return;
            else if (fields.isEmpty())
                return;
            Log.v("CREATE", "Success: " + resul.getData());
            resul.getData().getProductInfoResult();
        }

        @Override
        public void onDownloadProgress(long bytesRead, long totalSize, boolean done) {
            Log.v("SAVING",""+bytesRead+" of " + totalSize);
        }

        @Override
        public void onUploadProgress(long bytesWritten, long totalSize, boolean done) {

        }
    }
