/*
 * Builds a new product from the listener's current NewStockModel and its queued photos, submits it
 * to the server, and reports success or failure as a boolean. On each click, onClick saves the
 * model locally as "PENDING" and stops if the model is not valid. Otherwise it turns the queued
 * photos into a main picture plus Base64 extras and fills a string property map from the model's
 * fields. It then starts an asynchronous submit with this object as the callback. onFailure and
 * onSuccess rewrite or delete the cached model and call onSaveNewStock on the main thread.
 */
package com.daldevex.storeharmony.stocker.inventory.callbacks;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;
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
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;
import com.daldevex.storeharmony.stocker.inventory.models.StockPhoto;
import com.daldevex.storeharmony.stocker.inventory.models.UniqueCacheProductQuery;
import com.daldevex.storeharmony.stocker.inventory.models.UniqueCacheUpdateQuery;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.UniqueProductQuery;
import com.daldevex.storeharmony.stocker.inventory.stockin.MasterAddStockFragment;
import com.daldevex.storeharmony.stocker.inventory.stockin.StockPhotoQueryParameter;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadNewStockRecordToCloudCallback extends AsyncTask<String, Void, com.daldevex.storeharmony.api.model.Result>
        implements View.OnClickListener, ApiCallback<com.daldevex.storeharmony.api.model.Result> {

    private final SQLKeepDataEntityManager sqlkeep;
    private final OnNewStockAddedListener mListener;
    private final HarmonyGlobalContext contextParams;
    private final MasterAddStockFragment mainFrag;
    /**
     * Replaced on every click; onFailure and onSuccess read it, so they assume onClick has run
     * first.
     */
    private NewStockModel nsmodel;
    private InventoryProduct inventoryProduct;

    public UploadNewStockRecordToCloudCallback(OnNewStockAddedListener listener,
                                               MasterAddStockFragment frag,
                                               HarmonyGlobalContext params) {

        mainFrag = frag;
        mListener = listener;

        sqlkeep = params.getSqlKeepForDomain(StockPhoto.class);

        sqlkeep.createDomainIfNotExists(NewStockModel.class);

        contextParams = params;

    }


    @Override
    protected com.daldevex.storeharmony.api.model.Result doInBackground(String... params) {
        return null;
    }

    @Override
    public void onClick(View button) {

        // The model is saved or updated as "PENDING" before validation, so even a model that fails
        // isValid is kept in the local cache. UniqueCacheProductQuery finds an existing row and
        // UniqueCacheUpdateQuery selects it for update.
        nsmodel = mListener.getCurrentModel();
        nsmodel.setStatus("PENDING");


        sqlkeep.persistEntityOrUpdateIfAvailable(NewStockModel.class, nsmodel, new UniqueCacheProductQuery(), new UniqueCacheUpdateQuery());

        Log.v("CREATE", "Attempting upload of photos " + nsmodel);

        // An invalid model ends the click with no network call and no listener notification.
        if (!nsmodel.isValid())
            return;


        // StockPhotoQueryParameter, built from the model, selects that model's queued photos from
        // the store.
        List<StockPhoto> queuedPhotos = sqlkeep.searchItems(StockPhoto.class, new StockPhotoQueryParameter(nsmodel));
        Log.v("CREATE", "Attempting upload of photos: " + queuedPhotos);

        int i;
        inventoryProduct = new InventoryProduct();

        // The first photo becomes the main picture; the rest go out as Base64 strings
        if (!queuedPhotos.isEmpty()) {

            StockPhoto mainPhoto = queuedPhotos.get(0);

            // The listener decodes the image. The bitmap is scaled and converted to bytes through
            // Utility, and the main picture is sent as raw bytes, not Base64.
            Bitmap bitmap = mListener.decodeImage(mainPhoto.getAsUri());

            byte[] bitmapData = Utility.convertBitmapToArray(Utility.scaleBitmapUp(bitmap));

            Log.v("CREATE", "photos lenghts: " + bitmapData.length);

            inventoryProduct.setPicture(bitmapData);

            // Removing the main photo leaves only the extras for the loop. For example, three
            // queued photos yield one picture and two Base64 strings in otherPictures.
            queuedPhotos.remove(mainPhoto);
        }


        List<String> productPhotos = new ArrayList<String>();

        // With no queued photos, or only one, the loop does nothing and otherPictures is set to an
        // empty list, not null.
        for (i = 0; i < queuedPhotos.size(); i++) {

            Uri MediaURI = queuedPhotos.get(i).getAsUri();

            Bitmap bitmap = mListener.decodeImage(MediaURI);

            byte[] bitmapData = Utility.convertBitmapToArray(Utility.scaleBitmapUp(bitmap));

            // NO_WRAP keeps each encoded photo on one line with no inserted line breaks.
            String bitmapData1 = Base64.encodeToString(bitmapData, Base64.NO_WRAP);

            Log.v("CREATE", "photos lenghts: " + bitmapData1);

            productPhotos.add(bitmapData1);

        }

        inventoryProduct.setOtherPictures(productPhotos);


        inventoryProduct.setProductName(nsmodel.getProductTitle());
        inventoryProduct.setBarcode(nsmodel.getBarcode());

        inventoryProduct.setCategory(nsmodel.getCategory());


        inventoryProduct.setBatchNo(nsmodel.getSupplyInvoiceNo());
        // The same fixed currency code is repeated in the property map below, so the two must be
        // changed together.
        inventoryProduct.setCurrency("NGN");

        // This is a raw Map whose values are all strings. Booleans become "true" or "false" by
        // concatenation with an empty string.
        Map properties = new HashMap<String, String>();

        properties.put("subcategory", nsmodel.getProductTitle());
        properties.put("brand", nsmodel.getBrandCategory());
        properties.put("features", nsmodel.getStyleCategory());
        properties.put("size", nsmodel.getSizeCategory());

        properties.put("taxableItem", nsmodel.getTaxable() + "");
        // Compares the unit of measure with "carton" ignoring case; for example, "CARTON" gives
        // "true" and "piece" gives "false". getUnitOfMeasure must not return null here.
        properties.put("comesAsCarton", nsmodel.getUnitOfMeasure().equalsIgnoreCase("carton") + "");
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

        // The lifeSpan is fixed at "1" and paired with a duration, so a model that can expire is
        // sent as 1 YEAR and one that never expires as FOREVER.
        properties.put("lifeSpan", "1");
        if (nsmodel.getNeverExpire())
            properties.put("duration", "FOREVER");
        else
            properties.put("duration", "YEAR");

        properties.put("expireDate", nsmodel.getExpireDate());
        properties.put("stockType", "FINISHED_GOODS");


        properties.put("free_shipping", "FALSE");
        properties.put("transit_Time", "1");
        properties.put("ageGroup", "ALL");
        // The model's remarks fill both productInfo and writeUp, and its supplier id fills both
        // supplier and supplierMobile.
        properties.put("productInfo", nsmodel.getRemarks());
        properties.put("addAsNewBatch", nsmodel.isUpdateByBarcode() + "");
        properties.put("deliveryMethods", "0");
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

        // The default store supplies the credentials, the store id and the token for this submit.
        StoreWrapper currentStore = contextParams.getDefaultStore();

        ProductsApi pmanager = new ProductsApi(currentStore.getUsername(), currentStore.getApi_token());

        try {

            // The call is asynchronous. An ApiException thrown here is printed and reported
            // through onFailure.
            pmanager.productsSubmitPostAsync(currentStore.getStoreId(), currentStore.getApi_token(), inventoryProduct, this);

        } catch (ApiException e) {
            e.printStackTrace();
            onFailure(e, 0, null);
        }

    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

        Log.v("CREATE", "Error Creating", e);

        // The model is marked "Error" before its cached row is rewritten, so the stored row
        // records the failure.
        nsmodel.setStatus("Error");

        sqlkeep.updateEntity(nsmodel, new UniqueCacheUpdateQuery());

        new AppExecutors().mainThread().execute(new Runnable() {
            @Override
            public void run() {

                // false tells the listener the new stock was not saved.
                mListener.onSaveNewStock(false);

            }
        });

    }

    @Override
    public void onSuccess(final com.daldevex.storeharmony.api.model.Result result, int statusCode, Map<String, List<String>> responseHeaders) {

        Log.v("CREATE", "Success: " + result.getData().getProductInfoResult());

        Product product = result.getData().getProductInfoResult();

        // Both branches mark the model "Completed" and delete its cached row. Only a non-null
        // product is also stored locally, using UniqueProductQuery as its matching rule.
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
                                                        // true is reported even when the server returned no
                                                        // product, since that path still completes the
                                                        // model.
                                                        mListener.onSaveNewStock(true);
                                                    }
                                                }

        );

    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

        // Upload progress is only logged; the done flag is not used.
        Log.v("CREATE", bytesWritten + " of " + contentLength);
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }

}
