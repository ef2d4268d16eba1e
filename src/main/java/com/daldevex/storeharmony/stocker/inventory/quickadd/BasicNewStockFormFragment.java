/*
 * Collects a new stock item through a validated form with barcode scanning and photos, stores it
 * in a local SQL keep, and then either posts it to the products API or only queues it. onCreate
 * reads the arguments and subscribes to activity-scoped view models. onCreateView loads the cached
 * NewStockModel and binds its properties to views through customerDataWatcher. Both save buttons
 * share the same preparation, but only the add button calls createNewQuickProduct. Its outcome
 * arrives in onSuccess or onFailure, which reach the UI through runOnUiThread. The host must be a
 * QuickCreateStockActivity, which holds the camera capture URI and file path until
 * onActivityResult.
 */
package com.daldevex.storeharmony.stocker.inventory.quickadd;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.Category;
import com.daldevex.storeharmony.api.model.InventoryProduct;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.extras.StockerImagesUtils;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.home.models.HomeReportFeedLoaderModel;
import com.daldevex.storeharmony.stocker.inventory.models.AutoCompleteListViewModel;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModelToCloudDataConverter;
import com.daldevex.storeharmony.stocker.inventory.models.PendingStockListViewModel;
import com.daldevex.storeharmony.stocker.inventory.models.StockPhoto;
import com.daldevex.storeharmony.stocker.inventory.models.UniqueCacheProductQuery;
import com.daldevex.storeharmony.stocker.inventory.models.UniqueCacheUpdateQuery;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.UniqueProductQuery;
import com.daldevex.storeharmony.stocker.inventory.stockin.BaseStockInFragment;
import com.daldevex.storeharmony.stocker.inventory.stockin.QuickCreateStockActivity;
import com.daldevex.storeharmony.stocker.inventory.stockin.StockPhotoQueryParameter;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.validators.CashDataFormatter;
import com.daldevex.storeharmony.stocker.validators.DataLengthFieldValidator;
import com.daldevex.storeharmony.stocker.validators.DateFormatInputValidator;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;
import com.daldevex.storeharmony.stocker.validators.MoneyRangeFieldValidator;
import com.daldevex.storeharmony.stocker.validators.ValueRangeFieldValidator;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Serves as the LiveData observer of the shared edit model and as the click listener for every
 * button it wires. It is also passed as the callback to productsSubmitPostAsync, which reports
 * back through the overridden onSuccess and onFailure.
 */
public class BasicNewStockFormFragment extends BaseStockInFragment implements Observer<NewStockModel>, View.OnClickListener {

    /**
     * Argument key for an optional serialized parent Product. When one is present, onCreateView
     * copies its category, name, barcode, id, unit, color and size into the draft, and the same
     * Product is handed to NewStockModelToCloudDataConverter.
     */
    private static final String GROUP_CODE = "data";
    /**
     * Argument key for the supplier id. A non-empty value fixes the supplier for every model this
     * form produces and locks the supplier field.
     */
    private static final String SUPPLIER_ID = "supplierId";
    /**
     * Request code for the camera capture started by dispatchTakePictureIntent and matched in
     * onActivityResult. It must differ from the picker code and the barcode scanner's code so the
     * branches there do not overlap.
     */
    static final int REQUEST_TAKE_PHOTO_BASIC = 11112; // our camera request submission
    /**
     * Request code for the gallery pick started from the attach button, matched in
     * onActivityResult.
     */
    private  static  final int IMAGE_PICKER_SELECT_BASIC = 1999;

    private ImageButton mPickPhotoButton;
    private ImageButton mTakePhotoButton;
    private ImageView imageViewFullSized;
    private TextView imageNotifier;
    private TextInputEditText etbarcode;
    private AutoCompleteTextView categoryName;
    private AutoCompleteTextView productName;
    private AutoCompleteTextView productColorName;
    private AutoCompleteTextView productSizeName;
    private Button addNewProductItem;
    private Button saveItemForLater;
    private AppCompatButton ecommerceColor;
    private AppCompatButton scanBarcodeButton;
    private Spinner sUnitsMeasure;
    private Spinner shippingWeightUnit;
    private Spinner shippingDimLengthUnit; // same for width and height
    private SwitchCompat neverExpire;
    private SwitchCompat rawMaterials;
    private SwitchCompat taxableCheck;

    /**
     * Supplier from the arguments, or null. It is read by currentSupplierId, and when non-empty it
     * disables the supplier field in onCreateView.
     */
    private String supplierId;


    /**
     * Activity-scoped view model whose current edit model is observed in onCreate; each value it
     * emits is applied to the form through onChanged.
     */
    private PendingStockListViewModel pendingStock;

    /**
     * Assigned in onCreateView, so any method that reads the user, transaction ids or stores
     * through it needs the view to have been created first.
     */
    private HarmonyGlobalContext globalContext;
    /**
     * Holds the NewStockModel being edited and ties each named property to a view and its
     * validator. getCurrentProfile returns that model and resetFields swaps in another one.
     */
    private ModelDataValidatorImpl<NewStockModel> customerDataWatcher;
    /**
     * Local store obtained for the StockPhoto domain, which also keeps NewStockModel, Category and
     * Product records in this fragment.
     */
    private SQLKeepDataEntityManager sqlkeep;
    /**
     * Attached to the purchase price, markup and opening quantity fields; its getUnitCostForSave
     * result becomes the model's cost price at save time.
     */
    private UnitCostComputeWatcher autoPrice;
    /**
     * Activity-scoped home report model. After each save it is told to reload pending stock, and
     * after a successful post it deletes the completed model and receives the new product.
     */
    private HomeReportFeedLoaderModel listModel;
    /**
     * Non-cancelable progress dialog shown once validation passes. The queue save, the
     * ApiException path, onFailure and both onSuccess outcomes each dismiss it.
     */
    private SpotsDialog dialog;
    /**
     * Optional parent product read from the GROUP_CODE argument; it stays null when none is
     * passed.
     */
    private Product variantGroupItem;

    public BasicNewStockFormFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the supplier id into the arguments under SUPPLIER_ID, where onCreate reads it back;
     * arguments are kept when the framework recreates the fragment.
     */
    public static BasicNewStockFormFragment newInstance(String supplierId, String parentItemId) {
        BasicNewStockFormFragment fragment = new BasicNewStockFormFragment();
        Bundle args = new Bundle();
        args.putString(SUPPLIER_ID, supplierId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without them, supplierId and variantGroupItem stay null and the
        // form falls back to the signed-in user and no parent product.
        if (getArguments() != null) {
            supplierId = getArguments().getString(SUPPLIER_ID);
            variantGroupItem=(Product) getArguments().getSerializable(GROUP_CODE);

            Log.v("PARENT_ITEM",""+variantGroupItem);
        }
        // ViewModelProviders.of(getActivity()) returns the activity's instances, so these name
        // lists are shared with the activity's other fragments and outlive this fragment's view.
        AutoCompleteListViewModel loadProductNamesModel =
                ViewModelProviders.of(getActivity()).get(AutoCompleteListViewModel.class);

        final Observer<List<String>> categoryAutoNamesObserver = list -> observedCategoryData(list);
        final Observer<List<String>> productAutoNamesObserver = list -> observedProductData(list);
        final Observer<List<String>> prodctAutoColorNamesObserver = list -> observedProductColorData(list);
        final Observer<List<String>> prodctAutoSizeNamesObserver = list -> observedProductSizeData(list);

        // Observers are tied to this fragment's lifecycle, so LiveData delivers only while the
        // fragment is started. That is after onCreateView has found the autocomplete views these
        // callbacks write to.
        loadProductNamesModel.getCategoryNames().observe(this, categoryAutoNamesObserver);
        loadProductNamesModel.getProductNames().observe(this, productAutoNamesObserver);
        loadProductNamesModel.getProductColorsNames().observe(this, prodctAutoColorNamesObserver);
        loadProductNamesModel.getProductSizesNames().observe(this, prodctAutoSizeNamesObserver);

        pendingStock =
                ViewModelProviders.of(getActivity()).get(PendingStockListViewModel.class);
        // Passing this registers onChanged, which touches sUnitsMeasure and customerDataWatcher.
        // Both exist only after onCreateView, and lifecycle-bound delivery waits until the
        // fragment is started.
        pendingStock.getSimpleCurrrentEditModel().observe(this, this);

        // Same activity-scoped instance that onClick fetches again before reloading the pending
        // stock.
        listModel =
                ViewModelProviders.of(getActivity()).get(HomeReportFeedLoaderModel.class);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onChanged(NewStockModel creModel) {
        // The unit spinner is not bound to the model, so a pushed model resets it to the first
        // unit rather than selecting the model's own unit.
        sUnitsMeasure.setSelection(0);
        Log.v("NEWSTOCKMODEL", "observed chaning " + creModel);
        // Any model pushed in through the view model is reassigned to the form's supplier (the
        // argument supplier, or else the signed-in user), whatever supplier it carried.
        creModel.setSupplierId(currentSupplierId());
        // resetFields replaces the model behind every bound field. The selling price binding is
        // then added again with the same 10 to 1000000000 range and cash formatter used in
        // onCreateView.
        customerDataWatcher.resetFields(creModel);
        customerDataWatcher.addEditText("shelfPrice", R.id.etSellingPrice, new MoneyRangeFieldValidator(10L, 1000000000L), new CashDataFormatter());
    }

    /**
     * Returns the argument supplier when it is non-empty, otherwise the signed-in user's id; for
     * example, null and "" both yield the user id. It needs globalContext, so it works only after
     * onCreateView.
     */
    private String currentSupplierId() {
        if (supplierId != null && !supplierId.isEmpty())
            return supplierId;
        return globalContext.getStandardUser().getUserId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_basic_new_stock_form, container, false);
        // Created for each new view; it must be set before currentSupplierId, the click handlers
        // or the API callbacks use it.
        globalContext = new HarmonyGlobalContext(getActivity());
        sqlkeep = globalContext.getSqlKeepForDomain(StockPhoto.class);


        // The application's entity manager returns a single cached NewStockModel, which becomes
        // the starting draft for the form.
        KeepDataEntityManager em = MyApplication.getInstance().geteManager();
        NewStockModel creModel = em.loadSingleEntity(NewStockModel.class);
        User user = globalContext.getStandardUser();
        // A draft without a session id gets a new transaction id as its session, because photos
        // are stored and counted per session.
        if (creModel.getSessionId() == null || creModel.getSessionId().isEmpty()) {
            creModel.newStockSession(globalContext.createNewTransactionId());
        }
        // The argument supplier overrides any supplier the cached draft already carried; without
        // one, the user's id is used.
        if(supplierId!=null && !supplierId.isEmpty())
            creModel.setSupplierId(supplierId);
        else
            creModel.setSupplierId(user.getUserId());

        // With a parent product, its category, title, barcode (as parent sku), id, unit, color and
        // size overwrite the draft's values before the fields are bound.
        if(variantGroupItem!=null)
        {
           creModel.setCategory(variantGroupItem.getCategory());
           creModel.setProductTitle(variantGroupItem.getItemName());
           creModel.setParentItemSku(variantGroupItem.getItemBarcode());
           creModel.setParentItemId(variantGroupItem.getItemId());
           creModel.setUnitOfMeasure(variantGroupItem.getUnitsOfMeasure());
           creModel.setStyleCategory(variantGroupItem.getColor());
           creModel.setSizeCategory(variantGroupItem.getSize());
        }

        mPickPhotoButton = (ImageButton) view.findViewById(R.id.attachImage12);

        ecommerceColor = (AppCompatButton)view.findViewById(R.id.ecommerceColor);
        ecommerceColor.setOnClickListener(this);

        scanBarcodeButton = (AppCompatButton)view.findViewById(R.id.scanBarcodeButton);
        scanBarcodeButton.setOnClickListener(this);

        mTakePhotoButton = (ImageButton) view.findViewById(R.id.cameraAttach12);
        imageViewFullSized =(ImageView) view.findViewById(R.id.imageViewFullSized);
        imageNotifier =(TextView) view.findViewById(R.id.imageNotifier);

        etbarcode =(TextInputEditText) view.findViewById(R.id.etBarcode);

        mPickPhotoButton.setOnClickListener(this);
        mTakePhotoButton.setOnClickListener(this);

        // The watcher must exist before the addEditText calls below and before onChanged can fire.
        customerDataWatcher = new ModelDataValidatorImpl<>(creModel, view, container);

        sUnitsMeasure = (Spinner) view.findViewById(R.id.sUnitsMeasure);
        String[] unitMeas= getResources().getStringArray(R.array.unitMeasures);
        ArrayAdapter unityAdapter = new ArrayAdapter (getContext(), android.R.layout.simple_spinner_dropdown_item, unitMeas);
        sUnitsMeasure.setAdapter(unityAdapter);

        // The three spinner listeners do nothing, because the selected items are read straight
        // from the spinners when either save button is pressed.
        sUnitsMeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Both shipping spinners start on the first entry of their arrays. The chosen item's text
        // is saved as the weight scale and the dimension unit.
        shippingWeightUnit = (Spinner) view.findViewById(R.id.shippingWeightUnit);
        shippingDimLengthUnit = (Spinner) view.findViewById(R.id.shippingDimLengthUnit);
        String[] shipWeightMeas= getResources().getStringArray(R.array.shipWeight);
        ArrayAdapter shipUnitAdapter = new ArrayAdapter (getContext(), android.R.layout.simple_spinner_dropdown_item, shipWeightMeas);
        shippingWeightUnit.setAdapter(shipUnitAdapter);
        shippingWeightUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        shippingWeightUnit.setSelection(0);

        String[] shipDimUnit= getResources().getStringArray(R.array.shipDimUnit);
        ArrayAdapter shipDimUnitAdapter = new ArrayAdapter (getContext(), android.R.layout.simple_spinner_dropdown_item, shipDimUnit);
        shippingDimLengthUnit.setAdapter(shipDimUnitAdapter);
        shippingDimLengthUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        shippingDimLengthUnit.setSelection(0);


        // getPosition finds the draft's unit among the unitMeasures strings, and the selection
        // changes only when the draft has a unit.
        int spinnerPosition = unityAdapter.getPosition(creModel.getUnitOfMeasure());
        if(creModel.getUnitOfMeasure()!=null)
            sUnitsMeasure.setSelection(spinnerPosition);

        final EditText expireDate = (EditText) view.findViewById(R.id.etExpireDate);
        rawMaterials = (SwitchCompat) view.findViewById(R.id.rawMaterialItem);
        neverExpire = (SwitchCompat) view.findViewById(R.id.neverExpireCheck);
        // Switch states start from the draft but are written back to the model only in the save
        // handlers.
        neverExpire.setChecked(creModel.getNeverExpire());
        // Checking writes the fixed date 2099-01-01, which fits the yyyy-MM-dd expire validator;
        // unchecking clears the field.
        neverExpire.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton btnView, boolean isChecked) {
                if (isChecked)
                    expireDate.setText("2099-01-01");
                else expireDate.setText("");
            }
        });

        taxableCheck = (SwitchCompat) view.findViewById(R.id.taxableCheck);
        taxableCheck.setChecked(creModel.getTaxable());

        categoryName  =(AutoCompleteTextView) view.findViewById(R.id.etCategory);
        productName  =(AutoCompleteTextView) view.findViewById(R.id.etProductName);
        productColorName = (AutoCompleteTextView) view.findViewById(R.id.etProductColor);
        productSizeName = (AutoCompleteTextView) view.findViewById(R.id.etProductSize);

        // Same view as expireDate. Focusing it while never-expire is on calls setChecked(false),
        // which fires the listener above and clears 2099-01-01, so the user types into an empty
        // date.
        EditText expiredDateField = (EditText)view.findViewById(R.id.etExpireDate);
        expiredDateField.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b)
                {
                    neverExpire.setChecked(false); //if focused don't set to true
                }
            }
        });

        // Non-cancelable, so the user cannot dismiss the spinner while a save is in progress; only
        // the code paths listed on the field close it.
        dialog = new SpotsDialog(getContext(), R.style.CreateStock);
        dialog.setCancelable(false);

        // The first argument is the model property the view is tied to; the rest are its validator
        // and optional formatter, watcher or initial value.
        customerDataWatcher.addEditText("category", R.id.etCategory, new DataLengthFieldValidator(2));
        customerDataWatcher.addEditText("barcode", R.id.etBarcode, new DataLengthFieldValidator(2, false));

        Log.v("SUPPLIER_ID",""+this.supplierId);
        customerDataWatcher.addEditText("supplierId", R.id.etSupplierId, new DataLengthFieldValidator(5));
        customerDataWatcher.addEditText("productTitle", R.id.etProductName, new DataLengthFieldValidator(2));
        customerDataWatcher.addEditText("shelfPrice", R.id.etSellingPrice, new MoneyRangeFieldValidator(10L,1000000000L),new CashDataFormatter());


        customerDataWatcher.addEditText("styleCategory", R.id.etProductColor, new DataLengthFieldValidator(2, false));
        customerDataWatcher.addEditText("sizeCategory", R.id.etProductSize, new DataLengthFieldValidator(2, false));

        customerDataWatcher.addEditText("shippingWeight", R.id.etShippingWeight, new DataLengthFieldValidator(1, false));
        customerDataWatcher.addEditText("dimHeight", R.id.etShippingDimHeight, new DataLengthFieldValidator(1, false));
        customerDataWatcher.addEditText("dimLength", R.id.etShippingDimLength, new DataLengthFieldValidator(1, false));
        customerDataWatcher.addEditText("dimWidth", R.id.etShippingDimWidth, new DataLengthFieldValidator(1, false));

        // With a fixed supplier the field is disabled; otherwise it is prefilled with the user's
        // id and stays editable.
        EditText supplierIdET =(EditText) view.findViewById(R.id.etSupplierId);
        if(supplierId!=null && !supplierId.isEmpty())
            supplierIdET.setEnabled(false);
        else
            supplierIdET.setText(user.getUserId());

        EditText markup =(EditText) view.findViewById(R.id.etMarkupRate);

        customerDataWatcher.addEditText("bulkQty", R.id.etCartonSize, new ValueRangeFieldValidator(1L, 9999999L));
        markup.setText(creModel.getMarkupRate());
        Log.v("MARKUP",creModel.getMarkupRate());

        // parseFloat throws if the draft's markup rate is null or not numeric, so the cached model
        // must carry a numeric markup string.
        Float fmarkupVal = Float.valueOf(Float.parseFloat(creModel.getMarkupRate()));
        customerDataWatcher.addEditText("expireDate", R.id.etExpireDate, new DateFormatInputValidator("yyyy-MM-dd"));

        // Built from the inflated view before the three cost bindings that pass it along as a
        // watcher.
        autoPrice = new UnitCostComputeWatcher(view);

        // The purchase price accepts 0, unlike the minimum of 10 on the selling price.
        customerDataWatcher.addEditText("totalPurchasePrice", R.id.etPurchasePrice, new MoneyRangeFieldValidator(0L,1000000000L),new CashDataFormatter(), autoPrice);
        customerDataWatcher.addEditText("markupRate", R.id.etMarkupRate, new DataLengthFieldValidator(1, false), autoPrice, creModel.getMarkupRate());
        customerDataWatcher.addEditText("openingQty", R.id.etUnitQuantity, new ValueRangeFieldValidator(1L, 9999999L), autoPrice);

        addNewProductItem = (Button)view.findViewById(R.id.addNewProductItem);
        addNewProductItem.setOnClickListener(this);

        saveItemForLater =(Button) view.findViewById(R.id.saveItemForLater);
        saveItemForLater.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(final View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.scanBarcodeButton:
                // forSupportFragment routes the scan result to this fragment's onActivityResult
                // instead of only the activity's.
                IntentIntegrator.forSupportFragment(BasicNewStockFormFragment.this).initiateScan();
                break;
            case R.id.attachImage12:
                // ACTION_PICK on the external images collection returns the chosen image as a
                // content URI in data.getData().
                intent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, IMAGE_PICKER_SELECT_BASIC);
                break;
            case R.id.cameraAttach12:
                dispatchTakePictureIntent();
                break;
            case R.id.addNewProductItem:
                // The edited model is saved as the default draft before validation, so an invalid
                // form still keeps what was typed.
                NewStockModel newStockModel = customerDataWatcher.getCurrentProfile();
                Log.v("newStockModel1", ""+ newStockModel);
                globalContext.saveDefaultNewStockModel(newStockModel);
                // An invalid page stops here with the validator's last reason, before the dialog
                // is shown.
                if(!customerDataWatcher.isPageValid())
                {
                    DroidSystemUtils.showToastSnack("Form fill error: "+customerDataWatcher.getLastValidationErrorReason(), view);
                    return;
                }

                // show loading spinner to show that we are loading the data
                dialog.show();
                Log.v("newStockModel2", ""+ newStockModel);

                // Switches, spinners and the computed cost are not bound fields, so they are
                // copied into the model here.
                Boolean neverExp = neverExpire.isChecked();
                Boolean taxable = taxableCheck.isChecked();
                String selectedUnitMeasure = "" + sUnitsMeasure.getSelectedItem();
                newStockModel.setNeverExpire(neverExp);
                newStockModel.setTaxable(taxable);
                newStockModel.setUnitOfMeasure(selectedUnitMeasure);
                // The "" prefix turns the unit cost and the spinner items into strings; a spinner
                // with no selection would give the text "null".
                newStockModel.setCostPrice(""+autoPrice.getUnitCostForSave());
                newStockModel.setShippingWeightScale(""+ shippingWeightUnit.getSelectedItem());
                newStockModel.setDimUnit(""+ shippingDimLengthUnit.getSelectedItem());

                //add in raw materia variables
                if(rawMaterials.isChecked())
                {
                    newStockModel.setStockType("RAW");
                } else {
                    newStockModel.setStockType("FINISHED_GOODS");
                }

                Log.v("newStockModel3", ""+ newStockModel);

                // add this item to a queue

                sqlkeep.persistEntityOrUpdateIfAvailable(NewStockModel.class,
                        newStockModel,new UniqueCacheProductQuery(),
                        new UniqueCacheUpdateQuery());

                // add incremental of category item if not available so we can observe
                Category newAddedCategory = new Category();
                // The model has just been upserted through its unique cache queries. Its category
                // is now stored too, with the lower-cased name as id, so "Shoes" and "shoes" both
                // map to the id "shoes".
                newAddedCategory.setName(newStockModel.getCategory());
                newAddedCategory.setCategoryId(newStockModel.getCategory().toLowerCase());

                sqlkeep.persistEntityOrUpdateIfAvailable(Category.class, newAddedCategory);

                // Reloading category names pushes the new category to the autocomplete observer
                // registered in onCreate.
                ViewModelProviders.of(getActivity()).get(AutoCompleteListViewModel.class).loadCategoryNamesExec();

                // Refetching returns the same activity-scoped instance. loadPendingNewStock
                // refreshes the pending stock it holds.
                listModel = ViewModelProviders.of(getActivity()).get(HomeReportFeedLoaderModel.class);

                // garantee that a new item was added, so this count can be added to dashboard
                listModel.loadPendingNewStock();

                // inform them the new item is being created in the background
                DroidSystemUtils.showToastSnack("Creating new stock item...You can continue",view);

                // The converter gets the store, the parent product and the model.
                // createProductPost runs only after the session fallback below, so the post is
                // built from the final session id.
                NewStockModelToCloudDataConverter transform = new NewStockModelToCloudDataConverter(sqlkeep, getActivity(), this.variantGroupItem, newStockModel);

                // A model that has no session id at this point gets a random UUID.
                if(newStockModel.getSessionId()==null)
                    newStockModel.setSessionId(CommonRandomUtil.getRandomUUID());

                InventoryProduct newProductModel = transform.createProductPost();

                // perform this off the main thread
                createNewQuickProduct(newProductModel, newStockModel);
                // The dialog stays up after this break until onSuccess, onFailure or the
                // ApiException path in createNewQuickProduct dismisses it.
                break;
            case R.id.ecommerceColor:
                    // Starting color shown by the picker wheel.
                    int initialColorBackground = 0xff33b5e5;
                    ColorPickerDialogBuilder.with(getContext())
                            .setTitle("Choose color theme for product")
                            .initialColor(initialColorBackground)
                            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                            .density(12)
                            .setOnColorSelectedListener(new OnColorSelectedListener() {
                                @Override
                                public void onColorSelected(int selectedColor) {
                                    // Each change while picking only logs and shows the hex value.
                                    // Nothing reaches the model until the positive button is
                                    // pressed.
                                    Log.v("COLORTAG",""+Integer.toHexString(selectedColor));
                                    DroidSystemUtils.showToastSnack(
                                            "onColorSelected: 0x" + Integer.toHexString(selectedColor), view);

                                }
                            })
                            .setPositiveButton("use color", new ColorPickerClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                    // view is the clicked color button, which takes the chosen
                                    // color as its background. The model stores
                                    // Integer.toHexString, so 0xff00ff00 becomes "ff00ff00", with
                                    // alpha and without a 0x prefix, while 0x000000ff gives just
                                    // "ff".
                                    view.setBackgroundColor(selectedColor);
                                    NewStockModel stockModelColor = customerDataWatcher.getCurrentProfile();
                                    stockModelColor.setColorProfile(Integer.toHexString(selectedColor));
                                }
                            })
                            .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .build()
                            .show();
            break;

            case R.id.saveItemForLater:

                // Same preparation as the add path, but nothing is sent to the API; the item only
                // waits in the local store.
                NewStockModel newStockModel2 = customerDataWatcher.getCurrentProfile();
                Log.v("newStockModel1", ""+ newStockModel2);
                globalContext.saveDefaultNewStockModel(newStockModel2);
                if(!customerDataWatcher.isPageValid())
                {
                    DroidSystemUtils.showToastSnack("Form fill error: "+customerDataWatcher.getLastValidationErrorReason(), view);
                    return;
                }

                dialog.show();
                Log.v("newStockModel2", ""+ newStockModel2);

                Boolean neverExp2 = neverExpire.isChecked();
                Boolean taxable2 = taxableCheck.isChecked();
                String selectedUnitMeasure2 = "" + sUnitsMeasure.getSelectedItem();
                newStockModel2.setNeverExpire(neverExp2);
                newStockModel2.setTaxable(taxable2);
                newStockModel2.setUnitOfMeasure(selectedUnitMeasure2);
                newStockModel2.setCostPrice(""+autoPrice.getUnitCostForSave());
                newStockModel2.setShippingWeightScale(""+ shippingWeightUnit.getSelectedItem());
                newStockModel2.setDimUnit(""+ shippingDimLengthUnit.getSelectedItem());
                //add in raw materia variables

                if(rawMaterials.isChecked())
                {
                    newStockModel2.setStockType("RAW");
                } else {
                    newStockModel2.setStockType("FINISHED_GOODS");
                }


                Log.v("newStockModel3", ""+ newStockModel2);

                // persist this object
                sqlkeep.persistEntityOrUpdateIfAvailable(NewStockModel.class,
                        newStockModel2,new UniqueCacheProductQuery(),
                        new UniqueCacheUpdateQuery());

                // add incremental of category item if not available so we can observe
                Category newAddedCategory2 = new Category();
                newAddedCategory2.setName(newStockModel2.getCategory());
                newAddedCategory2.setCategoryId(newStockModel2.getCategory().toLowerCase());

                sqlkeep.persistEntityOrUpdateIfAvailable(Category.class, newAddedCategory2);
                ViewModelProviders.of(getActivity()).get(AutoCompleteListViewModel.class).loadCategoryNamesExec();
                listModel = ViewModelProviders.of(getActivity()).get(HomeReportFeedLoaderModel.class);
                listModel.loadPendingNewStock();


                // inform them the new item is being created in the background
                DroidSystemUtils.showToastSnack("Creating new stock item...You can continue",view);

                //clear the model
                NewStockModel  fowardingTransaction = new NewStockModel();
                // A fresh model with a new transaction session and the current supplier replaces
                // the form, so the next item's photos get their own session.
                fowardingTransaction.newStockSession(globalContext.createNewTransactionId());
                fowardingTransaction.setSupplierId(currentSupplierId());
                customerDataWatcher.resetFields(fowardingTransaction);
                // The preview image and the photo count are reset by hand because they are not
                // bound to the model.
                Glide.with(getActivity()).load(R.drawable.image_placehoder).centerCrop().into(imageViewFullSized);
                imageNotifier.setText("0 images attached to item.");
                this.productName.requestFocus();
                // The dialog closes right away on this path because no network call follows.
                dialog.dismiss();
                // After this message, the saved-queue list model reloads with null arguments so
                // its list can show the new entry.
                DroidSystemUtils.showToastSnack("Successfully queued item for upload",view);

                // notify any observers if present
                ViewModelProviders.of(getActivity()).get(SavedForQueueStockListFragment.NewStockModelListModel.class).
                        loadData(null,null,null);
            break;

            default:
                break;
        }
    }

    /**
     * Stops with a toast when the device reports no camera of any kind, and silently when no app
     * handles ACTION_IMAGE_CAPTURE. Otherwise createCaptureURI records a file URI on the activity.
     * That URI is read back as EXTRA_OUTPUT so the camera writes the full image there, and
     * onActivityResult finds it again under REQUEST_TAKE_PHOTO_BASIC.
     */
    protected void dispatchTakePictureIntent() {

        // do we have a camera?
        if (!getActivity().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Toast.makeText(getActivity(), "This device does not have a camera.", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // This cast fails with ClassCastException when the fragment is hosted by any other
        // activity.
        QuickCreateStockActivity parentAct =(QuickCreateStockActivity) getActivity();

        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {

            // set the current capture URI
            Uri capturedImageURI = createCaptureURI();
            if(capturedImageURI!=null) // in the case we can't add one
            {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,  parentAct.getCapturedImageURI());
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO_BASIC);
            }

        }
    }

    /**
     * Absolute path of the last capture file, which is also copied to the activity.
     */
    private String imgPath;
    /**
     * Creates a timestamped cache file and wraps it in a FileProvider URI whose authority is the
     * package name plus ".provider", which must match the provider the app declares. Both the URI
     * and the path are then recorded on the host activity for onActivityResult and
     * addPhotoToGallery.
     */
    public Uri createCaptureURI()
    {
        File cameraFile = Utility.getDefaultAppCachedImageTimestampFile(getContext());
        Uri pictureURI = FileProvider.getUriForFile(getContext(), getActivity().getApplicationContext().getPackageName() + ".provider", cameraFile);
        imgPath = cameraFile.getAbsolutePath();

        QuickCreateStockActivity parentAct =(QuickCreateStockActivity) getActivity();
        parentAct.setCapturedImageURI(pictureURI);
        parentAct.setCurrentPhotoPath(imgPath);
        return pictureURI;
    }

    /**
     * Sends the product post with the default store's username and API token, passing this
     * fragment as the callback. Only an ApiException thrown while submitting is handled here: the
     * dialog closes and the cached model is updated with status Error through its unique update
     * query.
     */
    public void createNewQuickProduct(InventoryProduct newRandomProduct,  NewStockModel origNewStockModel) {

        StoreWrapper currentClient = MyApplication.getInstance().getDefStore();
        ProductsApi apiCall = new ProductsApi(currentClient.getUsername(), currentClient.getApi_token());
        try {
            Log.v("CREATE",currentClient.getStoreId());
            apiCall.productsSubmitPostAsync(currentClient.getStoreId(), currentClient.getApi_token(), newRandomProduct, this);

        } catch (ApiException e) {
            Log.v("CREATE","Error Creating",e);
            dialog.dismiss();
            origNewStockModel.setStatus("Error"); // mark this as an error
            sqlkeep.updateEntity(origNewStockModel, new UniqueCacheUpdateQuery()); // inform user of error
        }
    }

    /**
     * Decodes the image at pictureUri, scales it with scaleBitmapUp, and writes it under the
     * stocking session through StockerImagesUtils, returning a FileProvider URI for the new file.
     * If no file is produced, or reading fails with IOException, the caller gets an equal copy of
     * the original URI instead.
     */
    public Uri getCompressedUri(Uri pictureUri, String stockingSession)
    {

        Uri copyUri = Uri.parse(pictureUri.toString());

        Log.v("PICTURE2", copyUri.toString());
        // try-with-resources closes the input stream on every exit, including the early return.
        try (InputStream imageStream = getContext().getContentResolver().openInputStream(pictureUri)) {
            Bitmap bitmapImage = BitmapFactory.decodeStream(imageStream);
            bitmapImage = Utility.scaleBitmapUp(bitmapImage);
            File newCompressedFile = StockerImagesUtils.addPhotoURLToGalleryGetFile(getActivity(),bitmapImage,stockingSession);
            if (newCompressedFile != null) {

                Uri cameraUri = FileProvider.getUriForFile(getActivity(),
                        getActivity().getApplicationContext().getPackageName() + ".provider",newCompressedFile);
                return cameraUri;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return copyUri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Read before branching, so photos attach to the session of the model currently shown in
        // the form.
        NewStockModel creModel1 = customerDataWatcher.getCurrentProfile();
        //handle result of pick
        IntentResult result = null;

        // check scan result
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                String code = result.getContents();
                if (code != null) {
                    Log.v("Barcode:", ">>> " + code);
                    etbarcode.setText(code);
                }
            }
        }



        // Only successful picks are handled; a cancelled pick changes nothing.
        if (requestCode == IMAGE_PICKER_SELECT_BASIC && resultCode == Activity.RESULT_OK) {
            Uri imageUri = data.getData();
            Log.v("PICTURE", imageUri.toString() + " ");
            Uri compressedCameleon = getCompressedUri(imageUri, creModel1.getSessionId());
            //?Use this to actually persist and maintain URI to this item

            StockPhoto photoItem = new StockPhoto();
            // Each photo is a separate StockPhoto row tagged with the session, while the model
            // keeps only the latest path in cameraShootPath.
            photoItem.setPhotoPathUri(compressedCameleon.toString());
            photoItem.setSessionNo(creModel1.getSessionId());
            photoItem.setAddedDate(new Date());
            creModel1.setCameraShootPath(compressedCameleon.toString());


            sqlkeep.persistEntity(photoItem); // this should have a UUID ref

            Glide.with(this).load(compressedCameleon).centerCrop().into(imageViewFullSized);

            StockPhotoQueryParameter itemPhotos = new StockPhotoQueryParameter(creModel1);
            List<StockPhoto> totalPics = sqlkeep.searchItems(StockPhoto.class, itemPhotos);

            imageNotifier.setText(totalPics.size()+" images attached to item.");
        }

        // For the camera, data carries no image URI because EXTRA_OUTPUT was set. The file is
        // first announced to the media scanner, and its URI is then read back from the activity.
        if (requestCode == REQUEST_TAKE_PHOTO_BASIC && resultCode == Activity.RESULT_OK) {

            addPhotoToGallery();

            QuickCreateStockActivity parentAct =(QuickCreateStockActivity) getActivity();
            Uri capturedImageURI = parentAct.getCapturedImageURI();

            Uri compressedCameleon = getCompressedUri(capturedImageURI, creModel1.getSessionId());

            //?Use this to actually persist and maintain URI to this item

            StockPhoto photoItem = new StockPhoto();
            photoItem.setPhotoPathUri(compressedCameleon.toString());
            photoItem.setSessionNo(creModel1.getSessionId());
            photoItem.setAddedDate(new Date());
            creModel1.setCameraShootPath(compressedCameleon.toString());


            sqlkeep.persistEntity(photoItem); // this should have a UUID ref

            StockPhotoQueryParameter itemPhotos = new StockPhotoQueryParameter(creModel1);
            List<StockPhoto> totalPics = sqlkeep.searchItems(StockPhoto.class, itemPhotos);

            imageNotifier.setText(totalPics.size()+" images attached to item.");

            Glide.with(this).load(compressedCameleon).centerCrop().into(imageViewFullSized);

        }
    }

    /**
     * Broadcasts a media scan for the activity's current photo path so gallery apps index the
     * capture. It needs createCaptureURI to have set that path first.
     */
    protected void addPhotoToGallery() {

        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        QuickCreateStockActivity parentAct =(QuickCreateStockActivity) getActivity();

        File f = new File(parentAct.getCurrentPhotoPath());
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

        // UI work is posted with runOnUiThread. The local model keeps the status it was saved
        // with.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() { dialog.dismiss();
                DroidSystemUtils.showToastSnack("Failed to add last item...Connection or Server error. Please try again later",
                        addNewProductItem);
            }
        });
        Log.v("Unable to create", "" + statusCode, e);
    }

    /**
     * On success, result.getFields() is used as the key of the cached NewStockModel, and the
     * returned product is stored if not already present. When the model is found, its session's
     * photos get the new item id, and it is marked Completed and removed through the list model
     * before the form resets on the UI thread. A result that is not a success shows its message.
     */
    @Override
    public void onSuccess(final Result result, int statusCode, Map<String, List<String>> responseHeaders) {

        // we indicate a success
        if(result.getSuccess())
        {
            Log.v("NEW PRODUCT", ""+result.getData().getProductInfoResult());

            final Product newProduct = result.getData().getProductInfoResult();

            //set this into a cache query,
            String typeGenId = result.getFields();
            Log.v("NEW PRODUCT", ""+typeGenId);

            // update the product status
            final NewStockModel nsmodel = sqlkeep.loadSingleItem(NewStockModel.class,new UniqueCacheProductQuery.ById(typeGenId));
            // The product is stored whether or not the cached model is found.
            sqlkeep.persistEntityIfNotAvailable(Product.class, newProduct, new UniqueProductQuery());

            // load the stock
            if(nsmodel!=null) {

                StockPhotoQueryParameter itemParaForSession = new StockPhotoQueryParameter(nsmodel);
                // update this new item pathses
                List<StockPhoto> photoImages = sqlkeep.searchItems(StockPhoto.class, itemParaForSession);
                // Every photo matched by the model's session query gets the server's item id,
                // linking the local images to the created product.
                for (StockPhoto getPathData : photoImages) {
                    getPathData.setItemId(newProduct.getItemId());
                    sqlkeep.updateEntity(getPathData, itemParaForSession);
                }


                // The status is set on the object that is then handed to deleteNewStockModel.
                nsmodel.setStatus("Completed");
                listModel.deleteNewStockModel(nsmodel);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The next entry starts from a fresh cached model keeping only the
                        // category and the form's supplier.
                        NewStockModel fowardingTransaction = globalContext.createNewStockCacheModel();
                        // preserve Category
                        fowardingTransaction.setCategory(nsmodel.getCategory());
                        // user always has to pass in USERNAME
                        fowardingTransaction.setSupplierId(currentSupplierId());

                        //?this is visible an resets the form within this context...
                        customerDataWatcher.resetFields(fowardingTransaction);
                        // Re-adds the selling price binding after the reset, with the same range
                        // and formatter as in onChanged.
                        customerDataWatcher.addEditText("shelfPrice", R.id.etSellingPrice, new MoneyRangeFieldValidator(10L, 1000000000L), new CashDataFormatter());

                        dialog.dismiss();
                        Glide.with(getActivity()).load(R.drawable.image_placehoder).centerCrop().into(imageViewFullSized);
                        imageNotifier.setText("0 images attached to item.");

                        // Hands the created product to the home model after the form is cleared.
                        listModel.addNewlyAddedProduct(newProduct);
                        productName.requestFocus();
                        DroidSystemUtils.showToastSnack("Successfully added new item",
                              addNewProductItem);
                    }
                });
            } else {
                // With no matching cached model, only the dialog closes; the form keeps its values
                // and no success message is shown.
                getActivity().runOnUiThread(() -> dialog.dismiss());
            }

        } else {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    DroidSystemUtils.showToastSnack("Error Adding New Item: "+result.getMessage(),addNewProductItem);
                }
            });
        }

    }


    /**
     * Each emission replaces the adapter with a new one over the latest list; an empty list leaves
     * the field without suggestions.
     */
    public void observedCategoryData(List<String> loadedTables ) {

        // Update the UI.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (getContext(), android.R.layout.simple_dropdown_item_1line, loadedTables);
        categoryName.setAdapter(adapter);

    }

    /**
     * Same pattern as the category list, for product names.
     */
    public void observedProductData(List<String> loadedTables ) {

        // Update the UI.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (getContext(), android.R.layout.simple_dropdown_item_1line, loadedTables);
        productName.setAdapter(adapter);

    }

    /**
     * Same pattern, for product color names.
     */
    public void observedProductColorData(List<String> loadedTables ) {

        // Update the UI.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (getContext(), android.R.layout.simple_dropdown_item_1line, loadedTables);
        productColorName.setAdapter(adapter);

    }

    /**
     * Same pattern, for product size names.
     */
    public void observedProductSizeData(List<String> loadedTables ) {

        // Update the UI.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (getContext(), android.R.layout.simple_dropdown_item_1line, loadedTables);
        productSizeName.setAdapter(adapter);

    }

    @Override
    public void updateFields() {

    }

    @Override
    public boolean isValidForm() {
        // Until onCreateView creates the watcher, the form counts as invalid.
        if(this.customerDataWatcher==null)
            return false;
        return customerDataWatcher.isPageValid();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Resets only the photo preview, the count text and the unit spinner; bound fields are reset
     * through customerDataWatcher.resetFields instead.
     */
    @Override
    public void resetFields() {
        Glide.with(this).load(R.drawable.image_placehoder).centerCrop().into(imageViewFullSized);
        imageNotifier.setText("0 images attached to item.");
        this.sUnitsMeasure.setSelection(0);
    }
}
