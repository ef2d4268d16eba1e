/*
 * Holds shared state and keypad editing logic for click listeners that edit an outgoing product's
 * quantity; subclasses supply itemClicked. Callers link the listener to a product and its position
 * with setUpParentConnection. A popup fragment, a DialogPlus dialog and a propagator can be
 * attached through setters. Keys are applied to the quantity text under the same rules as the
 * point-of-sale number pad. Each accepted change is reported to the propagator, when one is set,
 * instead of touching a cart.
 */
package com.daldevex.storeharmony.stocker.posales.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.extras.OutgoingInfoDetailsPropagator;
import com.daldevex.storeharmony.stocker.interfaces.InventoryItemClickListener;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.orhanobut.dialogplus.DialogPlus;

public abstract class  ProductOutgoingEditorListener implements InventoryItemClickListener {
    
    
    private final Activity activity;
    private ProductWrapper wrapper;
    
    private int position;
    private DialogFragment outgoingPopupFragment;
    private OutgoingInfoDetailsPropagator propagator;
    private DialogPlus dialog;
    
    public ProductOutgoingEditorListener(Activity activity) {
        this.activity = activity;
    }
    
    /**
     * Trims one character from the box and clears a single-character entry. It changes only the
     * text and sends nothing to the propagator.
     */
    public void deleteLastDigit(EditText quantityBox) {
        String currentInput = quantityBox.getText().toString();
        if (currentInput.equalsIgnoreCase("")) {
            return;
        }
        if (currentInput.length() == 1) {
            quantityBox.setText("");
            return;
        }
        String targetString = currentInput.substring(0, currentInput.length()-1);
        quantityBox.setText(targetString);
        
    }
    
    public DialogFragment getOutgoingPopupFragment() {
        return outgoingPopupFragment;
    }
    
    public void setOutgoingPopupFragment(DialogFragment outgoingPopupFragment) {
        this.outgoingPopupFragment = outgoingPopupFragment;
    }
    
    public void setDialog(DialogPlus myPositiveNegativeDialog) {
        this.dialog = myPositiveNegativeDialog;
    }
    public DialogPlus getDialog() {
        return dialog;
    }
    
    public void setPropagator(OutgoingInfoDetailsPropagator propagator) {
        this.propagator = propagator;
    }
    
    /**
     * Rejects a key that would extend a lone "0" with a digit, put a dot in an empty box, or add a
     * second dot. Otherwise it shows the precision switch for fractional totals, writes the text,
     * and passes the parsed total to the propagator with an empty second argument; for example,
     * "2." plus "5" passes 2.5.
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
        double runningTotal = Double.parseDouble(currentInput+toBeJoined);
    
        //If it is an integer of any kind, don't display the remark box
        SwitchCompat volumePrecisionRemark = anchorHolder.findViewById(R.id.volumePrecisionRemark);
        if (runningTotal != Math.floor(runningTotal) || Double.isInfinite(runningTotal)) {
            volumePrecisionRemark.setVisibility(View.VISIBLE);
        } else {
            volumePrecisionRemark.setVisibility(View.GONE);
        }
    
        quantityBox.setText(currentInput+toBeJoined);
        // The propagator is optional; with none set, the text still changes.
        if (propagator != null) propagator.onVolumeChanged(runningTotal, "");
    }
    
    public Activity getActivity() {
        return activity;
    }
    
    /**
     * Binds the product and position that subclasses read back through getWrapper and getPosition
     * when committing.
     */
    public void setUpParentConnection(ProductWrapper wrapper, int position) {
        this.wrapper = wrapper; this.position = position;
    }
    
    public ProductWrapper getWrapper() {
        return wrapper;
    }
    
    public void setWrapper(ProductWrapper wrapper) {
        this.wrapper = wrapper;
    }
    
    public int getPosition() {
        return position;
    }
    
    public void setPosition(int position) {
        this.position = position;
    }
}
