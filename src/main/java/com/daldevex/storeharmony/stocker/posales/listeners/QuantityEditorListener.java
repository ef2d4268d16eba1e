/*
 * Handles keypad presses in a quantity popup for one product and commits the result to the cart
 * model supplied by the hosting activity. itemClicked edits the quantityBox inside the given
 * anchor view using the base class rules. The enter key, or enterClicked, parses the box, adds the
 * bound wrapper at its bound position to the cart, and dismisses the popup. Because both the
 * wrapper and the fragment are read at commit time, setUpParentConnection and
 * setOutgoingPopupFragment must be called before a commit.
 */
package com.daldevex.storeharmony.stocker.posales.listeners;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;

public class QuantityEditorListener extends ProductOutgoingEditorListener {
    
    private final HarmonyGlobalContext globalContext;
    private CheckoutOperationFragmentListener mListener;
    
    public QuantityEditorListener(FragmentActivity activity) {
        super(activity);
        globalContext = new HarmonyGlobalContext(activity);
        // The cast throws ClassCastException unless the activity implements
        // CheckoutOperationFragmentListener, which supplies the cart model at commit time.
        this.mListener = (CheckoutOperationFragmentListener) activity;
    }
    
    @Override
    public void itemClicked(View v, int position, View anchorHolder) {
        // The box is looked up on each click inside anchorHolder, so one listener can serve
        // whichever popup view passes itself in.
        EditText quantityBox = anchorHolder.findViewById(R.id.quantityBox);
        switch (v.getId()) {
            case R.id.numberOne: {
                validateAndJoinNumber(anchorHolder, quantityBox, "1");
                break;
            }
            case R.id.numberTwo: {
                validateAndJoinNumber(anchorHolder, quantityBox, "2");
                break;
            }
            case R.id.numberThree: {
                validateAndJoinNumber(anchorHolder, quantityBox, "3");
                break;
            }
            case R.id.numberFour: {
                validateAndJoinNumber(anchorHolder, quantityBox, "4");
                break;
            }
            case R.id.numberFive: {
                validateAndJoinNumber(anchorHolder, quantityBox, "5");
                break;
            }
            case R.id.numberSix: {
                validateAndJoinNumber(anchorHolder, quantityBox, "6");
                break;
            }
            case R.id.numberSeven: {
                validateAndJoinNumber(anchorHolder, quantityBox, "7");
                break;
            }
            case R.id.numberEight: {
                validateAndJoinNumber(anchorHolder, quantityBox, "8");
                break;
            }
            case R.id.numberNine: {
                validateAndJoinNumber(anchorHolder, quantityBox, "9");
                break;
            }
            case R.id.numberZero: {
                validateAndJoinNumber(anchorHolder, quantityBox, "0");
                break;
            }
            case R.id.backSpace: {
                deleteLastDigit(quantityBox);
                break;
            }
            case R.id.numberDot: {
                validateAndJoinNumber(anchorHolder, quantityBox, ".");
                break;
            }
            // Commit: the precision switch picks the remark text, an empty box counts as 0.0, and
            // the quantity is set as typed, with no bulk multiplier.
            case R.id.numberEnter: {
                //Quantity Input model related
                String userInput = "Must be exact";
                    SwitchCompat tagRemark = anchorHolder.findViewById(R.id.volumePrecisionRemark);
                    if (tagRemark.isChecked()) userInput = "Can be more or less";
                double volume = Double.parseDouble((quantityBox.getText().toString().isEmpty()) ? "0.0":quantityBox.getText().toString());
    
                // The cart model is fetched from the activity on each commit instead of being held
                // in a field.
                CartDBModel currentCartModel = mListener.getCurrentCartModel();
                ProductWrapper cartItem = getWrapper();

                cartItem.setRemarks(userInput);
                currentCartModel.addToCartBySettingQuantity(cartItem, getPosition(), volume);

                // Dismissal comes last, so the cart update has run before the popup closes.
                getOutgoingPopupFragment().dismiss();
    
                break;
            }
    
        }
    }
    
    /**
     * Commits the same way as the enter key, but it leaves the item's remarks unchanged and logs
     * the box view first.
     */
    public void enterClicked(View holder) {
        EditText quantityBox = holder.findViewById(R.id.quantityBox);
        Log.v("Button", quantityBox + "");
        double volume = Double.parseDouble((quantityBox.getText().toString().isEmpty()) ? "0.0":quantityBox.getText().toString());
    
        CartDBModel currentCartModel = mListener.getCurrentCartModel();
        ProductWrapper cartItem = getWrapper();
        currentCartModel.addToCartBySettingQuantity(cartItem, getPosition(), volume);
        
        getOutgoingPopupFragment().dismiss();
    }
}
