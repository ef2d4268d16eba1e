/*
 * Handles the server's reply to a request that creates a product from a cached NewStockModel,
 * keeping the local cache in step with the outcome. A failure marks the model "Error" and rewrites
 * its cached row. A success marks it "Completed", removes its cached row and, when the reply
 * carries a product, stores that product locally. Equality and hashing depend only on the model,
 * so two callbacks for the same model count as one in hashed collections.
 */
package com.daldevex.storeharmony.stocker.inventory.callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;
import com.daldevex.storeharmony.stocker.inventory.models.UniqueCacheUpdateQuery;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.UniqueProductQuery;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SimpleNewStockCreateCallback implements Runnable, ApiCallback<com.daldevex.storeharmony.api.model.Result> {

    private final SQLKeepDataEntityManager sqlkeep;
    private final StoreWrapper store;
    private final View activeView;
    private final NewStockModel nsmodel;
    /**
     * Supplies the Context whose content resolver decodeImage reads from.
     */
    private final HarmonyGlobalContext contextParams;


    public SimpleNewStockCreateCallback(HarmonyGlobalContext params, SQLKeepDataEntityManager sqlkeep,
                                        StoreWrapper store, NewStockModel nsmodel, View View) {

        this.nsmodel = nsmodel;
        this.sqlkeep = sqlkeep;
        this.store = store;
        this.activeView = View;

        contextParams = params;

    }



    /**
     * Loads the full-size bitmap through the content resolver. Any exception is logged under the
     * "CREATE" tag and turned into a null return, so callers must handle null.
     */
    public Bitmap decodeImage(Uri MediaURI) {

        Context mContext = contextParams.getContext();

        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), MediaURI);
            return bitmap;

        } catch (Exception e) {
            Log.v("CREATE", "Unable to decode image: " + e.toString());
        }

        return null;
    }


    @Override
    public void run() {

    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

        Log.v("CREATE", "Error Creating", e);

        // The status is set before updateEntity so the rewritten row, matched by
        // UniqueCacheUpdateQuery, carries "Error".
        nsmodel.setStatus("Error");

        sqlkeep.updateEntity(nsmodel, new UniqueCacheUpdateQuery());

    }

    @Override
    public void onSuccess(final com.daldevex.storeharmony.api.model.Result result, int statusCode, Map<String, List<String>> responseHeaders) {

        Log.v("CREATE", "Success: " + result.getData().getProductInfoResult());

        final Product product = result.getData().getProductInfoResult();

        // Both paths mark the model "Completed" and delete its cached row; only the path with a
        // non-null product also stores the product.
        if (product == null) {
            nsmodel.setStatus("Completed");
            sqlkeep.deleteEntity(nsmodel, new UniqueCacheUpdateQuery());
            return;
        }

        nsmodel.setStatus("Completed");

        sqlkeep.deleteEntity(nsmodel, new UniqueCacheUpdateQuery());

        // UniqueProductQuery is the matching rule for this insert-if-absent, so the same product
        // arriving twice is written once.
        sqlkeep.persistEntityIfNotAvailable(Product.class, product, new UniqueProductQuery());

    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SimpleNewStockCreateCallback that = (SimpleNewStockCreateCallback) o;
        // Only nsmodel is compared, so the sqlkeep, store and view fields play no part in
        // equality.
        return Objects.equals(nsmodel, that.nsmodel);
    }

    @Override
    public int hashCode() {
        // Hashing a one-element array gives 31 + nsmodel.hashCode(), or 31 when nsmodel is null,
        // which matches equals because it uses the same single field.
        return Arrays.hashCode(new Object[]{nsmodel});
    }
}
