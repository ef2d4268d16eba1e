/*
 * Shows a vendor's products from an activity-scoped view model and turns a chosen row into a new
 * item in the user's store inventory. The fragment observes the model's product list and rebuilds
 * its adapter whenever a non-empty list arrives. A row click reads the carton quantity and markup
 * fields from that row and computes a rounded sell price. On a background executor it downloads
 * the product photo and builds the inventory record, then asks for confirmation in a dialog and
 * submits the record asynchronously, with this fragment as the callback. The arguments must carry
 * a serializable "vendor", because several methods read it without a null check.
 */
package com.daldevex.storeharmony.stocker.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.InventoryProduct;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.ShopVendor;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;
import com.daldevex.storeharmony.stocker.inventory.stockin.BaseStockInFragment;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.service.RemoteService;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveProductFeedFragment extends BaseStockInFragment implements Observer<List<Product>>, RecordSelectionListener, View.OnClickListener {

    /**
     * Obtained at activity scope, so this is the same instance the adapter fetches with
     * ViewModelProviders.of(activity).
     */
    LiveProductsSellStreamModel mViewModel;
    /**
     * Inflated root kept after the first onCreateView and returned again on later calls.
     */
    View view;
    RecyclerView recyclerView;
    LiveProductSellStreamAdapter adapter;

    ProgressBar productLoadinProgress;

    /**
     * Set false in onCreate and true once the view is inflated; the shown code reads it only in
     * log lines.
     */
    boolean created;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.v("PRODUCT", "Created again records");
        mViewModel = ViewModelProviders.of(getActivity()).get(LiveProductsSellStreamModel.class);

        // Uses the fragment as lifecycle owner, so onChanged is delivered only while the fragment
        // is started and stops after it is destroyed.
        mViewModel.getData().observe(this, this);
        created = false;
        // Only this method tolerates missing arguments; onCreateView, onResume and onChanged
        // dereference them directly.
        if (getArguments() != null) {
            ShopVendor vendor = (ShopVendor) getArguments().getSerializable("vendor");
            mViewModel.setVendor(vendor);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("PRODUCT", "Created again records: " + created);
        // Reusing the cached view keeps the current adapter and progress-bar state when the
        // fragment's view is rebuilt.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.fragment_live_product_feed, container, false);
        recyclerView = view.findViewById(R.id.transfersListItemView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        ShopVendor vendor = (ShopVendor) getArguments().getSerializable("vendor");
        // Starts with an empty list so the RecyclerView has an adapter before the first data
        // arrives in onChanged.
        adapter = new LiveProductSellStreamAdapter(getActivity(), this, new ArrayList<Product>(), vendor);

        recyclerView.setAdapter(adapter);


        productLoadinProgress = view.findViewById(R.id.photoLoadprogressBar);
        // Stays visible until onChanged receives the first non-empty list.
        productLoadinProgress.setVisibility(View.VISIBLE);

        created = true;

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("PRODUCT", "Created again records RESUME: " + created);

        ShopVendor vendor = (ShopVendor) getArguments().getSerializable("vendor");
        // Runs on every resume, including the first one after onCreateView, handing the view model
        // the vendor from the arguments.
        mViewModel.reset(vendor);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void updateFields() {

    }

    @Override
    public void resetFields() {

    }

    /**
     * There are no form fields to check, so this always reports the form as valid.
     */
    @Override
    public boolean isValidForm() {
        return true;
    }

    @Override
    public void onChanged(List<Product> items) {
        // An empty list is ignored: the previous rows stay and the spinner keeps showing if
        // nothing has loaded yet.
        if (!items.isEmpty()) {
            ShopVendor vendor = (ShopVendor) getArguments().getSerializable("vendor");
            // Replaces the adapter instead of updating it; the adapter copies the list, so later
            // changes to items do not reach the rows.
            adapter = new LiveProductSellStreamAdapter(getActivity(), this, items, vendor);

            recyclerView.setAdapter(adapter);
            productLoadinProgress.setVisibility(View.GONE);


            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void itemClicked(View view, int position, View clickedItem, MotionEvent event) {
        // The adapter tags each row container with its bound Product, and clickedItem is that
        // container.
        Product clickedProduct = (Product) clickedItem.getTag();
        AppCompatEditText etCartonMarkupRate = (AppCompatEditText) clickedItem.findViewById(R.id.etCartonMarkupRate);
        AppCompatEditText etQuantity = (AppCompatEditText) clickedItem.findViewById(R.id.cartonQtyOrder);

        String quantity = etQuantity.getText().toString();
        if (quantity.isEmpty()) {
            DroidSystemUtils.showToastSnack("Provide a carton volume to order", this.view);
            return;
        }

        // Fallbacks: if a field cannot be parsed, the markup stays 20 and the carton quantity
        // stays 1.
        Double markupRate = 20D;
        Double qtyDiv = 1D;
        try {
            qtyDiv = Double.parseDouble(quantity);
        } catch (Exception e) {
        }

        String markupPercent = etCartonMarkupRate.getText().toString();
        try {
            markupRate = Double.parseDouble(markupPercent);
        } catch (Exception e) {
        }
        // The limit is strict, so 25 is accepted while 25.5 is rejected with a snackbar and
        // nothing is submitted.
        if (markupRate > 25) {
            DroidSystemUtils.showToastSnack("Markups can only be maximum of 25% at the moment", this.view);
            return;
        }
        ShopVendor vendor = (ShopVendor) getArguments().getSerializable("vendor");
        // The markup is applied to the vendor's shelf price, and the result is passed through the
        // rounding helper with 1000 as its step argument.
        Long calcSellPrice = CommonMathsCalc.roundUpPriceFigureMore2(CommonMathsCalc.calculateSellPriceFromAverageMarkup(clickedProduct.getShelfPrice(), markupRate.floatValue()), 1000L);

        // createProductPost downloads the product photo synchronously, so it runs off the main
        // thread and the dialog is shown once that image request finishes or fails.
        final Double qtyPerCarton = qtyDiv;
        new AppExecutors().networkIO().execute(new Runnable() {
            public void run() {
                final InventoryProduct createdProduct = createProductPost(clickedProduct, qtyPerCarton, vendor, calcSellPrice);

                Log.v("SELECTED_STOCK", "" + createdProduct);
                // Both checks are needed because the fragment may have been detached while the
                // photo was downloading; if so, the dialog is silently skipped.
                runOnUi(new Runnable() {
                    public void run() {
                        Context context = getContext();
                        if (context != null) {
                            showDialog(context, createdProduct);
                        }
                    }
                });
            }
        });

    }

    /**
     * Only a positive button is set; because the dialog is cancelable, back or an outside tap
     * dismisses it without submitting.
     */
    public void showDialog(Context context, final InventoryProduct createdProduct) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle("Adding Stock From Vendor...");
        builder.setMessage("Are you sure you want to start trading this item and want to add to your inventory?");


        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                DroidSystemUtils.showToastSnack("Creating item into your inventory...please wait", view);
                createNewQuickProduct(createdProduct);
            }
        });
        (builder.create()).show();
    }

    /**
     * Blocking network read, so it must run off the main thread. It returns null if the URL is
     * malformed, the connection fails, or the stream cannot be decoded.
     */
    public Bitmap decodeImage(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            try (InputStream in = url.openConnection().getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Uses the default store's username and token, and this fragment receives onSuccess or
     * onFailure. An ApiException thrown while the call is set up is only logged, so the user sees
     * no snackbar for it.
     */
    public void createNewQuickProduct(InventoryProduct createdProduct) {
        StoreWrapper wrapper = MyApplication.getInstance().getDefStore();
        ProductsApi createProductApi = new ProductsApi(wrapper.getUsername(), wrapper.getApi_token());

        try {
            Log.v("CREATE", wrapper.getStoreId());
            createProductApi.productsSubmitPostAsync(wrapper.getStoreId(), wrapper.getApi_token(), createdProduct, this);
        } catch (ApiException e) {
            Log.v("CREATE", "Error Creating", e);
        }
    }

    /**
     * Builds the request on the calling thread, including the photo download, and returns it
     * without sending anything.
     */
    private InventoryProduct createProductPost(Product product, Double qtyPerCarton,
                                               ShopVendor vendor, Long sellPrice) {

        // The batch number is today's date as eight digits (year, month, day), so products created
        // on the same day share it.
        String batchNo = CommonUtils.formatDate(new Date(), "yyyyMMdd");

        // The photo URL is built from the item id, the same path the adapter uses to show the
        // thumbnail.
        Bitmap productPhoto = decodeImage(RemoteService.supportHost + "/service/cloudget/" + product.getItemId());
        InventoryProduct createdProduct = new InventoryProduct();
        createdProduct.setPicture(Utility.convertBitmapToArray(Utility.scaleBitmapUp(productPhoto)));
        createdProduct.setOtherPictures(new ArrayList<>());
        createdProduct.setProductName(product.getItemName());
        createdProduct.setBarcode(product.getItemBarcode());
        createdProduct.setCategory(product.getCategory());
        createdProduct.setBatchNo(batchNo);
        createdProduct.setCurrency("NGN");
        // All values are strings. The computed price fills both sellPrice and cartonPrice, and the
        // vendor's shelf price becomes costPrice.
        Map properties = new HashMap<>();
        properties.put("subcategory", product.getItemName());
        properties.put("brand", "");
        properties.put("features", "");
        properties.put("size", "");
        properties.put("taxableItem", "" + product.getTaxable());
        properties.put("comesAsCarton", "false");
        // The opening quantity is taken from the product's available-quantity text; the adapter's
        // onClick sets that quantity to cartons × carton size before the click reaches this
        // fragment.
        properties.put("openingQty", product.getAvailableStr());
        properties.put("qtyPerCarton", "" + product.getMaxOrder());
        properties.put("transferToStore", "false");
        properties.put("unitOfMeasure", product.getUnitsOfMeasure());
        properties.put("shelfLocation", "");
        properties.put("sellPrice", sellPrice + "");
        properties.put("cartonPrice", sellPrice + "");
        properties.put("costPrice", product.getShelfPrice() + "");
        properties.put("currency", "NGN");
        properties.put("exchRate", "1.0");
        properties.put("supplier", vendor.getWebId());
        properties.put("lifeSpan", "1");
        properties.put("duration", "YEAR");
        properties.put("expireDate", product.getExpireDate());
        properties.put("stockType", product.getItemForm());
        properties.put("free_shipping", "FALSE");
        properties.put("transit_Time", "1");

        properties.put("vendorType", "PUBLIC");
        properties.put("ageGroup", "ALL");
        properties.put("productInfo", product.getAboutItem());
        properties.put("addAsNewBatch", "true");
        properties.put("deliveryMethods", "0");
        properties.put("quantityPerBatch", "1");
        properties.put("supportedPreOrder", "false");
        properties.put("publishedOnline", "true");
        properties.put("sellsAsCarton", "false");
        properties.put("supplierMobile", vendor.getSalesOrderMobileLine());
        properties.put("writeUp", product.getAboutItem());
        // A fresh random UUID on each call, so every submission gets its own session number.
        properties.put("sessionNo", CommonRandomUtil.getRandomUUID());
        properties.put("reorderLevel", "1");
        // Always stored as the fixed text 20.0, independent of the markup typed into the row; the
        // typed markup affects only the computed price.
        properties.put("markupRate", "20.0");

        createdProduct.setProperties(properties);
        return createdProduct;
    }

    /**
     * If the fragment is no longer attached to an activity, the runnable is dropped and never
     * runs.
     */
    private void runOnUi(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Posted through runOnUi so the snackbar is touched on the UI thread, whatever thread delivers
     * the callback.
     */
    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        runOnUi(new Runnable() {
            public void run() {
                DroidSystemUtils.showToastSnack("Error. Failed to add this item to your inventory. Please try again", view);
            }
        });

        Log.v("Unable to create", statusCode + "", e);

    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        // A response can arrive here yet be a failure; in that case the success flag is false and
        // the server's message is shown instead.
        if (result.getSuccess()) {
            Log.v("NEW PRODUCT", result.getData().getProductInfoResult() + "");

            result.getData().getProductInfoResult();

            Log.v("NEW PRODUCT", result.getFields() + "");
            runOnUi(new Runnable() {
                public void run() {
                    DroidSystemUtils.showToastSnack("Successfully added item to your inventory and PO generated", view);
                }
            });

        } else {
            runOnUi(new Runnable() {
                public void run() {
                    DroidSystemUtils.showToastSnack("Error Adding New Item: " + result.getMessage(), view);
                }
            });
        }

    }

}
