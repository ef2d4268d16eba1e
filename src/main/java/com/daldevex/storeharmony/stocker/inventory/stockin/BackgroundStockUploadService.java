/*
 * Uploads locally queued new-stock records to the products API on background threads, and keeps
 * the trigger button hidden while those uploads run. A click calls doAction, which reads every
 * stored NewStockModel, wraps each one in an UploadStockItemCallback, registers them all in the
 * shared synchronized processThreads list, and then hands them to the network executor. Each task
 * marks its record as uploading and builds an InventoryProduct from the record and its stored
 * photos. It then posts the product synchronously, deleting the record when the call returns and
 * marking it "Error" when it throws. A task that removes itself and finds the shared list empty
 * posts work to the main thread to show the button again.
 */
package com.daldevex.storeharmony.stocker.inventory.stockin;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.InventoryProduct;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.inventory.callbacks.OnNewStockAddedListener;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;
import com.daldevex.storeharmony.stocker.inventory.models.StockPhoto;
import com.daldevex.storeharmony.stocker.inventory.models.UniqueCacheUpdateQuery;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.UniqueProductQuery;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BackgroundStockUploadService implements View.OnClickListener {
     private final OnNewStockAddedListener mListener;
    /**
     * Obtained for the StockPhoto domain in the constructor, yet used for stock models, photos and
     * returned products alike.
     */
    private final SQLKeepDataEntityManager sqlkeep;
    private final HarmonyGlobalContext contextParams;
    /**
     * Holds one entry for each upload still pending. It is synchronized because tasks remove
     * themselves on executor threads while the UI thread checks whether it is empty.
     */
    private List<Runnable> processThreads;
    /**
     * Stored on each click and passed to the tasks created after it, so the last task can restore
     * it. It stays null if doAction runs before any click.
     */
    private View activeView;

    public BackgroundStockUploadService(OnNewStockAddedListener mListener, HarmonyGlobalContext contextParams) {
        this.mListener = mListener;
        this.contextParams = contextParams;
        this.sqlkeep = contextParams.getSqlKeepForDomain(StockPhoto.class);
        // Makes sure the NewStockModel table exists before doAction lists it.
        sqlkeep.createDomainIfNotExists(NewStockModel.class);
        processThreads = Collections.synchronizedList(new ArrayList());
    }

    @Override
    public void onClick(View button) {
        // The button is disabled and hidden so it cannot be tapped again while uploads run; the
        // last finishing task restores it, or this method does when no task was queued.
        button.setEnabled(false);
        button.setVisibility(View.GONE);
        this.activeView = button;

        // With no stored models nothing is queued, the list stays empty, and the check below
        // brings the button back at once.
        doAction();
        if (processThreads.isEmpty()) {
            button.setEnabled(true);
            button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every stored model is queued on each call, including ones left with status "Error" by an
     * earlier run, so failed uploads are retried.
     */
    public void doAction() {
        //Create an object to run in the background!
        AppExecutors exec = new AppExecutors();
        StoreWrapper store = contextParams.getDefaultStore();
        List<NewStockModel> models = sqlkeep.listItems(NewStockModel.class);
        //Create a new set of threads to process the items together
        List<Runnable> tasks = new ArrayList<>();
        for(int i = 0; i < models.size(); i++) {
            NewStockModel nsmodel = models.get(i);
            UploadStockItemCallback callback = new
                    UploadStockItemCallback(contextParams, sqlkeep, store, nsmodel, activeView, processThreads, exec);

            // All tasks are added to the list before any is executed. Otherwise a task that finishes
            // early could find the list empty and restore the button while other uploads are still
            // pending.
            tasks.add(callback);
        }
        // The whole batch is registered at once, before the loop below starts any task.
        processThreads.addAll(tasks);
        for (Runnable task : tasks) {
            // Each task runs on the network executor, because run makes a blocking HTTP call.
            exec.networkIO().execute(task);
        }
    }

    /**
     * One upload task per stored stock model. run uses the synchronous submit call, while
     * onSuccess and onFailure repeat the same status handling for use as an asynchronous callback.
     */
    public static final class UploadStockItemCallback implements Runnable, ApiCallback<Result> {
        private final NewStockModel nsmodel;
        private final SQLKeepDataEntityManager sqlkeep;
        private final StoreWrapper store;
        private final View activeView;
        private final List<Runnable> processThreads;
        private final AppExecutors exec;
        private final HarmonyGlobalContext contextParams;

        public UploadStockItemCallback(HarmonyGlobalContext contextParams, SQLKeepDataEntityManager sqlkeep, StoreWrapper store, NewStockModel nsmodel,
                                       View activeView, List<Runnable> processThreads, AppExecutors exec) {
            this.nsmodel = nsmodel;
            this.sqlkeep = sqlkeep;
            this.store = store;
            this.activeView = activeView;
            this.processThreads = processThreads;
            this.exec = exec;
            this.contextParams = contextParams;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            UploadStockItemCallback that = (UploadStockItemCallback) o;
            // Equality depends only on the model, so processThreads.remove(this) drops the first
            // entry whose model equals this task's model.
            return Objects.equals(nsmodel, that.nsmodel);
        }

        @Override
        public int hashCode() {
            // Hashes only the model, which keeps hashCode consistent with equals.
            return Arrays.hashCode(new Object[]{nsmodel});
        }

        /**
         * Loads the full bitmap through the content resolver. On any exception it logs the error
         * and returns null, and callers skip that photo.
         */
        public Bitmap decodeImage(Uri imageUri) {
            try {
                Bitmap bm = MediaStore.Images.Media.getBitmap(contextParams.getContext().getContentResolver(),
                        imageUri);
                return bm;
            } catch (Exception ex) {
                Log.v("CREATE", "Unable to decode image: " + ex.toString());
            }
            return null;
        }

        @Override
        public void run() {
            nsmodel.setStatus("Uploading...");
            // The status is written before the slow work starts, so anyone reading the table sees
            // the record as in progress.
            sqlkeep.updateEntity(nsmodel, new UniqueCacheUpdateQuery());
            List<StockPhoto> photos = sqlkeep.searchItems(StockPhoto.class, new StockPhotoQueryParameter(nsmodel));
            Log.v("CREATE", "Attempting upload of photos: " + photos);
            InventoryProduct inventoryProduct = new InventoryProduct();
            // The first photo becomes the main picture as raw bytes. It is removed from the list
            // even if it fails to decode, so the loop below only encodes the remaining photos.
            if(!photos.isEmpty()) {
                StockPhoto mainphoto = photos.get(0);
                Bitmap mainBitmap = decodeImage(mainphoto.getAsUri());
                if (mainBitmap != null) {
                    byte[] mainImage = Utility.convertBitmapToArray(Utility.scaleBitmapUp(mainBitmap));
                    Log.v("CREATE", "photos lenghts: " + mainImage.length);
                    inventoryProduct.setPicture(mainImage);
                }
                photos.remove(mainphoto);
            }
            List<String> otherImages = new ArrayList<>();
            for(int i = 0; i < photos.size(); i++) {
                StockPhoto photo = photos.get(i);
                Bitmap bitmap = decodeImage(photo.getAsUri());
                if (bitmap == null) {
                    continue;
                }
                byte[] mainImage = Utility.convertBitmapToArray(Utility.scaleBitmapUp(bitmap));
                // NO_WRAP keeps each encoded image as a single string with no line breaks.
                String encoded = Base64.encodeToString(mainImage, Base64.NO_WRAP);
                Log.v("CREATE", "photos lenghts: " + encoded);
                otherImages.add(encoded);
            }

            inventoryProduct.setOtherPictures(otherImages);
            inventoryProduct.setProductName(nsmodel.getProductTitle());
            inventoryProduct.setBarcode(nsmodel.getBarcode());
            inventoryProduct.setCategory(nsmodel.getCategory());
            inventoryProduct.setBatchNo(nsmodel.getSupplyInvoiceNo());
            // The currency is fixed, and the same value is repeated in the properties map together
            // with an exchange rate of 1.0.
            inventoryProduct.setCurrency("NGN");
            // Every value in this map is a string; booleans are converted with + "", for example
            // true becomes "true".
            Map<String, String> properties = new HashMap<>();
            properties.put("subcategory", nsmodel.getProductTitle());
            properties.put("brand", nsmodel.getBrandCategory());
            properties.put("features", nsmodel.getStyleCategory());
            properties.put("size", nsmodel.getSizeCategory());
            properties.put("taxableItem", nsmodel.getTaxable() + "");
            // "carton" is matched ignoring case, so a unit of "CARTON" gives "true".
            // getUnitOfMeasure must not be null here.
            properties.put("comesAsCarton", (nsmodel.getUnitOfMeasure().equalsIgnoreCase("carton")) + "");
            properties.put("openingQty", nsmodel.getOpeningQty());
            properties.put("qtyPerCarton", nsmodel.getBulkQty());
            properties.put("transferToStore", nsmodel.isEnableLocalSync() + "");
            properties.put("unitOfMeasure", nsmodel.getUnitOfMeasure());
            properties.put("shelfLocation", "");
            properties.put("sellPrice", nsmodel.getShelfPrice());
            properties.put("cartonPrice", nsmodel.getBulkPrice());
            properties.put("costPrice", nsmodel.getCostPrice());
            properties.put("currency", "NGN");
            properties.put("exchRate", "1.0");
            properties.put("supplier", nsmodel.getSupplierId());
            properties.put("lifeSpan", "1");
            // A never-expiring item gets duration FOREVER; any other item gets YEAR, with lifeSpan
            // set to "1" above.
            if (nsmodel.getNeverExpire()) {
                properties.put("duration", "FOREVER");
            } else {
                properties.put("duration", "YEAR");
            }
            properties.put("expireDate", nsmodel.getExpireDate());
            properties.put("stockType", "FINISHED_GOODS");
            properties.put("free_shipping", "FALSE");
            properties.put("transit_Time", "1");
            properties.put("ageGroup", "ALL");
            properties.put("productInfo", nsmodel.getRemarks());
            properties.put("addAsNewBatch", nsmodel.isUpdateByBarcode() + "");
            properties.put("deliveryMethods", "" + 0);
            properties.put("quantityPerBatch", "1");
            properties.put("supportedPreOrder", nsmodel.isEnablePreOrder() + "");
            properties.put("publishedOnline", "true");
            properties.put("sellsAsCarton", nsmodel.isEnableCartonOnlyMode() + "");
            properties.put("supplierMobile", nsmodel.getSupplierId());
            properties.put("writeUp", nsmodel.getRemarks());
            properties.put("sessionNo", nsmodel.getSessionId());
            properties.put("reorderLevel", nsmodel.getReOrderLevel());
            properties.put("markupRate", nsmodel.getMarkupRate());
            inventoryProduct.setProperties(properties);

            // The store's username and API token come from the default store captured when
            // doAction built this task.
            ProductsApi api = new ProductsApi(store.getUsername(), store.getApi_token());
            try {
                // Blocking call on the network thread; its result decides whether the record is
                // deleted or marked as an error.
                Result processResult = api.productsSubmitPost(store.getStoreId(), store.getApi_token(), inventoryProduct);
                Log.v("CREATE", "Success: " + processResult.getData().getProductInfoResult());
                Product prod = processResult.getData().getProductInfoResult();
                // Both branches delete the local record. Only a returned Product is also cached
                // locally, through persistEntityIfNotAvailable with UniqueProductQuery.
                if(prod == null) {
                    nsmodel.setStatus("Completed");
                    sqlkeep.deleteEntity(nsmodel, new UniqueCacheUpdateQuery());
                }
                else {
                    nsmodel.setStatus("Completed");
                    sqlkeep.deleteEntity(nsmodel, new UniqueCacheUpdateQuery());
                    sqlkeep.persistEntityIfNotAvailable(Product.class, prod, new UniqueProductQuery());
                }

            } catch (ApiException e) {
                Log.v("CREATE", "Error Creating", e);
                nsmodel.setStatus("Error");
                sqlkeep.updateEntity(nsmodel, new UniqueCacheUpdateQuery());
            } catch (RuntimeException e) {
                // Runtime failures, such as a null getData() on the result, are handled like API
                // errors: the record is kept with status "Error" so the next doAction picks it up
                // again.
                Log.v("CREATE", "Error Creating", e);
                nsmodel.setStatus("Error");
                sqlkeep.updateEntity(nsmodel, new UniqueCacheUpdateQuery());
            }

            // Reached after both the success and the error paths, once the outcome has been
            // stored.
            processThreads.remove(this);
            //Check if the list is empty and then it should update the UI to uploaded.
            if (processThreads.isEmpty()) {
                // The view is changed only on the main thread, since this code runs on a network
                // executor thread.
                exec.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        activeView.setEnabled(true);
                        activeView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        /**
         * Same error handling as the catch blocks in run, for use when this task serves as an
         * asynchronous callback.
         */
        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            Log.v("CREATE", "Error Creating", e);
            nsmodel.setStatus("Error");
            sqlkeep.updateEntity(nsmodel, new UniqueCacheUpdateQuery());
        }

        @Override
        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
            Log.v("CREATE", "Success: " + result.getData().getProductInfoResult());
            Product prod = result.getData().getProductInfoResult();
            if(prod == null) {
                nsmodel.setStatus("Completed");
                sqlkeep.deleteEntity(nsmodel, new UniqueCacheUpdateQuery());
            }
            else {
                nsmodel.setStatus("Completed");
                sqlkeep.deleteEntity(nsmodel, new UniqueCacheUpdateQuery());
                sqlkeep.persistEntityIfNotAvailable(Product.class, prod, new UniqueProductQuery());
            }
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

        }
    }
}
