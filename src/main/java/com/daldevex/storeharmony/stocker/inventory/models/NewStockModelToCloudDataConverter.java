/*
 * Builds an InventoryProduct upload payload from a locally stored NewStockModel. createProductPost
 * first marks the model as uploading in the local store, then loads the model's StockPhoto rows
 * and turns each into a bitmap through decodeImage. The first photo becomes the main picture bytes
 * and the others become Base64 strings. The method then copies model fields into a string property
 * map, adding fixed values for currency, shipping and publishing options. The parent SKU and id it
 * sends depend on which constructor built the converter.
 */
package com.daldevex.storeharmony.stocker.inventory.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.model.InventoryProduct;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.inventory.stockin.StockPhotoQueryParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewStockModelToCloudDataConverter {

    private final NewStockModel nsmodel;
    private final Context context;
    private final SQLKeepDataEntityManager sqlkeep;
    /**
     * Parent SKU and id, sent as productParentSku and productParentId in the property map.
     */
    private final String parentBarcode;
    private final String parentItemId;

    /**
     * Takes the parent link from the chosen product; with a null product both parent values become
     * empty strings rather than null.
     */
    public NewStockModelToCloudDataConverter(SQLKeepDataEntityManager sqlkeep, Context context, Product selectedParentProduct, NewStockModel nsmodel) {
        this.sqlkeep = sqlkeep;
        this.context = context;
        this.nsmodel = nsmodel;
        if(selectedParentProduct != null){
            this.parentBarcode = selectedParentProduct.getItemBarcode();
            this.parentItemId = selectedParentProduct.getItemId();
        } else{
            this.parentBarcode = "";
            this.parentItemId = "";
        }
    }
    /**
     * Uses the parent SKU and id already stored on the model; no fallback is applied here, so
     * whatever the model holds, null included, is sent.
     */
    public NewStockModelToCloudDataConverter(SQLKeepDataEntityManager sqlkeep, Context context, NewStockModel nsmodel) {
        this.sqlkeep = sqlkeep;
        this.context = context;
        this.nsmodel = nsmodel;
        this.parentBarcode = nsmodel.getParentItemSku();
        this.parentItemId = nsmodel.getParentItemId();
    }

    public SQLKeepDataEntityManager getSqlkeep() {
        return sqlkeep;
    }

    public Context getContext() {
        return context;
    }

    public NewStockModel getNsmodel() {
        return nsmodel;
    }

    public InventoryProduct createProductPost() {
        // The status is saved before any photo is decoded, so the stored row shows the upload as
        // in progress even if a later step throws.
        nsmodel.setStatus("Uploading...");
        sqlkeep.updateEntity(nsmodel, new UniqueCacheUpdateQuery());
        // Photos are found with a query built from this model; the returned list is modified
        // below.
        List<StockPhoto> photos = sqlkeep.searchItems(StockPhoto.class, new StockPhotoQueryParameter(nsmodel));
        Log.v("CREATE", "Attempting upload of photos: " + photos);
        InventoryProduct p = new InventoryProduct();

        // first photo becomes the main picture, the rest are sent as Base64 strings
        if (!photos.isEmpty()) {
            StockPhoto sp = photos.get(0);
            byte[] picture = Utility.convertBitmapToArray(Utility.scaleBitmapUp(decodeImage(sp.getAsUri())));
            Log.v("CREATE", "photos lenghts: " + picture.length);
            p.setPicture(picture);
            // Removing the first photo leaves only the extra photos for the loop below; with a
            // single photo the loop does nothing and otherPictures is sent as an empty list.
            photos.remove(sp);
        }

        List<String> otherPics = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            byte[] morepictures = Utility.convertBitmapToArray(Utility.scaleBitmapUp(decodeImage(photos.get(i).getAsUri())));
            String morepics = Base64.encodeToString(morepictures, Base64.NO_WRAP);
            Log.v("CREATE", "photos lenghts: " + morepics);
            otherPics.add(morepics);
        }
        p.setOtherPictures(otherPics);
        p.setProductName(nsmodel.getProductTitle());
        p.setBarcode(nsmodel.getBarcode());
        p.setCategory(nsmodel.getCategory());
        p.setBatchNo(nsmodel.getSupplyInvoiceNo());
        p.setCurrency("NGN");

        Map<String, String> properties = new HashMap<>();
        properties.put("subcategory", nsmodel.getProductTitle());
        properties.put("brand", nsmodel.getBrandCategory());
        properties.put("features", nsmodel.getStyleCategory());
        properties.put("size", nsmodel.getSizeCategory());
        properties.put("taxableItem", nsmodel.getTaxable() + "");
        // getUnitOfMeasure must not be null here because equalsIgnoreCase is called on it;
        // "Carton" in any letter case yields "true", anything else "false".
        properties.put("comesAsCarton", nsmodel.getUnitOfMeasure().equalsIgnoreCase("carton") + "");
        properties.put("openingQty", nsmodel.getOpeningQty());
        properties.put("qtyPerCarton", nsmodel.getBulkQty());
        properties.put("transferToStore", nsmodel.isEnableLocalSync() + "");
        properties.put("unitOfMeasure", nsmodel.getUnitOfMeasure());
        properties.put("shelfLocation", "");
        properties.put("itemht", nsmodel.getDimHeight());
        properties.put("itemlt", nsmodel.getDimLength());
        properties.put("itemwd", nsmodel.getDimWidth());
        properties.put("colorprofile", nsmodel.getColorProfile());
        properties.put("itemdimunit", nsmodel.getDimUnit());
        properties.put("productParentSku", parentBarcode);
        properties.put("productParentId", parentItemId);

        properties.put("sellPrice", nsmodel.getShelfPrice());
        properties.put("cartonPrice", nsmodel.getBulkPrice());
        properties.put("costPrice", nsmodel.getCostPrice());

        // itemWeight is added only when both weight and unit are set, and parseDouble throws
        // NumberFormatException out of this method for a non-numeric weight. For example "2.5"
        // with unit "kg" gives 1000000 * 2.5 = 2500000.0, sent as "2500000.0"; with "grams" it
        // gives 2500.0; any other unit keeps 2.5.
        if (nsmodel.getShippingWeight() != null && nsmodel.getShippingWeightScale() != null) {
            Double val = Double.parseDouble(nsmodel.getShippingWeight());
            // scale factor for the given unit; other units are left unscaled
            double weight = 1;
            String scale = nsmodel.getShippingWeightScale();
            if (scale.equalsIgnoreCase("kg")) {
                weight = 1000000;
            }
            if (scale.equalsIgnoreCase("grams")) {
                weight = 1000;
            }

            weight = weight * val;
            properties.put("itemWeight", weight + "");
        }
        properties.put("currency", "NGN");
        properties.put("exchRate", "1.0");

        properties.put("supplier", nsmodel.getSupplierId());
        properties.put("lifeSpan", "1");

        // Expiry is sent as a FOREVER or YEAR duration with lifeSpan 1, while expireDate is sent
        // as stored in both cases.
        if (nsmodel.getNeverExpire()) {
            properties.put("duration", "FOREVER");
        } else {
            properties.put("duration", "YEAR");
        }
        properties.put("expireDate", nsmodel.getExpireDate());
        properties.put("stockType", nsmodel.getStockType());

        properties.put("free_shipping", "FALSE");
        properties.put("transit_Time", "1");
        properties.put("ageGroup", "ALL");

        properties.put("productInfo", nsmodel.getRemarks());

        properties.put("addAsNewBatch", nsmodel.isUpdateByBarcode() + "");
        properties.put("deliveryMethods", "0");
        properties.put("quantityPerBatch", "1");

        properties.put("supportedPreOrder", nsmodel.isEnablePreOrder() + "");
        properties.put("publishedOnline", "true");
        properties.put("sellsAsCarton", nsmodel.isEnableCartonOnlyMode() + "");

        // supplierMobile carries the supplier id, and writeUp repeats the remarks already sent as
        // productInfo.
        properties.put("supplierMobile", nsmodel.getSupplierId());
        properties.put("writeUp", nsmodel.getRemarks());

        properties.put("sessionNo", nsmodel.getSessionId());
        properties.put("reorderLevel", nsmodel.getReOrderLevel());
        properties.put("markupRate", nsmodel.getMarkupRate());
        p.setProperties(properties);

        return p;
    }

    /**
     * Loads the full bitmap through the context's content resolver; any exception is logged and
     * null is returned instead of being thrown.
     */
    public Bitmap decodeImage(Uri imageUri) {
        try {
            Bitmap b = MediaStore.Images.Media.getBitmap(this.context.getContentResolver(), imageUri);
            return b;
        } catch (Exception e) {
            Log.v("CREATE", "Unable to decode image: " + e.toString());
        }
        return null;
    }
}
