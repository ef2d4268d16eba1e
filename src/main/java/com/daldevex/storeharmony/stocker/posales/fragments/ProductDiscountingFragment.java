/*
 * Shows one cart item's pricing in an editor: product name, SKU, shelf price, discount rate, unit
 * discount, quantity and the total, discount, net and VAT amounts. The item comes from an
 * activity-scoped ProductOutgoingWrapperModel. onCreateView binds eight input fields to a
 * ModelDataValidatorImpl with range validators and formatters. It hands the same fields to the
 * nested watcher, which recomputes the dependent amounts whenever the one field it is tracking
 * changes. The field being tracked is chosen by focus, by the three preset discount buttons, or by
 * quantity refreshes that come from the model observer and from updateView. Both of those use
 * parent and pricingWatcher, so they rely on onCreateView having run first.
 */
package com.daldevex.storeharmony.stocker.posales.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.posales.checkout.models.ProductOutgoingWrapperModel;
import com.daldevex.storeharmony.stocker.validators.CashToLongStorageFormatter;
import com.daldevex.storeharmony.stocker.validators.DoubleNumberFormatter;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;
import com.daldevex.storeharmony.stocker.validators.MoneyRangeFieldValidator;
import com.daldevex.storeharmony.stocker.validators.MoneyRangeLinkedFieldValidator;
import com.daldevex.storeharmony.stocker.validators.ValueRangeFieldValidator;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the observer of the cart item's ProductWrapper and as a page the item editor can
 * refresh through updateView.
 */
public class ProductDiscountingFragment extends Fragment implements Observer<ProductWrapper>, IViewUpdateForItemEditorFragment {
    /**
     * Obtained from the activity's provider, so every fragment that asks the activity for this
     * class gets the same instance and sees the same cart item.
     */
    private ProductOutgoingWrapperModel cartItemModel;

    /**
     * Binds model property names to the input fields, with a validator and a formatter for each.
     */
    private ModelDataValidatorImpl<ProductWrapper> customerDataWatcher;

    /**
     * Created in onCreateView from the inflated layout, because its constructor looks up all eight
     * fields in parent.
     */
    private ManageProductPricingCalculationsWatcher pricingWatcher;
    private View parent;

    public ProductDiscountingFragment() {
        // Required empty public constructor
    }

    /**
     * The id is put in the arguments bundle under the key "productid".
     */
    public static ProductDiscountingFragment newInstance(String param1) {
        ProductDiscountingFragment fragment = new ProductDiscountingFragment();
        Bundle args = new Bundle();
        args.putString("productid", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("productid");
        }

        cartItemModel = ViewModelProviders.of(getActivity()).get(ProductOutgoingWrapperModel.class);
        // With the fragment as lifecycle owner, LiveData delivers values only once the fragment is
        // started. That is after onCreateView has assigned parent and pricingWatcher, which
        // onChanged dereferences.
        cartItemModel.getOutgoingCartItemModel().observe(this, this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        parent = inflater.inflate(R.layout.fragment_product_discounting, container, false);

        // The cart item must already be set when the view is built, since its toString and getters
        // are called with no null check.
        ProductWrapper product = cartItemModel.obtainValue();

        Log.v("CARTUPDATE3", product.toString());

        //global view data binder
        customerDataWatcher = new ModelDataValidatorImpl<>(product, parent, container);

        ((TextView) parent.findViewById(R.id.productName)).setText(product.getProduct().getItemName());
        ((TextView) parent.findViewById(R.id.productBarcode)).setText("SKU " + product.getProduct().getItemBarcode());
        ((TextView) parent.findViewById(R.id.productPrice)).setText("Price " + CommonUtils.formatToFinanceStandard(product.getUnitShelfPrice()));
        ((EditText) parent.findViewById(R.id.unitDiscount)).setText(CommonUtils.formatToFinanceStandard(product.getUnitDiscount()));
        ((EditText) parent.findViewById(R.id.unitSales)).setText(CommonUtils.formatToFinanceStandard(product.getUnitShelfPrice()));
        ((TextView) parent.findViewById(R.id.outgoingVolume)).setText(CommonUtils.formatDouble(product.getCartQuantity()));

        ((TextView) parent.findViewById(R.id.wholesaleQty)).setText(CommonUtils.formatDouble(product.getProduct().getMaxOrder().doubleValue()));

        // Preset discount buttons; their clicks are handled by pricingWatcher.onClick, which tells
        // them apart by view id.
        Button discountTen = parent.findViewById(R.id.discount_ten);
        Button discountFive = (Button) parent.findViewById(R.id.discount_five);
        Button discountTwoPointFive = (Button) parent.findViewById(R.id.discount_2p5);


        pricingWatcher = new ManageProductPricingCalculationsWatcher(cartItemModel, parent);

        // Installs only focus listeners. No field carries the text watcher until one gains focus
        // or trackOnlyActive is called on it.
        pricingWatcher.addListeners();

        discountFive.setOnClickListener(pricingWatcher);
        discountTen.setOnClickListener(pricingWatcher);
        discountTwoPointFive.setOnClickListener(pricingWatcher);

        // The rate accepts values from 0 to 100.
        customerDataWatcher
                .addEditText("discountRate", R.id.discountRate,
                        new ValueRangeFieldValidator(0.0d, 100.0d),
                        new DoubleNumberFormatter());

        // The unit discount is checked against the current contents of the unitSales field through
        // the linked validator.
        customerDataWatcher.addEditText("unitDiscount", R.id.unitDiscount, new MoneyRangeLinkedFieldValidator(MoneyRangeLinkedFieldValidator.ValidatorLinkMode.MORE, (EditText) parent.findViewById(R.id.unitSales)), new CashToLongStorageFormatter());
        // Quantity accepts 0 up to 10,000,000 and uses a double formatter, so fractional
        // quantities pass.
        customerDataWatcher
                .addEditText("cartQuantity", R.id.itemsInCart,
                        new ValueRangeFieldValidator(0L, 10000000L), new DoubleNumberFormatter());


        // The shelf price and the three totals below share the 10 to 1,000,000,000 range and the
        // cash-to-long formatter.
        customerDataWatcher
                .addEditText("unitShelfPrice", R.id.unitSales, new MoneyRangeFieldValidator(10L, 1000000000L), new CashToLongStorageFormatter());

        customerDataWatcher
                .addEditText("totalShelfPrice", R.id.totalSum, new MoneyRangeFieldValidator(10L, 1000000000L), new CashToLongStorageFormatter());

        customerDataWatcher
                .addEditText("totalDiscount", R.id.netDiscount, new MoneyRangeFieldValidator(10L, 1000000000L), new CashToLongStorageFormatter());

        customerDataWatcher
                .addEditText("totalNetPrice", R.id.netTotalPrice, new MoneyRangeFieldValidator(10L, 1000000000L), new CashToLongStorageFormatter());

        // VAT alone has a lower bound of 0, so a zero VAT amount is accepted.
        customerDataWatcher
                .addEditText("totalVat", R.id.totalVatPrice, new MoneyRangeFieldValidator(0L, 1000000000L), new CashToLongStorageFormatter());


        // Observed with the view's lifecycle owner, so the observer is dropped when the view is
        // destroyed. Each page change refreshes this page through updateView.
        ViewModelProviders.of(getActivity()).get(ProductOutgoingEditorFragment.CheckoutNumberPadPageModel.class).getActivityPage().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateView();
            }
        });

        return parent;
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.v("View Resumed", "Resumed!");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.v("View Hidden", "" + hidden);
    }

    /**
     * Makes the quantity field the tracked one before writing to it. The setText then fires
     * afterTextChanged and runs the quantity branch of computeFields, so the totals follow the
     * model's new quantity.
     */
    @Override
    public void onChanged(ProductWrapper productWrapper) {

        final TextInputEditText itemsInCart = parent.findViewById(R.id.itemsInCart);

        final TextView outgoingVolume = parent.findViewById(R.id.outgoingVolume);


        pricingWatcher.trackOnlyActive(itemsInCart);

        outgoingVolume.setText(CommonUtils.formatDouble(productWrapper.getCartQuantity()));

        itemsInCart.setText(CommonUtils.formatDouble(productWrapper.getCartQuantity()));


    }


    /**
     * Does the same refresh as onChanged but reads the value directly from the model, and it also
     * rewrites the price label.
     */
    @Override
    public void updateView() {

        ProductWrapper product = cartItemModel.obtainValue();

        Log.v("CARTUPDATE1", product.toString());

        final TextInputEditText itemsInCart = parent.findViewById(R.id.itemsInCart);

        pricingWatcher.trackOnlyActive(itemsInCart);

        final TextView outgoingVolume = parent.findViewById(R.id.outgoingVolume);

        ((TextView) parent.findViewById(R.id.productPrice)).setText("Price " + CommonUtils.formatToFinanceStandard(product.getUnitShelfPrice()));

        outgoingVolume.setText(CommonUtils.formatDouble(product.getCartQuantity()));

        itemsInCart.setText(CommonUtils.formatDouble(product.getCartQuantity()));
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
     * One object handles text changes, focus changes and button clicks. activeField decides which
     * branch of computeFields runs on each edit.
     */
    public static final class ManageProductPricingCalculationsWatcher implements TextWatcher, View.OnFocusChangeListener, View.OnClickListener {

        /**
         * Set only by trackOnlyActive, which is also the only place the text watcher is attached.
         * This makes it non-null whenever afterTextChanged fires.
         */
        private EditText activeField;

        /**
         * All eight fields handled by addListeners and trackOnlyActive.
         */
        List<EditText> textFields = new ArrayList<>();
        private final EditText discountRate;
        private final EditText unitDiscount;
        private final EditText unitPrice;


        private final EditText qtyOutgoing;
        private final EditText totalPrice;
        private final EditText totalDiscount;
        private final EditText netPrice;
        private final EditText totalVatPrice;

        private View parentView;

        private ProductOutgoingWrapperModel cartItemModel;

        public ManageProductPricingCalculationsWatcher(ProductOutgoingWrapperModel cartItemModel, View parent) {

            parentView = parent;

            this.cartItemModel = cartItemModel;

            discountRate = parent.findViewById(R.id.discountRate);
            unitDiscount = parent.findViewById(R.id.unitDiscount);
            unitPrice = parent.findViewById(R.id.unitSales);

            qtyOutgoing = parent.findViewById(R.id.itemsInCart);
            totalPrice = parent.findViewById(R.id.totalSum);
            totalDiscount = parent.findViewById(R.id.netDiscount);
            netPrice = parent.findViewById(R.id.netTotalPrice);
            totalVatPrice = parent.findViewById(R.id.totalVatPrice);

            textFields.add(discountRate);
            textFields.add(unitDiscount);
            textFields.add(unitPrice);
            textFields.add(qtyOutgoing);

            textFields.add(totalPrice);
            textFields.add(totalDiscount);
            textFields.add(netPrice);

            textFields.add(totalVatPrice);

        }


        /**
         * Registers this object as the focus listener on every field in textFields.
         */
        public void addListeners() {
            for (int x = 0; x < textFields.size(); x++) {
                EditText field = textFields.get(x);
                Log.v("Textfields", "" + field);
                field.setOnFocusChangeListener(this);
            }
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Ignores the Editable argument; computeFields re-reads every value it needs from the
         * fields' text.
         */
        @Override
        public void afterTextChanged(Editable s) {
            computeFields(activeField);
        }

        /**
         * Each preset first makes discountRate the tracked field, so the setText that follows runs
         * the discount-rate branch and updates the unit discount, total discount and net amount.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.discount_ten:
                    trackOnlyActive(discountRate);
                    discountRate.setText("10");
                    break;
                case R.id.discount_five:
                    trackOnlyActive(discountRate);
                    discountRate.setText("5");
                    break;
                case R.id.discount_2p5:
                    trackOnlyActive(discountRate);
                    discountRate.setText("2.5");
                    break;
            }

        }

        // Recomputes the dependent fields from the one the user is editing.
        public void computeFields(EditText futured) {

            // The model supplies the shelf price, base price and taxable flag. The branches
            // compare futured by identity with distinct fields, so at most one runs. The VAT step
            // after them runs on every call.
            ProductWrapper product = cartItemModel.obtainValue();

            Long temp;
            Long temp2;

            // For a quantity edit, the total discount is unit discount times quantity and the
            // total price is unit price times quantity. The net amount is then their difference.
            if (futured == qtyOutgoing) {
                Long unitDiscountNow = getUnitDiscountNow();

                totalDiscount.setText(CommonUtils.formatToFinanceStandard(CommonMathsCalc.multiply(unitDiscountNow, getQtyOutgoingNow())));

                Long totalDiscountNow = getTotalDiscountNow();

                temp = CommonMathsCalc.multiply(getUnitPriceNow(), getQtyOutgoingNow());

                totalPrice.setText(CommonUtils.formatToFinanceStandard(temp));

                // Reads both amounts back from the text just written, so the net amount is built
                // from the formatted values, e.g. 1500 - 150 = 1350.
                temp = getTotalPriceNow() - getTotalDiscountNow();

                netPrice.setText(CommonUtils.formatToFinanceStandard(temp));
            }

            // The rate comes from getDiscountRateNow, which caps it at 100. The unit discount is
            // taken as that percentage of the unit shelf price.
            if (futured == discountRate) {
                Long sales = product.getUnitShelfPrice();

                Long sales2 = CommonMathsCalc.calculatePercentageDiscountValueFromSum(getDiscountRateNow().floatValue(), sales);
                Log.v("DISCOUNT", "" + sales2);

                unitDiscount.setText(CommonUtils.formatToFinanceStandard(sales2));

                totalDiscount.setText(CommonUtils.formatToFinanceStandard(CommonMathsCalc.multiply(sales2, getQtyOutgoingNow())));

                // Uses whatever total price the field already shows; this branch does not
                // recompute it.
                temp = getTotalPriceNow() - getTotalDiscountNow();

                netPrice.setText(CommonUtils.formatToFinanceStandard(temp));

            }


            // Derives the rate from the typed unit discount. It is measured against the product's
            // getPrice value, while the discount-rate branch starts from the unit shelf price.
            if (futured == unitDiscount) {

                Long basePrice = product.getProduct().getPrice().longValue();
                Long unitDiscountNow = getUnitDiscountNow();
                float rate = CommonMathsCalc.getWhatPercentageOfYisX(basePrice, unitDiscountNow);
                Log.v("DISCOUNT", "rate: " + rate);
                Log.v("DISCOUNT", "" + unitDiscountNow);

                // Only unitDiscount carries the watcher at this point, so writing the rate does
                // not trigger the discount-rate branch in return.
                discountRate.setText("" + rate);

                totalDiscount.setText(CommonUtils.formatToFinanceStandard(CommonMathsCalc.multiply(unitDiscountNow, getQtyOutgoingNow())));

                temp = getTotalPriceNow() - getTotalDiscountNow();

                netPrice.setText(CommonUtils.formatToFinanceStandard(temp));

            }

            // Works backward from a typed net amount: discount = total - net, and unit discount =
            // discount / quantity. For example, a total of 1500 and a net of 1200 give a discount
            // of 300, or 100 per unit at quantity 3.
            if (futured == netPrice) {


                temp2 = CommonMathsCalc.multiply(product.getUnitShelfPrice(), getQtyOutgoingNow());

                totalPrice.setText(CommonUtils.formatToFinanceStandard(temp2));

                temp = getNetPriceNow();

                temp = temp2 - temp;

                // With a quantity of 0 the division is skipped, and both discount fields keep
                // their old text.
                if (getQtyOutgoingNow() > 0) {
                    totalDiscount.setText(CommonUtils.formatToFinanceStandard(temp));

                    Double unitDiscNow = CommonMathsCalc.divide(temp.doubleValue(), getQtyOutgoingNow());

                    unitDiscount.setText(CommonUtils.formatToCashStandard(unitDiscNow));
                }

            }


            // The VAT amount is figured at a rate of 5 on the current net amount. For items that
            // are not taxable, the VAT field is left untouched.
            if (product.getProduct().getTaxable()) {
                Long taxValue = CommonMathsCalc.getVATInAmount(getNetPriceNow(), 5d);

                totalVatPrice.setText(CommonUtils.formatToFinanceStandard(taxValue));
            }

        }

        /**
         * Parsed as a double, so a quantity such as 1.5 is kept as it is.
         */
        private Double getQtyOutgoingNow() {
            String e = qtyOutgoing.getText().toString();

            // An empty field or non-numeric text counts as 0.
            if (e.isEmpty())
                return 0d;

            try {
                return Double.parseDouble(e);
            } catch (NumberFormatException ex) {
                return 0d;
            }
        }

        /**
         * Rates above 100 are capped, so 150 becomes 100. Empty or unparsable text gives 0.
         */
        private Double getDiscountRateNow() {

            String e = discountRate.getText().toString();

            if (e.isEmpty())
                return 0d;

            Double whatPercent;
            try {
                whatPercent = Double.parseDouble(e);
            } catch (NumberFormatException ex) {
                return 0d;
            }

            if (whatPercent > 100)
                return 100d;
            else
                return whatPercent;

        }

        // Strips currency symbols and separators before converting the amount.
        private Long getTotalPriceNow() {

            // The first pass removes dollar signs, commas and dots, and the second removes the
            // NAIRA symbol. For example, "1,500.00" becomes "150000" before it is converted and
            // divided by 100.
            String e = totalPrice.getText().toString();
            e = e.replaceAll("[$,.]", "");
            e = e.replaceAll("[" + CommonUtils.NAIRA + ",.]", "");

            return CommonUtils.convertStringToKoboLong(e) / 100L;
        }

        /**
         * Parses the net amount field the same way getTotalPriceNow parses the total.
         */
        private Long getNetPriceNow() {

            String e = netPrice.getText().toString();

            e = e.replaceAll("[$,.]", "");
            e = e.replaceAll("[" + CommonUtils.NAIRA + ",.]", "");

            return CommonUtils.convertStringToKoboLong(e) / 100L;
        }

        /**
         * Parses the total discount field with the same stripping and division by 100.
         */
        private Long getTotalDiscountNow() {
            String e = totalDiscount.getText().toString();
            e = e.replaceAll("[$,.]", "");
            e = e.replaceAll("[" + CommonUtils.NAIRA + ",.]", "");
            return CommonUtils.convertStringToKoboLong(e) / 100L;
        }

        /**
         * Parses the unit discount field with the same stripping and division by 100.
         */
        private Long getUnitDiscountNow() {
            String e = unitDiscount.getText().toString();
            e = e.replaceAll("[$,.]", "");
            e = e.replaceAll("[" + CommonUtils.NAIRA + ",.]", "");
            return CommonUtils.convertStringToKoboLong(e) / 100L;
        }

        /**
         * Before reading, it overwrites the unitSales field with the model's shelf price, so that
         * price replaces any value typed there. Only the active field carries the watcher, so this
         * setText does not start a recomputation.
         */
        private Long getUnitPriceNow() {

            ProductWrapper product = cartItemModel.obtainValue();

            unitPrice.setText(CommonUtils.formatToFinanceStandard(product.getUnitShelfPrice()));

            String e = unitPrice.getText().toString();

            Log.v("UNITPRICE", e);

            e = e.replaceAll("[$,.]", "");
            e = e.replaceAll("[" + CommonUtils.NAIRA + ",.]", "");

            return CommonUtils.convertStringToKoboLong(e) / 100L;

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus changes nothing, so the last field to gain focus stays the tracked one.
            if (hasFocus) {
                trackOnlyActive(v);
            }
        }


        // Only the given field keeps this text watcher, so updates written to the other fields don't trigger recomputation.
        private void trackOnlyActive(View v) {

            // Matches fields by view id. Removing the watcher before adding it again keeps the
            // active field from holding two copies, since TextView keeps its text watchers in a
            // list that allows duplicates.
            for (int x = 0; x < textFields.size(); x++) {
                EditText field = textFields.get(x);
                if (v.getId() == field.getId()) {
                    activeField = field;
                    field.removeTextChangedListener(this);
                    field.addTextChangedListener(this);
                } else
                    field.removeTextChangedListener(this);

            }
        }


    }


}
