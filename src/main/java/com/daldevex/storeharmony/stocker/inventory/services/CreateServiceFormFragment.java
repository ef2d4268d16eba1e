/*
 * Runs a form screen for creating a service item and sending it to the store's products API.
 * onCreateView binds the form's text fields to a NewStockModel through a validator, and
 * activity-scoped view models feed the autocomplete lists and any model posted for editing. A
 * click on the add button validates the form and fixes the service-only values. It then turns the
 * model and its cached photos into an InventoryProduct and submits it asynchronously, with this
 * fragment as the callback. uploadingModel links the submit call to onFailure, which marks the
 * cached model "Error"; both callbacks post their view work to the main thread.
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.InventoryProduct;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.User;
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
 * Use the {@link CreateServiceFormFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CreateServiceFormFragment extends BaseStockInFragment implements Observer<NewStockModel>, View.OnClickListener {

    /**
     * Root view inflated in onCreateView; the async callbacks use it as the anchor for snackbar
     * messages.
     */
    private View v;

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Created in onCreateView and used for the current user, new transaction ids, the local store
     * and cached models.
     */
    private HarmonyGlobalContext globalContext;
    private SwitchCompat taxableCheck;
    private SwitchCompat neverExpire;
    private SwitchCompat confirmPost;
    private AutoCompleteTextView categoryName;
    private AutoCompleteTextView productName;
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    private Spinner sUnitsMeasure;
    /**
     * Activity-scoped, so another screen sharing the activity can post a model into it for this
     * form to edit.
     */
    private PendingStockListViewModel pendingStock;
    /**
     * Two-way binding between the form's text fields and a NewStockModel; getCurrentProfile
     * returns the model as edited, and resetFields swaps in another model.
     */
    private ModelDataValidatorImpl<NewStockModel> customerDataWatcher;
    private Button addNewProductItem;
    private Button saveItemForLater;

    /**
     * Local store obtained for the StockPhoto domain; it is also used to write NewStockModel
     * status changes and to search a model's photos.
     */
    private SQLKeepDataEntityManager sqlkeep;
    /**
     * Model of the most recent submission, kept so that onFailure can mark it "Error"; each click
     * replaces it.
     */
    private NewStockModel uploadingModel;

    public CreateServiceFormFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CreateServiceFormFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static CreateServiceFormFragment newInstance(String param1, String param2) {
        CreateServiceFormFragment fragment = new CreateServiceFormFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a one-line dropdown adapter over the given names so the category field suggests them
     * as the user types.
     */
    public void observedCategoryData(List<String> categoryList) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_dropdown_item_1line, categoryList);
        categoryName.setAdapter(adapter);
    }

    public void observedProductData(List<String> productNames) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_dropdown_item_1line, productNames);
        productName.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so these name lists are shared with the other fragments of the
        // same activity.
        AutoCompleteListViewModel viewModel = ViewModelProviders.of(getActivity()).get(AutoCompleteListViewModel.class);

        viewModel.getCategoryNames().observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(@Nullable List<String> categories) {
                observedCategoryData(categories);
            }
        });

        viewModel.getProductNames().observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(@Nullable List<String> productNames) {
                observedProductData(productNames);
            }
        });

        // LiveData only delivers to an observer whose owner is at least started, which comes after
        // onCreateView, so onChanged can rely on the views and validator it creates.
        pendingStock = ViewModelProviders.of(getActivity()).get(PendingStockListViewModel.class);
        MutableLiveData<NewStockModel> pendingList2 = pendingStock.getSimpleCurrrentServiceEditModel();
        pendingList2.observe(this, this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Retrieve the object from the bundle
            Product myObject = (Product) getArguments().getSerializable("obj");
            if (myObject != null) {
                String transactionId = CommonRandomUtil.generateKey(9);
                NewStockModel model = new NewStockModel(myObject, transactionId);
                pendingList2.postValue(model);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onChanged(@Nullable NewStockModel product) {
        // The supplier is always overwritten with the signed-in user's id, whatever the incoming
        // model held.
        product.setSupplierId(globalContext.getStandardUser().getUserId());
        // Points the bound fields at the incoming model, so the text fields show its values and
        // later edits go into it.
        customerDataWatcher.resetFields(product);

        String[] units = getResources().getStringArray(R.array.serviceUnitMeasure);
        // This adapter is never attached to the spinner; it is built from the same string array
        // only to look up the unit's index. For example, a unit that is third in the array selects
        // index 2.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_spinner_dropdown_item, units);
        if (product.getUnitOfMeasure() != null) {
            int spinnerPosition = adapter.getPosition(product.getUnitOfMeasure());
            sUnitsMeasure.setSelection(spinnerPosition);
        }
        taxableCheck.setChecked(product.getTaxable());
        // The button label changes to show that the form now edits an existing model instead of
        // creating a new one.
        addNewProductItem.setText("Update Service Item Now");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_create_service_form, container, false);
        // Each new view builds its own context from the current activity.
        globalContext = new HarmonyGlobalContext(getActivity());
        sqlkeep = globalContext.getSqlKeepForDomain(StockPhoto.class);
        // Starting model for a blank form: a new session id, stock type "SERVICE", and the
        // signed-in user as supplier.
        NewStockModel newModel = new NewStockModel();
        String sessionNo = globalContext.createNewTransactionId();
        newModel.newStockSession(sessionNo);
        newModel.setStockType("SERVICE");
        User standardUser = globalContext.getStandardUser();
        newModel.setSupplierId(standardUser.getUserId());
        Log.v("TEXTOLOP", "" + standardUser.getUserId());
        // The validator gets this model, the root view and the container; the addEditText calls
        // below register fields by id in that view.
        customerDataWatcher = new ModelDataValidatorImpl<NewStockModel>(newModel, v, container);

        sUnitsMeasure = (Spinner) v.findViewById(R.id.sUnitsMeasure);
        String[] units = getResources().getStringArray(R.array.serviceUnitMeasure);
        // Units come from the serviceUnitMeasure string array; the selection listener does
        // nothing, so the chosen unit is read only when the form is submitted.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_spinner_dropdown_item, units);
        sUnitsMeasure.setAdapter(adapter);
        sUnitsMeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        if (newModel.getUnitOfMeasure() != null) {
            int spinnerPosition = adapter.getPosition(newModel.getUnitOfMeasure());
            sUnitsMeasure.setSelection(spinnerPosition);
        }

        taxableCheck = (SwitchCompat) v.findViewById(R.id.taxableCheck);
        // The switch starts from the model's taxable flag, and onChanged sets it again for a model
        // posted for editing.
        taxableCheck.setChecked(newModel.getTaxable());

        // This switch has no model field; onClick refuses to submit while it is off, and every
        // callback turns it off again.
        confirmPost = (SwitchCompat) v.findViewById(R.id.confirmPost);

        categoryName = (AutoCompleteTextView) v.findViewById(R.id.etCategory);
        productName = (AutoCompleteTextView) v.findViewById(R.id.etProductName);

        // Each entry links a model property to a field id with a validator. The category and
        // product title use DataLengthFieldValidator(2); barcode and remarks also pass false. The
        // shelf price is checked against the bounds 10 and 1000000000 and formatted by
        // CashDataFormatter.
        customerDataWatcher.addEditText("category", R.id.etCategory, new DataLengthFieldValidator(2));
        customerDataWatcher.addEditText("barcode", R.id.etBarcode, new DataLengthFieldValidator(2, false));
        customerDataWatcher.addEditText("remarks", R.id.etItemRemarks, new DataLengthFieldValidator(2, false));
        customerDataWatcher.addEditText("productTitle", R.id.etProductName, new DataLengthFieldValidator(2));
        customerDataWatcher.addEditText("shelfPrice", R.id.etSellingPrice, new MoneyRangeFieldValidator(10L, 1000000000L), new CashDataFormatter());

        addNewProductItem = (Button) v.findViewById(R.id.addNewProductItem);
        addNewProductItem.setOnClickListener(this);
        return v;
    }

    @Override
    public boolean isValidForm() {
        // Returns false before onCreateView has created the validator.
        if (customerDataWatcher == null) {
            return false;
        } else {
            return customerDataWatcher.isPageValid();
        }
    }

    @Override
    public void resetFields() {

    }

    @Override
    public void updateFields() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.addNewProductItem) {


            // The edited model is saved through the global context before validation, so entered
            // values are kept even when the checks below stop the submit.
            NewStockModel pendingListItem = customerDataWatcher.getCurrentProfile();
            globalContext.saveDefaultNewStockModel(pendingListItem);

            // The validator's last error reason is shown, so the user sees which field failed.
            if (!customerDataWatcher.isPageValid()) {
                DroidSystemUtils.showToastSnack("Form fill error: " + customerDataWatcher.getLastValidationErrorReason(), view);
                return;
            }
            if (!confirmPost.isChecked()) {
                DroidSystemUtils.showToastSnack("You need to confirm post of service item", view);
                return;
            }

            // Holds the taxable switch state despite its name.
            Boolean preOrderSupport = taxableCheck.isChecked();
            // Concatenating with "" turns the selected unit into text, and a missing selection
            // into "null".
            String unitemeasure = sUnitsMeasure.getSelectedItem() + "";
            // Values fixed for every service item: it never expires, its cost price is "0" and its
            // stock type is "SERVICE".
            pendingListItem.setNeverExpire(true);
            pendingListItem.setTaxable(preOrderSupport);
            pendingListItem.setUnitOfMeasure(unitemeasure);
            pendingListItem.setCostPrice("0");
            pendingListItem.setStockType("SERVICE");
            DroidSystemUtils.showToastSnack("Creating new service item...", view);
            // The product is built first, which also marks the cached model "Uploading...", and is
            // then submitted.
            InventoryProduct product = createProductPost(pendingListItem);
            createNewQuickProduct(product, pendingListItem);
        }
    }

    public void createNewQuickProduct(InventoryProduct product, NewStockModel stdModel) {
        StoreWrapper currentStore = MyApplication.getInstance().getDefStore();
        // The client is built from the default store's username and API token, and the token is
        // passed again with the call.
        ProductsApi api = new ProductsApi(currentStore.getUsername(), currentStore.getApi_token());
        try {
            Log.v("CREATE", currentStore.getStoreId());
            uploadingModel = stdModel;
            // This fragment is the callback, so the result arrives in onSuccess or onFailure;
            // uploadingModel is set before the call so that onFailure can find it.
            api.productsSubmitPostAsync(currentStore.getStoreId(), currentStore.getApi_token(), product, this);
        } catch (ApiException e) {
            Log.v("CREATE", "Error Creating", e);
            // An ApiException thrown while starting the call marks the cached model "Error".
            // Failures reported later go through onFailure, which does the same.
            stdModel.setStatus("Error");
            sqlkeep.updateEntity(stdModel, new UniqueCacheUpdateQuery());
            confirmPost.setChecked(false);
            DroidSystemUtils.showToastSnack("Error. Could not create this service item. Please check network or try again", v);
        }
    }

    private InventoryProduct createProductPost(NewStockModel model) {
        // The "Uploading..." status is written to the cache before the photos are read; a failure
        // later replaces it with "Error".
        model.setStatus("Uploading...");
        sqlkeep.updateEntity(model, new UniqueCacheUpdateQuery());
        //get all photos
        List<StockPhoto> photosDetail = sqlkeep.searchItems(StockPhoto.class, new StockPhotoQueryParameter(model));
        Log.v("CREATE", "Attempting upload of photos: " + photosDetail);
        // Photos are those the store finds for this model through StockPhotoQueryParameter.
        InventoryProduct inventoryProduct = new InventoryProduct();
        //first photo
        if (!photosDetail.isEmpty()) {
            // The first photo goes in as raw bytes in the main picture and is removed from the
            // list. The loop below then handles only the rest, so with three photos one becomes
            // the picture and two become extra pictures.
            StockPhoto photoDetail = photosDetail.get(0);
            byte[] frontPixels = Utility.convertBitmapToArray(Utility.scaleBitmapUp(decodeImage(photoDetail.getAsUri())));
            Log.v("CREATE", "photos lenghts: " + frontPixels.length);
            inventoryProduct.setPicture(frontPixels);
            photosDetail.remove(photoDetail);
        }

        List<String> otherFields = new ArrayList<String>();
        for (int i = 0; i < photosDetail.size(); i++) {
            StockPhoto stockPhoto = photosDetail.get(i);
            byte[] otherPixels = Utility.convertBitmapToArray(Utility.scaleBitmapUp(decodeImage(stockPhoto.getAsUri())));
            // Extra photos are sent as Base64 text with NO_WRAP, so each string is one line with
            // no line breaks.
            String picStr = Base64.encodeToString(otherPixels, Base64.NO_WRAP);
            Log.v("CREATE", "photos lenghts: " + picStr);
            otherFields.add(picStr);
        }

        inventoryProduct.setOtherPictures(otherFields);

        inventoryProduct.setProductName(model.getProductTitle());

        inventoryProduct.setBarcode(model.getBarcode());

        inventoryProduct.setCategory(model.getCategory());

        inventoryProduct.setBatchNo(model.getSupplyInvoiceNo());
        // Fixed currency code, matched by "NGN" and an exchRate of 1.0 in the properties below.
        inventoryProduct.setCurrency("NGN");
        inventoryProduct.setServiceItem(true);

        // Every property value is a string; booleans become "true" or "false" through
        // concatenation, and a getter that returns null leaves a null value in the map.
        Map<String, String> props = new HashMap<String, String>();
        props.put("subcategory", model.getProductTitle());
        props.put("brand", model.getBrandCategory());
        props.put("features", model.getStyleCategory());
        props.put("size", model.getSizeCategory());
        props.put("taxableItem", model.getTaxable() + "");

        // "true" only when the unit equals "carton" ignoring case, so "Carton" gives "true" and
        // any other unit gives "false"; the unit was set in onClick before this method runs.
        props.put("comesAsCarton", model.getUnitOfMeasure().equalsIgnoreCase("carton") + "");
        props.put("openingQty", model.getOpeningQty());
        props.put("qtyPerCarton", model.getBulkQty());
        props.put("transferToStore", model.isEnableLocalSync() + "");
        props.put("unitOfMeasure", model.getUnitOfMeasure());
        props.put("shelfLocation", "");
        props.put("sellPrice", model.getShelfPrice());
        props.put("cartonPrice", model.getBulkPrice());


        props.put("costPrice", model.getCostPrice());
        props.put("currency", "NGN");
        props.put("exchRate", "1.0");
        props.put("supplier", model.getSupplierId());


        // lifeSpan "1" with duration "FOREVER" goes with setNeverExpire(true) in onClick.
        props.put("lifeSpan", "1");
        props.put("duration", "FOREVER");
        props.put("expireDate", model.getExpireDate());

        props.put("stockType", "SERVICE");
        props.put("free_shipping", "FALSE");
        props.put("transit_Time", "1");
        props.put("ageGroup", "ALL");

        props.put("productInfo", model.getRemarks());
        props.put("addAsNewBatch", "true");

        props.put("deliveryMethods", "0");
        props.put("quantityPerBatch", "1");

        props.put("supportedPreOrder", model.isEnablePreOrder() + "");
        props.put("publishedOnline", "true");
        props.put("sellsAsCarton", model.isEnableCartonOnlyMode() + "");


        // The mobile field gets the same supplier id as "supplier".
        props.put("supplierMobile", model.getSupplierId());
        props.put("writeUp", model.getRemarks());
        props.put("sessionNo", model.getSessionId());
        props.put("reorderLevel", model.getReOrderLevel());
        props.put("markupRate", model.getMarkupRate());
        inventoryProduct.setProperties(props);
        return inventoryProduct;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // Reads the model recorded by the last submit; the null check covers a failure reported
        // before any submit has set it.
        NewStockModel failedModel = uploadingModel;
        if (failedModel != null) {
            failedModel.setStatus("Error");
            sqlkeep.updateEntity(failedModel, new UniqueCacheUpdateQuery());
        }
        // The view calls are posted to the main thread, so they run there whatever thread reports
        // the failure.
        new AppExecutors().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                confirmPost.setChecked(false);
                DroidSystemUtils.showToastSnack("Error. Could not create this service item. Please check network or try again", v);
            }
        });
    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        // A response can arrive here and still report failure; the server's message is then added
        // to the error text.
        if (!result.getSuccess()) {
            new AppExecutors().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    confirmPost.setChecked(false);
                    DroidSystemUtils.showToastSnack("Error. Could not create this service item." + result.getMessage(), v);
                }
            });
        } else {
            new AppExecutors().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    confirmPost.setChecked(false);
                    // On success the created product comes from the result data and is only
                    // logged, apart from its category.
                    Product newProduct = result.getData().getProductInfoResult();
                    Log.v("SERVICE_ITEM", "" + newProduct);
                    DroidSystemUtils.showToastSnack("Service created and added", v);
                    // The form is reset to a fresh cached model that keeps the new product's
                    // category, so another service item can be entered under the same category.
                    NewStockModel pendingListItem = globalContext.createNewStockCacheModel();
                    pendingListItem.setCategory(newProduct.getCategory());
                    customerDataWatcher.resetFields(pendingListItem);
                }
            });
        }
    }

    /**
     * Loads the full bitmap for a content URI through the activity's content resolver; any
     * exception is logged and gives null.
     */
    public Bitmap decodeImage(Uri uri) {
        try {
            return MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
        } catch (Exception e) {
            Log.v("CREATE", "Unable to decode image: " + e.toString());
        }
        return null;
    }
}
