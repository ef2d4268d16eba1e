/*
 * Handles the save button of a stock-edit form. onClick checks the form, builds a property map
 * from the StockEditModel, converts any shipping weight and posts the update with ProductsApi,
 * passing itself as the ApiCallback. onSuccess and onFailure then hide the progress bar on the UI
 * thread and set the model's status. On success, a returned product is stored through sqlkeep and
 * handed to IProductUpdateListener. The AsyncTask base does not run this work; the same instance
 * holds the view, model and flag from the click through to the callbacks.
 */
package com.daldevex.storeharmony.stocker.inventory.callbacks;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.tools.MadexDataEncoder;
import com.daldevex.droid.utils.tools.MadexParserUtils;
import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.InventoryProduct;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.inventory.models.StockEditModel;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.ProductUpdateParamQuery;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.UniqueProductQuery;
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductUpdateFlag;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuditProductCallback extends AsyncTask<String, Void, Result> implements View.OnClickListener, ApiCallback<Result> {
    private final IProductUpdateListener mListener;
    private final SQLKeepDataEntityManager sqlkeep;
    private final HarmonyGlobalContext contextParams;
    private Product product;
    private StockEditModel nsmodel;
    private InventoryProduct inventoryProduct;
    private ProductUpdateFlag actionFlag;
    private View parentView;

    public AuditProductCallback(HarmonyGlobalContext contextParams, View fragmentView, IProductUpdateListener mListener, Product product, StockEditModel nsmodel, ProductUpdateFlag flag) {
        this.mListener = mListener;
        this.nsmodel = nsmodel;
        this.parentView = fragmentView;
        this.product = product;
        this.actionFlag = flag;

        // The domain is created here so the store exists before onSuccess writes to it.
        sqlkeep = contextParams.getSqlKeepForDomain(StockEditModel.class);
        sqlkeep.createDomainIfNotExists(StockEditModel.class);
        this.contextParams = contextParams;
    }

    @Override
    public void onClick(View v) {

        ProgressBar pb = parentView.findViewById(R.id.saveProgressBar);
        Button btn = parentView.findViewById(R.id.updateItemButton);
        // The progress bar is shown and the button disabled up front. Every early return below
        // undoes both.
        pb.setVisibility(View.VISIBLE);
        btn.setEnabled(false);

        // Status is set to PENDING before validation, so it stays PENDING when a check fails.
        nsmodel.setStatus("PENDING");
        Log.v("CREATEPRO", "Attempting upload data " + nsmodel);


        CheckBox adjustApprovalCheck = parentView.findViewById(R.id.adjustApprovalCheck);

        if (!adjustApprovalCheck.isChecked()) {
            Toast.makeText(contextParams.getContext(), "Please confirm you want to post this transaction", Toast.LENGTH_LONG).show();
            pb.setVisibility(View.GONE);
            btn.setEnabled(true);
            return;
        }

        if (!nsmodel.isValid()) {
            Toast.makeText(contextParams.getContext(), "This transaction requires a value to process the request", Toast.LENGTH_LONG).show();
            pb.setVisibility(View.GONE);
            btn.setEnabled(true);
            return;
        }
        inventoryProduct = new InventoryProduct();

        String mData = MadexDataEncoder.encodeObjectToMadex(nsmodel);

        Map<String, String> properties = new HashMap<String, String>();

        // Order matters here: putAll runs last, so any key that the encoded model also produces
        // replaces edit_flag, writeUp or productInfo set here.
        properties.put("edit_flag", actionFlag.name());
        properties.put("writeUp", nsmodel.getRemarks());
        properties.put("productInfo", nsmodel.getRemarks());
        properties.putAll(MadexParserUtils.stringToHashTable(mData));

        Log.v("CREATEPRO", "PROPS: " + properties);

        Spinner units = parentView.findViewById(R.id.shippingWeghtUnit);

        // Weight is converted only when the spinner exists and the weight text is non-empty. Text
        // that is not a number shows a message and ends the save.
        if (units != null && nsmodel.getShippingWeight() != null && !nsmodel.getShippingWeight().isEmpty()) {

            // A null selection becomes the text "null", which matches neither unit, so the factor
            // stays 1.0.
            String weightUnit = units.getSelectedItem() + "";

            if (nsmodel.getShippingWeight() != null) {
                double weight;
                try {
                    weight = Double.parseDouble(nsmodel.getShippingWeight());
                } catch (NumberFormatException e) {
                    Toast.makeText(contextParams.getContext(), "Please enter a valid shipping weight", Toast.LENGTH_LONG).show();
                    pb.setVisibility(View.GONE);
                    btn.setEnabled(true);
                    return;
                }
                // For example, "2.5" with kg selected gives 2.5 × 1000000 = 2500000.0, stored as
                // "2500000.0". With grams it gives 2500.0, and any other unit keeps the factor
                // 1.0.
                double factor = 1.0;
                if (weightUnit.equalsIgnoreCase("kg")) {
                    factor = 1000000.0;
                }

                if (weightUnit.equalsIgnoreCase("grams")) {
                    factor = 1000.0;
                }

                double shipWeight = (factor * weight);
                properties.put("itemWeight", shipWeight + "");
            }

        }

        inventoryProduct.setProperties(properties);
        Log.v("PRODUCT", "Updating with: " + properties.toString());
        Log.v("PRODUCT_ID", product.getItemId());

        StoreWrapper storeparams = contextParams.getDefaultStore();

        ProductsApi productsApi = new ProductsApi(storeparams.getUsername(), storeparams.getApi_token());


        // Failures to start the request are logged, the progress bar is hidden and a message shown.
        try {
            // The call returns at once. The outcome arrives later in onSuccess or onFailure on
            // this same object.
            productsApi.productsUpdatePostAsync(storeparams.getStoreId(), product.getItemId(), storeparams.getApi_token(), inventoryProduct, this);
        } catch (Exception e) {
            Log.v("CREATE", "Error Posting Update ", e);
            pb.setVisibility(View.GONE);
            Toast.makeText(contextParams.getContext(), "Unable to start this transaction", Toast.LENGTH_LONG).show();
        }

        // The button is re-enabled right after the start attempt in both cases. After a successful
        // start, the progress bar stays visible until a callback hides it.
        btn.setEnabled(true);
    }


    @Override
    protected Result doInBackground(String... strings) {
        // Nothing happens here: the work starts in onClick and finishes in the ApiCallback
        // methods.
        return null;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.v("CREATE", "Error Creating", e);
        // Status is changed on the calling thread; only the view and Toast work moves to the UI
        // thread via runOnUiThread. The button is not touched here.
        nsmodel.setStatus("Error");

        contextParams.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBar pb = parentView.findViewById(R.id.saveProgressBar);
                pb.setVisibility(View.GONE);
                Toast.makeText(contextParams.getContext(), "Unable to complete this transaction due to an unknown server error", Toast.LENGTH_LONG).show();
            }
        });


    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        // An unsuccessful result is handled as a failure.
        if (!result.getSuccess()) {
            // A null exception is passed on, so the failure log has no stack trace.
            onFailure(null, statusCode, responseHeaders);
            return;
        }
        Log.v("CREATE", "Success: " + result.getData().getProductInfoResult());

        contextParams.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBar pb = parentView.findViewById(R.id.saveProgressBar);
                pb.setVisibility(View.GONE);
                Toast.makeText(contextParams.getContext(), "Inventory updated successfully. Confirming change log for item...", Toast.LENGTH_LONG).show();
            }
        });

        // This local shadows the product field. The listener below receives the product from the
        // response, which may be null.
        Product product = result.getData().getProductInfoResult();

        // With no product in the response, the status stays PENDING and nothing is stored, but the
        // listener is still called.
        if (product != null) {
            nsmodel.setStatus("Completed");
            sqlkeep.persistEntityOrUpdateIfAvailable(Product.class, product, new UniqueProductQuery(), new ProductUpdateParamQuery());

        }

        AppExecutors mExecutor = new AppExecutors();
        // The listener is invoked through AppExecutors' mainThread executor, with the flag given
        // at construction.
        mExecutor.mainThread().execute(new Runnable() {
            public void run() {
                mListener.onUpdateProduct(actionFlag, product);
            }
        });
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        // Only logs the byte counts; no UI is updated during upload.
        Log.v("CREATE", bytesWritten + " of " + contentLength);
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }


}
