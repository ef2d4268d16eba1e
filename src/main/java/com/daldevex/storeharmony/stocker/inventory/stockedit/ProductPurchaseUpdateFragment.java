/*
 * Records a new purchased batch for an existing product in a dialog. onCreateView builds a
 * StockEditModel flagged update_add_new_batch and binds each form field to a model property
 * through ModelDataValidatorImpl, with one validator per field. The nested UnitCostComputeWatcher
 * follows the purchase price, markup and quantity fields and writes a suggested, rounded-up
 * selling price. When the update button is pressed, onClick checks the whole page, copies the
 * checkbox states and a freshly computed unit cost into the model, and then passes submission to
 * AuditProductCallback. The host activity must implement IProductUpdateListener, or onAttach
 * throws.
 */
package com.daldevex.storeharmony.stocker.inventory.stockedit;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.inventory.callbacks.AuditProductCallback;
import com.daldevex.storeharmony.stocker.inventory.callbacks.IProductUpdateListener;
import com.daldevex.storeharmony.stocker.inventory.models.StockEditModel;
import com.daldevex.storeharmony.stocker.validators.CashDataFormatter;
import com.daldevex.storeharmony.stocker.validators.DataLengthFieldValidator;
import com.daldevex.storeharmony.stocker.validators.DateFormatInputValidator;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;
import com.daldevex.storeharmony.stocker.validators.MoneyRangeFieldValidator;
import com.daldevex.storeharmony.stocker.validators.MoneyRangeLinkedFieldValidator;
import com.daldevex.storeharmony.stocker.validators.ValueRangeFieldValidator;

/**
 * Handles its own button click so that it can validate the page and fill in derived values before
 * handing off to AuditProductCallback.
 */
public class ProductPurchaseUpdateFragment extends DialogFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Comes from the fragment arguments under the "product" key and stays null if the fragment was
     * created without newInstance.
     */
    private Product product;

    private ModelDataValidatorImpl customerDataWatcher;
    /**
     * Shared by three fields, so a change to any of them recomputes the price; onClick also asks
     * it for the unit cost to save.
     */
    private UnitCostComputeWatcher autoPrice ;

    private IProductUpdateListener mListener;
    /**
     * Created in onCreateView, so each new view gets a fresh model that the validators and the
     * checkbox listeners write into.
     */
    private StockEditModel nsmodel;
    private HarmonyGlobalContext globalContext;
    private View parentView;

    /**
     * Kept as fields because onClick reads their checked state again at submit time.
     */
    private CheckBox neverExpire;
    private CheckBox taxableCheck;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ProductPurchaseUpdateFragment.
     */
    public static ProductPurchaseUpdateFragment newInstance(Product product) {
        ProductPurchaseUpdateFragment fragment = new ProductPurchaseUpdateFragment();
        Bundle args = new Bundle();
        // The key must match the one onCreate reads, or product stays null.
        args.putSerializable("product", product);
        fragment.setArguments(args);
        return fragment;
    }

    public ProductPurchaseUpdateFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            product = (Product)getArguments().getSerializable("product");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_product_purchase_update, container, false);
        parentView = view;
        globalContext = new HarmonyGlobalContext(getActivity());

        // The flag given to the model here must match the one passed to AuditProductCallback in
        // onClick, since both describe the same new-batch operation.
        nsmodel =  new StockEditModel(product, ProductUpdateFlag.update_add_new_batch.name());
        customerDataWatcher = new ModelDataValidatorImpl(nsmodel, view, container);

        User standardUser = globalContext.getStandardUser();
        // The supplier id defaults to the standard user's id; the supplier field below shows the
        // same value so that its validator sees a filled field.
        nsmodel.setSupplierId(standardUser.getUserId());

        final EditText expireDate = (EditText)view.findViewById(R.id.etExpireDate);
        neverExpire = (CheckBox)view.findViewById(R.id.neverExpireCheck);
        neverExpire.setChecked(nsmodel.getNeverExpires());
        neverExpire.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    nsmodel.setNeverExpires(true);
                    // A never-expiring batch still gets a well-formed date in the field, so the
                    // yyyy-MM-dd validator on that field passes.
                    expireDate.setText("2099-01-01");
                }else{
                    nsmodel.setNeverExpires(false);
                    // Unchecking clears the date, so the user must type a real one before the page
                    // counts as valid.
                    expireDate.setText("");
                }
            }
        });

        taxableCheck = (CheckBox)view.findViewById(R.id.taxableCheck);
        taxableCheck.setChecked(nsmodel.getTaxable());
        taxableCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    nsmodel.setTaxable(true);
                }else{
                    nsmodel.setTaxable(false);
                }
            }
        });


        EditText supplierField = (EditText)view.findViewById(R.id.etSupplierMobile);
        supplierField.setText(standardUser.getUserId());

        customerDataWatcher.addEditText("supplyInvoiceNo", R.id.etBatchCode, new DataLengthFieldValidator(2));
        customerDataWatcher.addEditText("supplierId", R.id.etSupplierMobile, new DataLengthFieldValidator(2));
        customerDataWatcher.addEditText("qtyPerBulk", R.id.etBulkQuantity, new ValueRangeFieldValidator(1, 1000));
        // The bulk price field is passed along with the selling price because the bulk price's
        // linked validator compares against the selling price field.
        customerDataWatcher.addEditText("shelfPrice", R.id.etSellingPrice, new MoneyRangeFieldValidator(10L, 1000000000L),
                new CashDataFormatter(),
                (EditText) view.findViewById(R.id.etBulkPrice));
        customerDataWatcher.addEditText("bulkPrice", R.id.etBulkPrice, new MoneyRangeLinkedFieldValidator(MoneyRangeLinkedFieldValidator.ValidatorLinkMode.MORE,
                        (EditText) view.findViewById(R.id.etSellingPrice)),
                new CashDataFormatter());
        customerDataWatcher.addEditText("expireDate", R.id.etExpireDate, new DateFormatInputValidator("yyyy-MM-dd"));


        // Watcher
        autoPrice = new UnitCostComputeWatcher(view);
        // autoPrice is attached here and to the markup and quantity fields; it does nothing until
        // all three hold text.
        customerDataWatcher.addEditText("totalPurchasePrice", R.id.etPurchasePrice, new MoneyRangeFieldValidator(10L, 1000000000L),
                new CashDataFormatter(), autoPrice);
        customerDataWatcher.addEditText("markupRate", R.id.etMarkupRate, new DataLengthFieldValidator(2), autoPrice );
        customerDataWatcher.addEditText("openingQty", R.id.etUnitQuantity, new ValueRangeFieldValidator(1L, 9999999L), autoPrice);

        final Button addProductButton = (Button) view.findViewById(R.id.updateItemButton);
        addProductButton.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.updateItemButton ){

            // Submission happens only when every registered field passes its validator; otherwise
            // the user gets the error snack and the model is left as it is.
            boolean validPage = customerDataWatcher.isPageValid();
            if(validPage) {

                Boolean neverExpires = neverExpire.isChecked();
                Boolean taxed = taxableCheck.isChecked();
                // The model is set from the checkboxes here as well as from their listeners, so it
                // matches the screen even if a listener never fired, for example when a box kept
                // its initial state.
                nsmodel.setNeverExpires(neverExpires);
                nsmodel.setTaxable(taxed);
                // The unit cost is recomputed at save time and not taken from the last keystroke;
                // appending an empty string turns the Long into the String the setter takes.
                nsmodel.setCostPrice(autoPrice.getUnitCostForSave()+"");
                // For a new batch, the edited quantity is the opening quantity typed into the unit
                // quantity field.
                nsmodel.setQtyEdited(nsmodel.getOpeningQty());


                AuditProductCallback auditProductCallback  = new AuditProductCallback(globalContext, parentView, mListener,
                        product, nsmodel, ProductUpdateFlag.update_add_new_batch);

                DroidSystemUtils.showToastSnack("Submitting product update...please wait", v);
                // The same clicked view is forwarded, so the callback runs exactly as if it were
                // the button's own listener.
                auditProductCallback.onClick(v);

            }else{
                DroidSystemUtils.showToastSnack("Error. Some Fields are not filled properly. Try again", v);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof IProductUpdateListener){
            mListener = (IProductUpdateListener) context;
        }else{
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener"
            );
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }




    /**
     * Acts as a text watcher for recomputing the price and as a focus listener for putting the
     * price back. It keeps the last results in two fields so that getUnitCostForSave and
     * onFocusChange can reuse them.
     */
    private static final class UnitCostComputeWatcher implements TextWatcher, View.OnFocusChangeListener  {

        private final EditText  totalPurchaseField;
        private final EditText unitSellingField;
        /**
         * Holds a number despite its name. It starts at 0, so the saved cost is 0 when no
         * computation has succeeded yet.
         */
        private Long unitCostStr = 0L;
        /**
         * A value of 0 means no suggestion has been computed, and onFocusChange then writes
         * nothing.
         */
        private Long roundedUpUnitSell = 0L;
        private final EditText markupField;
        private final EditText qtyField;

        public UnitCostComputeWatcher(View parentView){
            totalPurchaseField = (EditText)parentView.findViewById(R.id.etPurchasePrice);
            unitSellingField = (EditText) parentView.findViewById(R.id.etSellingPrice);
            markupField = (EditText)parentView.findViewById(R.id.etMarkupRate);
            qtyField  = (EditText)parentView.findViewById(R.id.etUnitQuantity);

            // When focus changes on any input, the last computed selling price is written back
            // only if one exists and the selling field is empty, so manual edits are kept.
            totalPurchaseField.setOnFocusChangeListener(this);
            qtyField.setOnFocusChangeListener(this);
            markupField.setOnFocusChangeListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (roundedUpUnitSell != null && roundedUpUnitSell > 0L
                    && unitSellingField.getText().toString().isEmpty()) {
                unitSellingField.setText(roundedUpUnitSell + "");
            }
        }

        /**
         * Runs the markup-free computation and falls back to 0 if the field is null.
         */
        public Long getUnitCostForSave(){
            computeWithoutSellingPriceUpdate();
            return unitCostStr == null? 0L : unitCostStr;
        }

        /**
         * Ignores markup and never touches the selling field. If the quantity is empty or not
         * numeric, parseDouble throws and the earlier unitCostStr is kept.
         */
        private void computeWithoutSellingPriceUpdate(){
            try {
                String purchaseString = totalPurchaseField.getText().toString();
                String qtyString = qtyField.getText().toString();
                String markupString = markupField.getText().toString();

                // Strips currency signs, commas and dots so that only digits are left, for example
                // "$1,500.00" becomes "150000".
                String purchaASDIS = purchaseString.replaceAll("[$,.]","");

                purchaASDIS = purchaASDIS.replaceAll("["+CommonUtils.NAIRA+",.]","");
                long unitCost = CommonUtils.convertStringToKoboLong(purchaASDIS);
                // This path divides by 100 before dividing by the quantity, while afterTextChanged
                // divides after; because of integer truncation the two can differ slightly.
                long unitCost2DecimallKobo = unitCost / 100;
                Long unitCost2dps = CommonMathsCalc.divideAsLong(unitCost2DecimallKobo, Double.parseDouble(qtyString));
                unitCostStr =  unitCost2dps;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                String purchaseString = totalPurchaseField.getText().toString();
                String qtyString = qtyField.getText().toString();
                String markupString = markupField.getText().toString();
               // All three inputs are needed; an empty one ends the computation and leaves the
               // selling field untouched.
               if(qtyString.isEmpty()){
                    return;
                }
                if(markupString.isEmpty()){
                    return;
                }
                if(purchaseString.isEmpty()){
                    return;
                }

                // A markup that is not numeric throws here, and the catch below swallows it.
                Float markup = Float.parseFloat(markupString);
                purchaseString = purchaseString.replaceAll("[$,.]","");
                purchaseString = purchaseString.replaceAll("["+CommonUtils.NAIRA+",.]","");
                long unitCost = CommonUtils.convertStringToKoboLong(purchaseString);

                Long unitCost2dps = CommonMathsCalc.divideAsLong(unitCost, Double.parseDouble(qtyString) );
                // Integer division truncates, so a quotient of 12345 stores 123.
                unitCostStr =  unitCost2dps / 100;

                // The markup is applied to the unscaled per-unit value, and the result is then
                // scaled down by 100 in the same way as the cost.
                Long markedUpPrice = CommonMathsCalc.calculateSellPriceFromAverageMarkup(unitCost2dps, markup).longValue();
                markedUpPrice = markedUpPrice / 100;
                // The rounded figure is what onFocusChange rewrites into the selling field later
                // if that field has been left empty.
                roundedUpUnitSell = CommonMathsCalc.roundUpPriceFigureMore2(markedUpPrice, 1000L);

                // The selling field is not one that this watcher listens to, so writing to it does
                // not run afterTextChanged again.
                unitSellingField.setText(roundedUpUnitSell + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
