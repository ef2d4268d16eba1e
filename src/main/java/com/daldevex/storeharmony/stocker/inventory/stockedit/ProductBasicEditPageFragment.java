/*
 * Shows an edit form for one product, which arrives through the fragment arguments, and keeps a
 * StockEditModel in step with the form. onCreateView builds the model from the product and binds
 * each input to a ModelDataValidatorImpl with its own validator. It also starts an asynchronous
 * detail fetch that refills the model and the form, and hands the model to an AuditProductCallback
 * on the update button. onActivityCreated then feeds activity-scoped autocomplete name lists into
 * four text fields. The host must implement IProductUpdateListener, which onAttach checks, because
 * that listener is passed to the update callback.
 */
package com.daldevex.storeharmony.stocker.inventory.stockedit;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.ProductDetail;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.inventory.callbacks.AuditProductCallback;
import com.daldevex.storeharmony.stocker.inventory.callbacks.IProductUpdateListener;
import com.daldevex.storeharmony.stocker.inventory.models.AutoCompleteListViewModel;
import com.daldevex.storeharmony.stocker.inventory.models.StockEditModel;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.validators.CashDataFormatter;
import com.daldevex.storeharmony.stocker.validators.DataLengthFieldValidator;
import com.daldevex.storeharmony.stocker.validators.DateFormatInputValidator;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;
import com.daldevex.storeharmony.stocker.validators.MoneyRangeFieldValidator;
import com.daldevex.storeharmony.stocker.validators.MoneyRangeLinkedFieldValidator;
import com.daldevex.storeharmony.stocker.validators.ValueRangeFieldValidator;

import java.util.List;
import java.util.Map;

public class ProductBasicEditPageFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Product under edit. It comes only from the arguments set by newInstance and must be non-null
     * by onCreateView, which reads it straight away.
     */
    private Product product;
    private ProgressBar productLoadinProgress;
    private TextView mEmptyTextView;
    /**
     * Set in onAttach, which runs before onCreateView, so it is already non-null when handed to
     * the update callback.
     */
    private IProductUpdateListener mListener;
    private AutoCompleteTextView categoryName,productName, productColorName, productSizeName;
    /**
     * Working copy edited by the inputs, the unit spinner, the checkboxes and the async detail
     * fetch. The same instance goes to the validator and to the update callback.
     */
    private StockEditModel nsmodel;
    private HarmonyGlobalContext globalContext;
    private Spinner sUnitsMeasure;
    private Spinner shippingWeghtUnit;
    private Spinner shippingDimLengthUnit;
    /**
     * Binds input views to nsmodel. resetFields is called with the refreshed model once the detail
     * fetch succeeds.
     */
    private ModelDataValidatorImpl<StockEditModel> customerDataWatcher;
    private View parentView;

    /**
     * Packs the product into the arguments Bundle under the key "product" as a Serializable, so it
     * comes back through onCreate even after the fragment is recreated.
     */
    public static ProductBasicEditPageFragment newInstance(Product param1) {
        ProductBasicEditPageFragment fragment = new ProductBasicEditPageFragment();
        Bundle args = new Bundle();
        args.putSerializable("product", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, product stays null and onCreateView cannot read it, so the fragment
        // has to be created through newInstance.
        if (getArguments() != null) {
             product= (Product) getArguments().getSerializable("product");
        }
    }

    /**
     * Runs after onCreateView, so the autocomplete fields the observers fill are already bound.
     * The view model is scoped to the activity, so its name lists are shared across that activity,
     * while observation ends with this fragment's view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AutoCompleteListViewModel model = ViewModelProviders.of(getActivity()).get(AutoCompleteListViewModel.class);
        // LiveData delivers the current list at once if one is set, then every later change, on
        // the main thread.
        model.getCategoryNames().observe(getViewLifecycleOwner(), s ->observedCategoryData(s));
        model.getProductNames().observe(getViewLifecycleOwner(), productNames ->observedProductData(productNames));
        model.getProductColorsNames().observe(getViewLifecycleOwner(), productNames ->observedProductColorData(productNames));
        model.getProductSizesNames().observe(getViewLifecycleOwner(), productNames ->observedProductSizeData(productNames));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_edit_product_view, container, false);
        parentView=inflate;
        globalContext=new HarmonyGlobalContext(getActivity());

        // The model is built from the product and tagged with the update_info flag name. The same
        // flag value is given to AuditProductCallback below.
        nsmodel=new StockEditModel(product, ProductUpdateFlag.update_info.name());

        // productBarcode
        TextView textView = inflate.findViewById(R.id.productBarcode);
        textView.setText(product.getItemBarcode());

        EditText remarks=inflate.findViewById(R.id.etRemarks);
        remarks.setText(product.getAboutItem());

        // When onSuccess runs on a background thread, runOnUiThread queues resetFields behind this
        // method. In that case resetFields sees every field registered further down.
        customerDataWatcher = new ModelDataValidatorImpl<>(nsmodel, inflate, container);

        StoreWrapper storeWrapper = MyApplication.getInstance().getDefStore();
        // Credentials and store id come from the default store held by MyApplication.
        ProductsApi api=new ProductsApi(storeWrapper.getUsername(),storeWrapper.getApi_token());

        try {
            // Fetches the full product detail by store id and item id without blocking view
            // creation. Meanwhile the form holds whatever StockEditModel took from the product.
            api.productsItemidGetAsync(storeWrapper.getStoreId(), product.getItemId(), null, new SimpleApiCallback<Result>() {
                @Override
                public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                    // A result flagged as unsuccessful is only logged, and the model stays as it
                    // was built from the product.
                    if (result.getSuccess()){
                        ProductDetail productDetailResult = result.getData().getProductDetailResult();
                        Log.v("FOUND_DETAILS",""+productDetailResult);
                        // Numbers become strings by concatenation. For example, a weight of 1500
                        // becomes "1500", and the scale is fixed to "mg" to go with
                        // getWeightMilligram.
                        nsmodel.setCategory(productDetailResult.getTopCategory());
                        nsmodel.setDimHeight(""+productDetailResult.getItemHeight());
                        nsmodel.setDimLength(""+productDetailResult.getItemLength());
                        nsmodel.setShippingWeight(""+productDetailResult.getWeightMilligram());
                        nsmodel.setShippingWeightScale("mg");
                        nsmodel.setDimWidth(""+productDetailResult.getItemWidth());
                        nsmodel.setDimUnit(productDetailResult.getDimUnit());
                        final android.app.Activity activity = getActivity();
                        // A detached fragment has no activity. In that case the model keeps the
                        // new values, but the views are not refreshed.
                        if (activity == null) {
                            return;
                        }
                        // View changes must happen on the main thread, and this callback may not
                        // be running there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                customerDataWatcher.resetFields(nsmodel);
                            }
                        });
                    }else {
                        Log.v("FOUND_DETAILS","Not Found");
                    }
                }
            });
        }catch (Exception e){
            Log.v("FOUND_DETAILS","Not Found",e);
        }

        sUnitsMeasure = inflate.findViewById(R.id.sUnitsMeasure);
        final String[] unitMeasureAll = getResources().getStringArray(R.array.unitMeasures);
        final ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, unitMeasureAll);
        sUnitsMeasure.setAdapter(adapter1);
        // Each selection writes the chosen array entry into the model's unit of measure.
        sUnitsMeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String selectedItem = unitMeasureAll[pos];
                Log.v("DB","Setting..."+selectedItem);
                nsmodel.setUnitOfMeasure(selectedItem);
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // The stored unit is selected only when one exists. A Spinner also reports its initial
        // selection to the listener after layout, so with no stored unit the first array entry is
        // written to the model.
        if (nsmodel.getUnitOfMeasure()!=null) {
            int spinnerPosition4 = adapter1.getPosition(nsmodel.getUnitOfMeasure());
            sUnitsMeasure.setSelection(spinnerPosition4);
        }


        shippingWeghtUnit = inflate.findViewById(R.id.shippingWeghtUnit);
        shippingDimLengthUnit = inflate.findViewById(R.id.shippingDimLengthUnit);

        final String[] shipWeghtUnit = getResources().getStringArray(R.array.shipWeight);
        final ArrayAdapter<String> shipWeightAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, shipWeghtUnit);
        shippingWeghtUnit.setAdapter(shipWeightAdapter);
        // These two listeners keep no state, so the chosen weight and dimension units stay in the
        // views and are not copied into nsmodel here.
        shippingWeghtUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Both unit spinners start on their first entry, whatever the model holds.
        shippingWeghtUnit.setSelection(0);

        final String[] shipDimUnit = getResources().getStringArray(R.array.shipDimUnit);
        final ArrayAdapter<String> shipWeightDimAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, shipDimUnit);
        shippingDimLengthUnit.setAdapter(shipWeightDimAdapter);
        shippingDimLengthUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        shippingDimLengthUnit.setSelection(0);


        //Monitor expire
        EditText etExpireDate=inflate.findViewById(R.id.etExpireDate);

        CheckBox neverExpires=inflate.findViewById(R.id.neverExpireCheck);
        // setChecked runs before the listener is attached, so restoring the stored state does not
        // rewrite the expiry field.
        neverExpires.setChecked(nsmodel.getNeverExpires());
        neverExpires.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    nsmodel.setNeverExpires(true);
                    // The date is in the yyyy-MM-dd form that the expireDate validator below is
                    // set up with. Unchecking the box clears the field instead.
                    etExpireDate.setText("2099-01-01");
                }else {
                    nsmodel.setNeverExpires(false);
                    etExpireDate.setText("");
                }
            }
        });

        CheckBox taxableCheck=inflate.findViewById(R.id.taxableCheck);
        // Same order as above: the stored state is restored first and the listener attached after,
        // so the initial state triggers no write.
        taxableCheck.setChecked(nsmodel.getTaxable());
        taxableCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    nsmodel.setTaxable(true);
                }else {
                    nsmodel.setTaxable(false);
                }
            }
        });

        // Kept in fields because the LiveData observers registered in onActivityCreated attach
        // adapters to them.
        categoryName=inflate.findViewById(R.id.etCategory);
        productName=inflate.findViewById(R.id.etProductName);
        productColorName=inflate.findViewById(R.id.etProductColor);
        productSizeName=inflate.findViewById(R.id.etProductSize);


        // Each call ties a key to a view id and a validator. The numeric pairs, 10 to 1000000000
        // for the two prices and 1 to 9999999 for bulk quantity, go to the range validators.
        customerDataWatcher.addEditText("category",R.id.etCategory, new DataLengthFieldValidator(2));
        customerDataWatcher.addEditText("remarks",R.id.etRemarks, new DataLengthFieldValidator(2));
        customerDataWatcher.addEditText("productTitle", R.id.etProductName, new DataLengthFieldValidator(2));
        // Shelf price also receives the bulk price field, while bulkPrice below is validated
        // against the selling price field in MORE mode. Each of the two inputs is therefore tied
        // to the other.
        customerDataWatcher.addEditText("shelfPrice",R.id.etSellingPrice, new MoneyRangeFieldValidator(10L,1000000000L), new CashDataFormatter(),(EditText) inflate.findViewById(R.id.etBulkPrice));
        customerDataWatcher.addEditText("styleCategory", R.id.etProductColor, new DataLengthFieldValidator(2, false));
        customerDataWatcher.addEditText("sizeCategory", R.id.etProductSize, new DataLengthFieldValidator(2, false));
        customerDataWatcher.addEditText("shippingWeight", R.id.etShippingWeight, new DataLengthFieldValidator(1, false));
        customerDataWatcher.addEditText("dimHeight", R.id.etShippingDimHeight, new DataLengthFieldValidator(1, false));
        customerDataWatcher.addEditText("dimLength", R.id.etShippingDimLength, new DataLengthFieldValidator(1, false));
        customerDataWatcher.addEditText("dimWidth", R.id.etShippingDimWidth, new DataLengthFieldValidator(1, false));
        customerDataWatcher.addEditText("costPrice", R.id.etCostPrice, new MoneyRangeFieldValidator(10L,1000000000L), new CashDataFormatter());
        customerDataWatcher.addEditText("qtyPerBulk", R.id.etBulkQuantity, new ValueRangeFieldValidator(1L,9999999L));
        customerDataWatcher.addEditText("bulkPrice", R.id.etBulkPrice, new MoneyRangeLinkedFieldValidator(MoneyRangeLinkedFieldValidator.ValidatorLinkMode.MORE, inflate.findViewById(R.id.etSellingPrice)), new CashDataFormatter());
        // This pattern matches the 2099-01-01 text written by the never-expires checkbox.
        customerDataWatcher.addEditText("expireDate", R.id.etExpireDate, new DateFormatInputValidator("yyyy-MM-dd"));


        customerDataWatcher.addEditText("shippingWeight",R.id.etShippingWeight,new DataLengthFieldValidator(1,false));

        Button updateItemButton=inflate.findViewById(R.id.updateItemButton);
        // Clicks go to AuditProductCallback with the shared model, the original product, the host
        // listener and the update_info flag. This fragment's onClick plays no part.
        updateItemButton.setOnClickListener(new AuditProductCallback(globalContext, inflate, mListener,product,nsmodel, ProductUpdateFlag.update_info));

        return inflate;
    }


    /**
     * Each observer replaces the field's adapter with a new one built over the latest list, so an
     * empty list leaves the field with no suggestions.
     */
    public void observedCategoryData(List<String> productData){
        ArrayAdapter<String> adapter= new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, productData);
        categoryName.setAdapter(adapter);
    }

    public void observedProductData(List<String> productData){
        ArrayAdapter<String> adapter= new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, productData);
        productName.setAdapter(adapter);
    }

    public void observedProductColorData(List<String> productData){
        ArrayAdapter<String> adapter= new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, productData);
        productColorName.setAdapter(adapter);
    }

    public void observedProductSizeData(List<String> productData){
        ArrayAdapter<String> adapter= new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, productData);
        productSizeName.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement IProductUpdateListener fails at attach time, before any
        // view exists, rather than when the update button is pressed.
        if (context instanceof IProductUpdateListener) {
            mListener = (IProductUpdateListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement IProductUpdateListener");
        }
    }


    /**
     * Does nothing. The only button set up in this fragment uses AuditProductCallback as its
     * listener.
     */
    @Override
    public void onClick(View view) {

    }
}
