/*
 * Shows the basic stock-entry page and keeps it in step with the model supplied by the hosting
 * OnNewStockAddedListener. onCreateView seeds a unit-of-measure spinner and the never-expire and
 * taxable checkboxes from that model, and their callbacks write changes back to the listener's
 * current model. It also registers each text field with a ModelDataValidatorImpl, together with
 * its validator and, for money fields, a CashDataFormatter. The nested UnitCostComputeWatcher
 * watches the purchase-price, markup and quantity fields and, whenever all three are filled,
 * derives a unit cost for the model and a rounded selling price for the selling-price field.
 * onActivityCreated then subscribes to activity-scoped ViewModels for autocomplete suggestions and
 * for the edit model, whose emissions reset the form.
 */
package com.daldevex.storeharmony.stocker.inventory.stockin;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.inventory.callbacks.OnNewStockAddedListener;
import com.daldevex.storeharmony.stocker.inventory.models.AutoCompleteListViewModel;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;
import com.daldevex.storeharmony.stocker.inventory.models.PendingStockListViewModel;
import com.daldevex.storeharmony.stocker.validators.CashDataFormatter;
import com.daldevex.storeharmony.stocker.validators.DataLengthFieldValidator;
import com.daldevex.storeharmony.stocker.validators.DateFormatInputValidator;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;
import com.daldevex.storeharmony.stocker.validators.MoneyRangeFieldValidator;
import com.daldevex.storeharmony.stocker.validators.MoneyRangeLinkedFieldValidator;
import com.daldevex.storeharmony.stocker.validators.ValueRangeFieldValidator;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AddStockBasicInfoFormFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AddStockBasicInfoFormFragment extends BaseStockInFragment implements Observer<NewStockModel> {
    /**
     * Argument keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set in onCreateView; onChanged and resetFields move it back to the first unit.
     */
    private Spinner sUnitsMeasure;
    private String mParam1;
    private String mParam2;
    private AutoCompleteTextView categoryName;
    private AutoCompleteTextView productName;
    /**
     * Null until onCreateView runs; isValidForm checks for that, while onChanged and resetFields
     * assume the view already exists.
     */
    private ModelDataValidatorImpl<NewStockModel> customerDataWatcher;
    private HarmonyGlobalContext globalContext;

    private OnNewStockAddedListener mListener;

    public AddStockBasicInfoFormFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AddStockBasicInfoFormFragment.
     */
    public static AddStockBasicInfoFormFragment newInstance(String param1, String param2) {
        // The parameters go into the arguments Bundle so the framework can restore them when it
        // recreates the fragment through the empty constructor.
        AddStockBasicInfoFormFragment fragment = new AddStockBasicInfoFormFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    /**
     * Static, so it holds no reference to the fragment: it takes the four EditTexts from the view
     * passed in and reaches the model only through the listener given to it.
     */
    private static final  class UnitCostComputeWatcher implements TextWatcher{

        private final EditText totalPurchaseField;
        private final EditText unitSellingField;
        private final EditText markupField;
        private final EditText qtyField;
        private OnNewStockAddedListener listener;

        public UnitCostComputeWatcher(View view, OnNewStockAddedListener listener) {
           this.totalPurchaseField =  (EditText) view.findViewById(R.id.etPurchasePrice);
           this.unitSellingField =  (EditText) view.findViewById(R.id.etSellingPrice);
           this.markupField =  (EditText) view.findViewById(R.id.etMarkupRate);
           this.qtyField =  (EditText) view.findViewById(R.id.etUnitQuantity);
           this.listener = listener;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Runs after every edit to any field it is attached to. It returns early until quantity,
         * markup and purchase price all have text, so partial input never overwrites the selling
         * price.
         */
        @Override
        public void afterTextChanged(Editable s) {
             try {
                 String totalPurchaseString = totalPurchaseField.getText().toString();
                 String qtyString = qtyField.getText().toString();
                 String markupString = markupField.getText().toString();

                 if (qtyString.isEmpty()) {
                    return;
                }
                if (markupString.isEmpty()) {
                   return;
                }
                if (totalPurchaseString.isEmpty()) {
                    return;
                }
                 System.out.println("Purchase: "+totalPurchaseString);
                 // Removes dollar signs, commas and dots, then the CommonUtils.NAIRA character
                 // with commas and dots again, and hands the rest to convertStringToKoboLong.
                 totalPurchaseString = totalPurchaseString.replaceAll("[$,.]","").replaceAll("["+CommonUtils.NAIRA+",.]","");;
                 Long totalPurchasePrice = CommonUtils.convertStringToKoboLong(totalPurchaseString);

                System.out.println("Purchase: "+totalPurchasePrice);
                // Float.parseFloat and Double.parseDouble throw NumberFormatException on text such
                // as a lone minus sign; the catch below prints it and leaves the selling price as
                // it was.
                Float markUpRate = Float.parseFloat(markupString);
                System.out.println("markupRate: "+markUpRate);

                Double quantity = Double.parseDouble(qtyString);
                System.out.println("qty: "+quantity);


                Long unitCostPrice = CommonMathsCalc.divideAsLong(totalPurchasePrice,quantity);
                System.out.println("unitCost: "+unitCostPrice);

               // unitCostPrice / 100 is integer division, so the remainder is dropped: a unit cost
               // of 12345 is stored as "123".
               listener.getCurrentModel().setCostPrice("" + unitCostPrice/100);

                 Long unitSellPrice = CommonMathsCalc.calculateSellPriceFromAverageMarkup(unitCostPrice, markUpRate);

                 // The sell price is also divided by 100 with truncation before going to
                 // roundUpPriceFigureMore2 with 1000, and the rounded value, not the exact one, is
                 // written to the selling-price field.
                 Long roundedUpUnitSell = CommonMathsCalc.roundUpPriceFigureMore2(Long.valueOf(unitSellPrice/100), 1000);

                 System.out.println("roundedUpUnitSell: "+roundedUpUnitSell);
                 unitSellingField.setText("" + roundedUpUnitSell);
             }catch (Exception e){
                 // Any exception in the computation is printed and swallowed, so an unparsable
                 // keystroke leaves the form unchanged instead of crashing it.
                 e.printStackTrace();
             }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both ViewModels are scoped to the activity, so suggestion lists and the edit model are
        // shared with that activity's other fragments. Observing with the view lifecycle owner
        // ties each subscription to this view, which onCreateView has already built, so
        // categoryName, productName and customerDataWatcher are set when the first values arrive.
        final AutoCompleteListViewModel viewModel =
                ViewModelProviders.of(getActivity()).get(AutoCompleteListViewModel.class);
        viewModel.getCategoryNames().observe(getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged( List<String> categoryNames) {
                observedCategoryData(categoryNames);
            }
        });
        viewModel.getProductNames().observe(getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged( List<String> productNames) {
                observedProductData(productNames);
            }
        });
        final PendingStockListViewModel viewModel2 =
                ViewModelProviders.of(getActivity()).get(PendingStockListViewModel.class);
        viewModel2.getCurrrentEditModel().observe(getViewLifecycleOwner(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_basic_add_stock_form, container, false);
        globalContext = new HarmonyGlobalContext(getActivity());
        // mListener comes from onAttach, which runs first; nsmodel only seeds the initial spinner
        // and checkbox states and the validator.
        final NewStockModel nsmodel = mListener.getCurrentModel();
        Log.v("TEXTOLOP", ""+nsmodel);
        customerDataWatcher = new ModelDataValidatorImpl<>(nsmodel, view, container);
          sUnitsMeasure = view.findViewById(R.id.sUnitsMeasure);
          // Spinner positions match indexes in this array, which onItemSelected relies on to look
          // up the chosen unit.
          final String[] measureUnits =  getResources().getStringArray(R.array.unitMeasures);
          ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_dropdown_item, measureUnits);
        sUnitsMeasure.setAdapter(adapter);
        // Like the checkbox listeners, this writes into the listener's model at selection time,
        // not the nsmodel captured here.
        sUnitsMeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected = measureUnits[position];
                Log.v("DB", "Setting..."+selected);
                mListener.getCurrentModel().setUnitOfMeasure(selected);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A model with no unit keeps the spinner's default first entry; otherwise the saved unit's
        // position in the adapter is selected.
        if(nsmodel.getUnitOfMeasure() != null){
            int spinnerPosition = adapter.getPosition(nsmodel.getUnitOfMeasure());
            sUnitsMeasure.setSelection(spinnerPosition);
        }
        final EditText expireDate = view.findViewById(R.id.etExpireDate);
        CheckBox neverExpireCheck = view.findViewById(R.id.neverExpireCheck);
        neverExpireCheck.setChecked(nsmodel.getNeverExpire());
        neverExpireCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checking never-expire also fills the expiry field with a fixed date, and
                // unchecking empties it, so the expiry text follows the flag.
                if(isChecked){
                    mListener.getCurrentModel().setNeverExpire(true);
                    expireDate.setText("01/01/2099");
                }else{
                    mListener.getCurrentModel().setNeverExpire(false);
                    expireDate.setText("");
                }

            }
        });

        CheckBox taxableCheck = view.findViewById(R.id.taxableCheck);
        taxableCheck.setChecked(nsmodel.getTaxable());
        taxableCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
                    mListener.getCurrentModel().setTaxable(true);

                }else{
                    mListener.getCurrentModel().setTaxable(false);

                }

            }
        });

        // Kept as fields so the suggestion observers can attach new adapters to them later.
        categoryName = view.findViewById(R.id.etCategory);
        productName = (AutoCompleteTextView) view.findViewById(R.id.etProductName);


        // Each field is registered under a key with its validator. The extra arguments differ by
        // field: money fields get a CashDataFormatter, the selling price also gets the bulk-price
        // EditText, and the bulk price is checked against the selling-price EditText in MORE mode.
        customerDataWatcher.addEditText("category", R.id.etCategory,
                new DataLengthFieldValidator(2));
        customerDataWatcher.addEditText("productTitle", R.id.etProductName,
                new DataLengthFieldValidator(2));

        // The selling price and the total purchase price use the same money range, 10 to
        // 1000000000.
        customerDataWatcher.addEditText("shelfPrice", R.id.etSellingPrice,
                new MoneyRangeFieldValidator(Long.valueOf(10), Long.valueOf(1000000000))
                , new CashDataFormatter() , (EditText) view.findViewById(R.id.etBulkPrice));

        customerDataWatcher.addEditText("bulkQty", R.id.etBulkQuantity,
                new ValueRangeFieldValidator(Long.valueOf(1)));

        customerDataWatcher.addEditText("bulkPrice", R.id.etBulkPrice,
                new MoneyRangeLinkedFieldValidator(MoneyRangeLinkedFieldValidator.ValidatorLinkMode.MORE, (EditText) view.findViewById(R.id.etSellingPrice))
                , new CashDataFormatter());

        customerDataWatcher.addEditText("expireDate", R.id.etExpireDate,
                   new DateFormatInputValidator());

          // One watcher instance serves three fields, so a change to the purchase price, markup or
          // quantity recomputes both cost and selling price.
          TextWatcher watcher = new UnitCostComputeWatcher(view, mListener);

           customerDataWatcher.addEditText("totalPurchasePrice", R.id.etPurchasePrice,
                   new MoneyRangeFieldValidator(Long.valueOf(10), Long.valueOf(1000000000))
                , new CashDataFormatter(), watcher );

        customerDataWatcher.addEditText("markupRate", R.id.etMarkupRate,
                new DataLengthFieldValidator(2), watcher);

        // The range passed for opening quantity is 1 to 9999999; the same field supplies the
        // divisor used in UnitCostComputeWatcher.
        customerDataWatcher.addEditText("openingQty", R.id.etUnitQuantity,
                new ValueRangeFieldValidator(Long.valueOf(1), Long.valueOf(9999999)), watcher);
             return view;

    }

    @Override
    public void onChanged(NewStockModel newStockModel) {
      // The emitted model is ignored: the spinner returns to its first unit and the fields are
      // refilled from the listener's current model.
      sUnitsMeasure.setSelection(0);
        customerDataWatcher.resetFields(mListener.getCurrentModel());
    }

    public void observedCategoryData(List<String> categoryNames) {
        // Each emission builds a new adapter, replacing the whole suggestion list rather than
        // updating the previous one.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, categoryNames);
        categoryName.setAdapter(adapter);
    }
    public void observedProductData(List<String> productNames) {
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, productNames);
        productName.setAdapter(adapter);
    }


    @Override
    public boolean isValidForm() {
         // Returns false if asked before the view exists, since the validator is created only in
         // onCreateView.
         if(customerDataWatcher == null){
             return false;
         }else{
             return customerDataWatcher.isPageValid();
         }

    }

    @Override
    public void resetFields() {
        // Performs the same reset as onChanged, for callers that clear the form directly.
        sUnitsMeasure.setSelection(0);
        customerDataWatcher.resetFields(mListener.getCurrentModel());
    }

    @Override
    public void updateFields() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnNewStockAddedListener fails here with a
        // RuntimeException, before onCreateView can read the model from it.
        if (context instanceof OnNewStockAddedListener) {
            mListener = (OnNewStockAddedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment stops referring to the activity once detached.
        mListener = null;
    }



}
