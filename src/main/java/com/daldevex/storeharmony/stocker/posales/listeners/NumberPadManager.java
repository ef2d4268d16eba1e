/*
 * Drives an on-screen number pad that builds a quantity string in an EditText and keeps the
 * current cart item's quantity in step with it. The constructor finds the pad's views inside
 * holder and registers itself as their click listener. onClick routes each key to
 * validateAndJoinNumber, deleteLastDigit or the enter handling. The cart item and the cart
 * delegate both come from activity-scoped ViewModels, so changes made here land on the same
 * objects that other components of that activity read. When the bulk switch is on, the typed
 * number is scaled by the product's max order value before it is stored.
 */
package com.daldevex.storeharmony.stocker.posales.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.posales.checkout.models.ProductOutgoingWrapperModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

public class NumberPadManager implements View.OnClickListener, TextWatcher {

    private final FragmentActivity activity;
    /**
     * Root view that holds the pad keys, the quantity box and both switches; every findViewById in
     * this class searches under it.
     */
    private final View holder;
    private ProductOutgoingWrapperModel cartItemModel;
    private CartManagementDelegate modelDelegate;
    EditText quantityBox;
    Button numberOne, numberTwo, numberThree, numberFour, numberFive, numberSix, numberSeven, numberEight, numberNine, numberZero, numberEnter;
    LinearLayout numberDot;
    ImageButton backSpace;

    public NumberPadManager(FragmentActivity activity, View holder) {
        this.activity = activity;
        this.holder = holder;
        // ViewModelProviders.of(activity) scopes these to the activity, so any fragment of that
        // activity asking for the same classes gets the same instances.
        modelDelegate = ViewModelProviders.of(activity).get(CartManagementDelegate.class);
        cartItemModel = ViewModelProviders.of(activity).get(ProductOutgoingWrapperModel.class);
        quantityBox = holder.findViewById(R.id.quantityBox);
        numberOne = holder.findViewById(R.id.numberOne);
        numberTwo = holder.findViewById(R.id.numberTwo);
        numberThree = holder.findViewById(R.id.numberThree);
        numberFour = holder.findViewById(R.id.numberFour);
        numberFive = holder.findViewById(R.id.numberFive);
        numberSix = holder.findViewById(R.id.numberSix);
        numberSeven = holder.findViewById(R.id.numberSeven);
        numberEight = holder.findViewById(R.id.numberEight);
        numberNine = holder.findViewById(R.id.numberNine);
        numberZero = holder.findViewById(R.id.numberZero);
        numberDot = holder.findViewById(R.id.numberDot);
        backSpace = holder.findViewById(R.id.backSpace);

        numberOne.setOnClickListener(this);
        numberTwo.setOnClickListener(this);
        numberThree.setOnClickListener(this);
        numberFour.setOnClickListener(this);
        numberFive.setOnClickListener(this);
        numberSix.setOnClickListener(this);
        numberSeven.setOnClickListener(this);
        numberEight.setOnClickListener(this);
        numberNine.setOnClickListener(this);
        numberZero.setOnClickListener(this);
        numberDot.setOnClickListener(this);

        backSpace.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Digit and dot keys append through the validator, and backspace trims one character; each
        // key id maps to exactly one case.
        switch (v.getId()) {
            case R.id.numberOne: {
                validateAndJoinNumber(holder, quantityBox, "1");
                break;
            }
            case R.id.numberTwo: {
                validateAndJoinNumber(holder, quantityBox, "2");
                break;
            }
            case R.id.numberThree: {
                validateAndJoinNumber(holder, quantityBox, "3");
                break;
            }
            case R.id.numberFour: {
                validateAndJoinNumber(holder, quantityBox, "4");
                break;
            }
            case R.id.numberFive: {
                validateAndJoinNumber(holder, quantityBox, "5");
                break;
            }
            case R.id.numberSix: {
                validateAndJoinNumber(holder, quantityBox, "6");
                break;
            }
            case R.id.numberSeven: {
                validateAndJoinNumber(holder, quantityBox, "7");
                break;
            }
            case R.id.numberEight: {
                validateAndJoinNumber(holder, quantityBox, "8");
                break;
            }
            case R.id.numberNine: {
                validateAndJoinNumber(holder, quantityBox, "9");
                break;
            }
            case R.id.numberZero: {
                validateAndJoinNumber(holder, quantityBox, "0");
                break;
            }
            case R.id.backSpace: {
                deleteLastDigit(quantityBox);
                break;
            }
            case R.id.numberDot: {
                validateAndJoinNumber(holder, quantityBox, ".");
                break;
            }
            // Commits the typed quantity in three steps: the remark text comes from the precision
            // switch, bulk scaling is applied, and the result goes to the cart delegate.
            case R.id.numberEnter: {

                ProductWrapper cartWrapper = cartItemModel.obtainValue();
                //Quantity Input model related
                String userInput = "Must be exact";
                SwitchCompat tagRemark = holder.findViewById(R.id.volumePrecisionRemark);
                if (tagRemark.isChecked()) userInput = "Can be more or less";
                //To check bulk qty
                double maxOrderQuantity = 1;
                SwitchCompat bulkQuantityEnabler = holder.findViewById(R.id.enableBulkQty);
                if (bulkQuantityEnabler.isChecked())
                    maxOrderQuantity = cartWrapper.getProduct().getMaxOrder().doubleValue();
                // An empty box counts as 0.0 instead of being passed to parseDouble.
                double volume = Double.parseDouble((quantityBox.getText().toString().isEmpty()) ? "0.0" : quantityBox.getText().toString());
                volume = volume * maxOrderQuantity;
                cartWrapper.setRemarks(userInput);
                // The item goes to the cart with position 0 and the scaled volume.
                modelDelegate.addToCartBySettingQuantity(cartWrapper, 0, volume);
                break;
            }

        }
    }

    /**
     * Removes the last typed character and recomputes the item's quantity from what remains; for
     * example, "1.5" becomes "1.", which parses as 1.0.
     */
    public void deleteLastDigit(EditText quantityBox) {
        String currentInput = quantityBox.getText().toString();
        if (currentInput.equalsIgnoreCase("")) {
            return;
        }
        // A single character is cleared outright, and the method returns before the cart update
        // because an empty string cannot be parsed; the item's quantity keeps its last value.
        if (currentInput.length() == 1) {
            quantityBox.setText("");
            return;
        }
        String targetString = currentInput.substring(0, currentInput.length() - 1);
        quantityBox.setText(targetString);
        ProductWrapper cartItem = cartItemModel.obtainValue();
        //Attempt to re-update the grid
        double maxOrderQuantity = 1;
        // Reads back the text just set; a trailing dot, as in "12.", still parses to 12.0.
        double lastValue = Double.parseDouble(quantityBox.getText().toString());
        SwitchCompat bulkQuantityEnabler = holder.findViewById(R.id.enableBulkQty);
        if (bulkQuantityEnabler.isChecked())
            maxOrderQuantity = cartItem.getProduct().getMaxOrder().doubleValue();
        // calculateAll runs after the new quantity is set so the item's derived values follow it.
        cartItem.setCartQuantity(lastValue * maxOrderQuantity);
        cartItem.calculateAll();
    }

    /**
     * Appends one key to the box if the result stays a well-formed number, then updates the
     * precision switch and the cart item from it. A rejected key leaves both the box and the item
     * untouched.
     */
    public void validateAndJoinNumber(View anchorHolder, EditText quantityBox, String toBeJoined) {
        String currentInput = quantityBox.getText().toString();
        //No leading zeros, on empty input box so just dont allow
        if (currentInput.equalsIgnoreCase("0") && !toBeJoined.equalsIgnoreCase(".")) {
            return;
        }
        //Don't allow any '.' on empty box, if there is an attempt to add a '.' on an empty box
        if (currentInput.equalsIgnoreCase("") && toBeJoined.equalsIgnoreCase(".")) {
            return;
        }
        //Don't allow two '.' in a phrase
        if (currentInput.indexOf('.') != -1 && toBeJoined.equalsIgnoreCase(".")) {
            return;
        }
        ProductWrapper cartItem = cartItemModel.obtainValue();
        // Parsed from the would-be text before it is shown, so "3" plus "." gives 3.0 and "3."
        // plus "5" gives 3.5.
        double runningTotal = Double.parseDouble(currentInput + toBeJoined);
        //If it is an integer of any kind, don't display the remark box
        SwitchCompat volumePrecisionRemark = anchorHolder.findViewById(R.id.volumePrecisionRemark);
        // The precision switch shows only for a fractional total: 3.5 differs from its floor 3.0,
        // so the switch shows, while 3.0 hides it.
        if (runningTotal != Math.floor(runningTotal) || Double.isInfinite(runningTotal)) {
            volumePrecisionRemark.setVisibility(View.VISIBLE);
        } else {
            volumePrecisionRemark.setVisibility(View.GONE);
        }

        double maxOrderQuantity = 1;
        SwitchCompat bulkQuantityEnabler = holder.findViewById(R.id.enableBulkQty);
        if (bulkQuantityEnabler.isChecked())
            maxOrderQuantity = cartItem.getProduct().getMaxOrder().doubleValue();

        // The text is set after the checks and the multiplier lookup. The scaled total then
        // becomes the item's cart quantity, and calculateAll refreshes the item.
        quantityBox.setText(currentInput + toBeJoined);
        cartItem.setCartQuantity(runningTotal * maxOrderQuantity);
        cartItem.calculateAll();
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
