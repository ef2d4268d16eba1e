/*
 * Handles number-pad taps on the discount page: digit, dot and backspace keys edit the quantityBox
 * text, and enter parses it as a BigDecimal and checks it against the cart held by the activity.
 * With an item wrapper present, the discount is checked against that item's price. Without one, it
 * is checked against the cart total and then spread over the cart by disparseDiscount. Both checks
 * read the cart from the activity, which also serves as the CheckoutOperationFragmentListener.
 */
package com.daldevex.storeharmony.stocker.posales.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DiscountInputMediator extends ProductOutgoingEditorListener {
    private CheckoutOperationFragmentListener mListener;
    private HarmonyGlobalContext globalContext;


    public DiscountInputMediator(FragmentActivity activity) {
        super(activity);
        globalContext = new HarmonyGlobalContext(activity);
        // The activity must implement CheckoutOperationFragmentListener; otherwise this cast
        // throws ClassCastException when the mediator is built.
        mListener = (CheckoutOperationFragmentListener) activity;
    }

    @Override
    public void itemClicked(View v, int position, View parentView) {
        // grab the EditText's input
        EditText amountBox = parentView.findViewById(R.id.quantityBox);

        switch (v.getId()) {
            case R.id.numberEnter:
                String amount = "0.0";
                if (!(amountBox.getText().toString().isEmpty())) {
                    amount = amountBox.getText().toString();
                }

                // Empty input becomes 0.0. Text BigDecimal cannot parse, such as a lone ".",
                // is rejected with a message.
                BigDecimal val;
                try {
                    val = new BigDecimal(amount);
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), "Invalid discount value", Toast.LENGTH_LONG).show();
                    break;
                }

                // Read before branching but used only in the whole-cart case.
                final CartDBModel recentImpItem = mListener.getCurrentCartModel();


                // A null wrapper means no item is being edited, so the discount applies to the
                // whole purchase.
                if (getWrapper() != null) {
                    //CASE FOR PRODUCTS ITEM
                    if (validateUnitDiscount(val)) {
                        getDialog().dismiss();
                    }
                } else {
                    //CASE FOR TOTAL PURCHASE -- NO ITEM
                    if (validateDiscount(val)) {
                        // Applied only after validation passes; a rejected value leaves the cart
                        // untouched.
                        recentImpItem.disparseDiscount(val);
                        getDialog().dismiss();
                    }
                }

                break;
            case R.id.backSpace: {
                // get the length of the text
                deleteLastDigit(amountBox);
            }
            ;
            break;
            case R.id.numberDot:
                validateAndJoinNumber(parentView, amountBox, ".");
                break;
            case R.id.numberZero:
                validateAndJoinNumber(parentView, amountBox, "0");
                break;
            case R.id.numberOne:
                validateAndJoinNumber(parentView, amountBox, "1");
                break;
            case R.id.numberTwo:
                validateAndJoinNumber(parentView, amountBox, "2");
                break;
            case R.id.numberThree:
                validateAndJoinNumber(parentView, amountBox, "3");
                break;
            case R.id.numberFour:
                validateAndJoinNumber(parentView, amountBox, "4");
                break;
            case R.id.numberFive:
                validateAndJoinNumber(parentView, amountBox, "5");
                break;
            case R.id.numberSix:
                validateAndJoinNumber(parentView, amountBox, "6");
                break;
            case R.id.numberSeven:
                validateAndJoinNumber(parentView, amountBox, "7");
                break;
            case R.id.numberEight:
                validateAndJoinNumber(parentView, amountBox, "8");
                break;
            case R.id.numberNine:
                validateAndJoinNumber(parentView, amountBox, "9");
                break;
        }

    }

    // Rejects a discount higher than one hundredth of the item's unit price
    private boolean validateUnitDiscount(BigDecimal val) {
        CartDBModel cart = mListener.getCurrentCartModel();

        boolean result = true;

        // A fresh wrapper around the same product serves as the lookup key into the cart.
        ProductWrapper wrapper = new ProductWrapper(getWrapper().getProduct());

        ProductWrapper candidate = cart.getProductInsideCart(wrapper);

        // If the product is not found in the cart, the ceiling stays 0.0, so only a zero discount
        // passes.
        double itemCeiling = 0.0;
        double discount = 0.0;

        if (candidate != null) {
            // Builds the BigDecimal from the shelf price's decimal text, then divides the
            // getPricePerUnit result by 100 to two places, HALF_DOWN; if that result is 250, the
            // ceiling is 2.50.
            itemCeiling = Utility.getPricePerUnit(new BigDecimal("" + candidate.getUnitShelfPrice()), candidate.getCartQuantity()).divide(new BigDecimal(100), 2, RoundingMode.HALF_DOWN).doubleValue();
        }


        discount = val.doubleValue();

        // The comparison is strict, so a discount equal to the ceiling is accepted, e.g. 2.50
        // against 2.50.
        if (discount > itemCeiling) {
            // On rejection the dialog is closed here and false is returned, so the caller skips
            // its own dismiss.
            getDialog().dismiss();
            Toast.makeText(getActivity(), "Discount value is higher than item price", Toast.LENGTH_LONG).show();
            result = false;
        }

        return result;
    }

    // Rejects a discount higher than one hundredth of the cart total
    private boolean validateDiscount(BigDecimal val) {
        CartDBModel cart = mListener.getCurrentCartModel();

        boolean result = true;

        double interceptJunction = 0.0;
        double discount = 0.0;

        // Plain double division: a total of 1200 gives 12.0, so 12 is accepted and 12.5 rejected.
        interceptJunction = (cart.getTotalSum().doubleValue() / 100);

        discount = val.doubleValue();

        if (discount > interceptJunction) {
            getDialog().dismiss();
            Toast.makeText(getActivity(), "Discount value is higher than total purchase", Toast.LENGTH_LONG).show();
            result = false;
        }

        return result;
    }

    // A lone "0" may only be followed by another "0"
    @Override
    public void validateAndJoinNumber(View parentView, EditText quantity, String digit) {
        String current = quantity.getText().toString();
        // With "0" in the box, pressing "5" or "." is ignored while "0" yields "00", after which
        // any digit is accepted.
        if (current.length() > 0 && current.equalsIgnoreCase("0") && !digit.equalsIgnoreCase("0")) {
            return;
        }
        // Allows a single dot: "1.5" plus "." is ignored.
        if (digit.equals(".") && current.contains(".")) {
            return;
        }
        // There is no length cap; the digit is simply appended.
        quantity.setText(current + digit);
    }

}
