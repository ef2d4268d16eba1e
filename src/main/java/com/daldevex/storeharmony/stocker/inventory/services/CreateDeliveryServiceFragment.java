/*
 * Shows a form for creating a delivery service item and submits it to the products API. A
 * NewStockModel is bound to the form's edit texts through a ModelDataValidatorImpl, which
 * validates input and hands back the edited model. onCreate registers observers for autocomplete
 * lists and for a model to edit. onCreateView builds the views, the default model and the
 * validator. A click validates the form, requires the confirm switch, forces fixed service values,
 * and builds an InventoryProduct from the model and its stored photos. The async result comes back
 * through onSuccess or onFailure, which update the views on the main thread.
 */
package com.daldevex.storeharmony.stocker.inventory.services;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.InventoryProduct;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.inventory.models.AutoCompleteListViewModel;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;
import com.daldevex.storeharmony.stocker.inventory.models.PendingStockListViewModel;
import com.daldevex.storeharmony.stocker.inventory.models.StockPhoto;
import com.daldevex.storeharmony.stocker.inventory.models.UniqueCacheUpdateQuery;
import com.daldevex.storeharmony.stocker.inventory.stockin.BaseStockInFragment;
import com.daldevex.storeharmony.stocker.inventory.stockin.StockPhotoQueryParameter;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.validators.CashDataFormatter;
import com.daldevex.storeharmony.stocker.validators.DataLengthFieldValidator;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;
import com.daldevex.storeharmony.stocker.validators.MoneyRangeFieldValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CreateDeliveryServiceFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CreateDeliveryServiceFragment extends BaseStockInFragment implements Observer<NewStockModel>, View.OnClickListener {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Built in onCreateView. It supplies the current user, transaction ids, the photo store and
     * default model caching, so onChanged and onClick depend on onCreateView having run first.
     */
    private HarmonyGlobalContext globalContext;
    /**
     * Store for the StockPhoto domain. It is used both to look up a model's photos and to persist
     * the model's upload status.
     */
    private SQLKeepDataEntityManager sqlkeep;

    /**
     * Activity-scoped view model, so a model posted to it by another fragment of the same activity
     * also reaches this form.
     */
    private PendingStockListViewModel pendingStock;

    private Button addNewProductItem;
    private Button saveItemForLater;
    private Spinner sUnitsMeasure;
    private SwitchCompat taxableCheck;
    private SwitchCompat confirmPost;
    private AutoCompleteTextView categoryName;
    private AutoCompleteTextView productName;
    private SwitchCompat neverExpire;


    private View rootView;
    /**
     * Binds NewStockModel properties to the form's edit texts and validates them. It stays null
     * until onCreateView runs, which isValidForm checks for.
     */
    private ModelDataValidatorImpl<NewStockModel> customerDataWatcher;

    public CreateDeliveryServiceFragment() {
        // Required empty public constructor
    }


    private String mParam1;
    private String mParam2;



    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CreateDeliveryServiceFragment.
     */
    public static CreateDeliveryServiceFragment newInstance(String param1, String param2) {
        // The two strings are stored under ARG_PARAM1 and ARG_PARAM2; onCreate reads only the
        // serializable "obj" entry from the arguments.
        CreateDeliveryServiceFragment fragment = new CreateDeliveryServiceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Swaps in a fresh dropdown adapter each time the category name list changes, so the
     * suggestions always mirror the latest list.
     */
    public void observedCategoryData(List<String> data) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, data);
        categoryName.setAdapter(adapter);

    }

    public void observedProductData(List<String> data) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, data);
        productName.setAdapter(adapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity rather than the fragment, so the name lists are shared with other
        // fragments of the same activity.
        AutoCompleteListViewModel model = ViewModelProviders.of(getActivity()).get(AutoCompleteListViewModel.class);
        model.getCategoryNames().observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> data) {
                observedCategoryData(data);
            }
        });

        model.getProductNames().observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> data) {
                observedProductData(data);
            }
        });

        pendingStock = ViewModelProviders.of(getActivity()).get(PendingStockListViewModel.class);
        // The fragment itself is the observer, so each model set on this LiveData lands in
        // onChanged below.
        pendingStock.getSimpleCurrrentServiceEditModel().observe(this, this);


        // A Product passed as the "obj" argument puts the form into edit mode for that product.
        if (getArguments() != null) {
            Product product = (Product) getArguments().getSerializable("obj");
            if (product != null) {
                // Each edit session gets a fresh random transaction key, which is paired with the
                // product in the new model.
                String transactionKey = CommonRandomUtil.generateKey(9);
                NewStockModel model1 = new NewStockModel(product, transactionKey);
                // postValue delivers on the main thread, and only once this lifecycle-bound
                // observer is started, which comes after onCreateView has set up globalContext and
                // the validator that onChanged uses.
                pendingStock.getSimpleCurrrentServiceEditModel().postValue(model1);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private static final String TAG = "TEXTOLOP- UPDATED";

    @Override
    public void onChanged(NewStockModel newStockModel) {
        //load data after editing has been initialized
        newStockModel.setSupplierId(globalContext.getStandardUser().getUserId());
        // The supplier id is overwritten with the logged-in user before the fields are refilled,
        // so an edited item is always attributed to the current user.
        this.customerDataWatcher.resetFields(newStockModel);

        Log.v(TAG, "" + newStockModel);

        // A second adapter is built from the same string array as the spinner's adapter, so a
        // position found here matches the spinner's entries.
        String[] unit_measures = getResources().getStringArray(R.array.deliveryUnitMeasure);
        ArrayAdapter unitmeasureAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, unit_measures);
        if (newStockModel.getUnitOfMeasure() != null) {
            // getPosition matches the model's unit string exactly against the array entries.
            int unitIndex = unitmeasureAdapter.getPosition(newStockModel.getUnitOfMeasure());
            sUnitsMeasure.setSelection(unitIndex);
        }

        // Relabels the submit button because the form now holds an existing item rather than a new
        // one.
        addNewProductItem.setText("Update Delivery Item Now");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        rootView = inflater.inflate(R.layout.fragment_create_delivery_service_form, container, false);
        globalContext = new HarmonyGlobalContext(getActivity());
        sqlkeep = globalContext.getSqlKeepForDomain(StockPhoto.class);
        // Default model for a fresh form: a SERVICE item in the DELIVERY category measured in Kg,
        // under a new transaction id and the current user as supplier.
        final NewStockModel newStockModel = new NewStockModel();
        newStockModel.newStockSession(globalContext.createNewTransactionId());
        newStockModel.setStockType("SERVICE");
        newStockModel.setCategory("DELIVERY");
        newStockModel.setUnitOfMeasure("Kg");
        newStockModel.setSupplierId(globalContext.getStandardUser().getUserId());
        // The validator takes the model and the inflated view. Fields registered below with
        // addEditText are then looked up by id inside rootView.
        this.customerDataWatcher = new ModelDataValidatorImpl<NewStockModel>(newStockModel, rootView, container);

        this.sUnitsMeasure = (Spinner) rootView.findViewById(R.id.sUnitsMeasure);
        String[] unit_measures = getResources().getStringArray(R.array.deliveryUnitMeasure);
        ArrayAdapter unitmeasureAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, unit_measures);
        sUnitsMeasure.setAdapter(unitmeasureAdapter);
        // Both listener callbacks are empty, so picking a unit has no effect on the model; onClick
        // sets the unit itself.
        sUnitsMeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        unitmeasureAdapter.getPosition("Kg");
        // Selects the second entry of the deliveryUnitMeasure array as the initial unit.
        sUnitsMeasure.setSelection(1);

        this.taxableCheck = rootView.findViewById(R.id.taxableCheck);
        // Seeds the switch from the default model's taxable flag; onClick later copies the switch
        // state back into the model.
        this.taxableCheck.setChecked(newStockModel.getTaxable());
        this.confirmPost = rootView.findViewById(R.id.confirmPost);

        this.categoryName = rootView.findViewById(R.id.etCategory);
        this.productName = rootView.findViewById(R.id.etProductName);


        // Each key names a NewStockModel property bound to the given edit text. Category and
        // product title use the one-argument length validator, while barcode and remarks pass
        // false as a second argument.
        customerDataWatcher.addEditText("category", R.id.etCategory, new DataLengthFieldValidator(2));
        customerDataWatcher.addEditText("barcode", R.id.etBarcode, new DataLengthFieldValidator(2,false));
        customerDataWatcher.addEditText("remarks", R.id.etItemRemarks, new DataLengthFieldValidator(2,false));
        customerDataWatcher.addEditText("productTitle", R.id.etProductName, new DataLengthFieldValidator(2));

        // Shelf price must fall between 10 and 1000000000 as judged by MoneyRangeFieldValidator,
        // and its text is formatted by CashDataFormatter.
        customerDataWatcher.addEditText("shelfPrice", R.id.etSellingPrice,
                new MoneyRangeFieldValidator(10L, 1000000000L),new CashDataFormatter());


        this.addNewProductItem = (Button) rootView.findViewById(R.id.addNewProductItem);
        this.addNewProductItem.setOnClickListener(this);


        return rootView;
    }

    @Override
    public boolean isValidForm() {
        // Returns false before onCreateView has created the validator, so the form is never
        // reported valid before its views exist.
        if (this.customerDataWatcher == null) {
            return false;
        } else {
            return this.customerDataWatcher.isPageValid();
        }
    }

    @Override
    public void updateFields() {

    }

    @Override
    public void resetFields() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addNewProductItem) {
            // The model is cached as the default before validation, so even input that fails the
            // checks below is kept.
            NewStockModel newStockModel  = this.customerDataWatcher.getCurrentProfile();
            this.globalContext.saveDefaultNewStockModel(newStockModel);

            if(!this.customerDataWatcher.isPageValid()) {
                DroidSystemUtils.showToastSnack("Form fill error: "+this.customerDataWatcher.getLastValidationErrorReason(), v);
                return;
            }

            // A valid form is still refused until the confirm switch is on. The success and
            // failure callbacks turn it off again, so each submission needs a fresh confirmation.
            if(!this.confirmPost.isChecked()) {
                DroidSystemUtils.showToastSnack("You need to confirm post of delivery service item", v);
                return;
            }

            Boolean taxableItem = this.taxableCheck.isChecked();
            // These values are forced whatever the form or an edited model held. They fix the unit
            // to Kg and the cost price to "0", so createProductPost's carton check always gives
            // false on this path.
            newStockModel.setNeverExpire(true);
            newStockModel.setTaxable(taxableItem);
            newStockModel.setUnitOfMeasure("Kg");
            newStockModel.setCostPrice("0");
            newStockModel.setStockType("SERVICE");
            newStockModel.setCategory("DELIVERY");

            DroidSystemUtils.showToastSnack("Creating new delivery item...", v);
            // createProductPost first persists the model with an uploading status; only then is
            // the request sent.
            InventoryProduct post_item = createProductPost(newStockModel);
            createNewQuickProduct(post_item, newStockModel);


        }
    }


    public void createNewQuickProduct(InventoryProduct post_item,NewStockModel newStockModel) {
        StoreWrapper storeWrapper = MyApplication.getInstance().getDefStore();
        // Credentials come from the application's default store, and the same token is passed
        // again on the submit call below.
        ProductsApi productsApi = new ProductsApi(storeWrapper.getUsername(), storeWrapper.getApi_token());
        try {
            Log.v("CREATE",storeWrapper.getStoreId());

            // result is delivered to onSuccess / onFailure
            productsApi.productsSubmitPostAsync(storeWrapper.getStoreId(), storeWrapper.getApi_token(), post_item,this);

        } catch (ApiException api_e) {
            // Reached only when the request cannot be issued at all. In that case the stored
            // model's status changes from uploading to "Error", which onFailure does not do for a
            // failed response.
            Log.v("CREATE", "Error Creating", api_e);
            newStockModel.setStatus("Error");
            sqlkeep.updateEntity(newStockModel,new UniqueCacheUpdateQuery());
        }
    }



    private InventoryProduct createProductPost(NewStockModel currentProfile) {
        // Persisting the status before the photo lookup lets the stored record show the upload in
        // progress.
        currentProfile.setStatus("Uploading...");
        sqlkeep.updateEntity(currentProfile,new UniqueCacheUpdateQuery());
        // Photos are found through a query built from the model, so only photos stored for this
        // model are attached.
        StockPhotoQueryParameter queryer = new StockPhotoQueryParameter(currentProfile);
        List<StockPhoto> stockPhotos = sqlkeep.searchItems(StockPhoto.class, queryer);
        Log.v("CREATE","Attempting upload of photos: "+stockPhotos);

        InventoryProduct post_item = new InventoryProduct();
        // the first photo is the main picture, the rest are sent base64-encoded
        if (!stockPhotos.isEmpty()) {
            StockPhoto stockPhoto = stockPhotos.get(0);
            Bitmap b = Utility.scaleBitmapUp(decodeImage(stockPhoto.getAsUri()));
            byte[] pictures = Utility.convertBitmapToArray(b);
            Log.v("CREATE", "photos lenghts: " + pictures.length);
            post_item.setPicture(pictures);
            // Removing the main photo keeps the loop below from sending it again. For example,
            // three stored photos give one raw byte array plus two base64 strings.
            stockPhotos.remove(stockPhoto);
        }
        List<String> secondaryPics = new ArrayList<String>();
        for (int i = 0; i < stockPhotos.size(); i++) {
            Bitmap b = Utility.scaleBitmapUp(decodeImage(stockPhotos.get(i).getAsUri()));
            byte[] pictures = Utility.convertBitmapToArray(b);

            // NO_WRAP yields a single-line string with no line breaks, so each photo is one plain
            // list entry.
            String encodedtext = Base64.encodeToString(pictures, Base64.NO_WRAP);
            Log.v("CREATE", "photos lenghts: " + encodedtext);
            secondaryPics.add(encodedtext);
        }
        post_item.setOtherPictures(secondaryPics);


        post_item.setProductName(currentProfile.getProductTitle());
        post_item.setBarcode(currentProfile.getBarcode());
        post_item.setCategory(currentProfile.getCategory());
        post_item.setBatchNo(currentProfile.getSupplyInvoiceNo());
        // Currency is fixed to NGN here and again in the properties, with exchRate "1.0".
        post_item.setCurrency("NGN");
        post_item.setServiceItem(true);

        // Every property is sent as a string. Booleans are turned into "true" or "false" by
        // concatenation, and the product title, remarks and supplier id are each reused under two
        // keys.
        HashMap<String, String> properties = new HashMap<>();
        properties.put("subcategory", currentProfile.getProductTitle());
        properties.put("brand", currentProfile.getBrandCategory());
        properties.put("features", currentProfile.getStyleCategory());
        properties.put("size", currentProfile.getSizeCategory());
        properties.put("taxableItem", "" + currentProfile.getTaxable());
        // getUnitOfMeasure must be non-null here because equalsIgnoreCase is called on it. The
        // value is "true" only for a unit spelled "carton" in any case.
        properties.put("comesAsCarton", "" + currentProfile.getUnitOfMeasure().equalsIgnoreCase("carton"));
        properties.put("openingQty", currentProfile.getOpeningQty());
        properties.put("qtyPerCarton", currentProfile.getBulkQty());
        properties.put("transferToStore", "" + currentProfile.isEnableLocalSync());
        properties.put("unitOfMeasure", currentProfile.getUnitOfMeasure());
        properties.put("shelfLocation", "");
        properties.put("sellPrice", currentProfile.getShelfPrice());
        properties.put("cartonPrice", currentProfile.getBulkPrice());
        properties.put("costPrice", currentProfile.getCostPrice());
        properties.put("currency", "NGN");
        properties.put("exchRate", "1.0");
        properties.put("supplier", currentProfile.getSupplierId());
        properties.put("lifeSpan", "1");
        properties.put("duration", "FOREVER");
        properties.put("expireDate", currentProfile.getExpireDate());
        properties.put("stockType", "SERVICE");
        properties.put("free_shipping", "FALSE");
        properties.put("transit_Time", "1");
        properties.put("ageGroup", "ALL");
        properties.put("productInfo", currentProfile.getRemarks());
        // The remaining flags are constants for a service item: added as a new batch of quantity
        // 1, published online, with no free shipping.
        properties.put("addAsNewBatch", "true");
        properties.put("deliveryMethods", "0");
        properties.put("quantityPerBatch", "1");
        properties.put("supportedPreOrder", "" + currentProfile.isEnablePreOrder());
        properties.put("publishedOnline", "true");
        properties.put("sellsAsCarton", "" + currentProfile.isEnableCartonOnlyMode());
        properties.put("supplierMobile", currentProfile.getSupplierId());
        properties.put("writeUp", currentProfile.getRemarks());
        properties.put("sessionNo", currentProfile.getSessionId());
        properties.put("reorderLevel", currentProfile.getReOrderLevel());
        properties.put("markupRate", currentProfile.getMarkupRate());

        post_item.setProperties(properties);
        return post_item;

    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // The callback may arrive off the main thread, so the view changes are posted to it.
        new AppExecutors().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // Clearing the switch forces the user to confirm again before retrying.
                confirmPost.setChecked(false);
                DroidSystemUtils.showToastSnack("Error. Could not create this service item. Please check network or try again", rootView);
            }
        });
    }

    @Override
    public void onSuccess(final Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        // A successful HTTP callback can still carry a refusal, so the result's own success flag
        // decides which branch runs.
        if (result.getSuccess()) {
            new AppExecutors().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    confirmPost.setChecked(false);
                    Product lastSavedProduct = result.getData().getProductInfoResult();
                    Log.v("SERVICE_ITEM", "" + lastSavedProduct);
                    DroidSystemUtils.showToastSnack("Delivery Service created and added", rootView);

                    // The form is reset to a new cached model that keeps only the saved product's
                    // category, ready for the next item in the same category.
                    NewStockModel model = globalContext.createNewStockCacheModel();
                    model.setCategory(lastSavedProduct.getCategory());
                    customerDataWatcher.resetFields(model);
                }
            });
        } else {
            new AppExecutors().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    confirmPost.setChecked(false);
                    // The server message is appended directly after "Try again" with no separator.
                    DroidSystemUtils.showToastSnack("Error. Could not create this delivery item. Try again" + result.getMessage(), rootView);
                }
            });
        }
    }


    public Bitmap decodeImage(Uri uriImage) {
        try {
            // Loads the full-size bitmap through the activity's content resolver, so getActivity
            // must be non-null when this runs.
            return MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uriImage);

        } catch (Exception ex) {
            // Any failure, including a missing or unreadable URI, is logged and turned into a null
            // return instead of being thrown.
            Log.v("CREATE", "Unable to decode image: " + ex.toString());
            return null;
        }
    }


}
