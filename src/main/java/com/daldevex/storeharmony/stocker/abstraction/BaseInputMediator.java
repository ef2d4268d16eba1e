package com.daldevex.storeharmony.stocker.abstraction;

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

/**
 * The mediator of our PoS order view with the Volume Chooser dialog. Also we need  an abstract base.
 * This gives us some common method implementations of such a mediator
 */
public abstract class BaseInputMediator implements InventoryItemClickListener {

    private DialogPlus dialog;
    private OutgoingInfoDetailsPropagator propagator;
    private DialogFragment outgoingPopupFragment;
    private View parentView;
    /**
     * The product being changed
     */
    private ProductWrapper wrapper;
    private Activity activity;
    private int position;

    /**
     * This helps us remove the last digit in the number field
     */
    public void deleteLastDigit(EditText display) {
        // Empty text is left alone. Otherwise one trailing character is removed, e.g. "12.5"
        // becomes "12." and "7" becomes "".
        String volumeString = display.getText().toString();

        if (volumeString.equalsIgnoreCase("")) {
            return;
        }
        if (volumeString.length() == 1) {
            display.setText("");
        } else {
            String digitsToLeave = volumeString.substring(0, volumeString.length() - 1);
            display.setText(digitsToLeave);
        }
    }


    public DialogFragment getOutgoingPopupFragment() {
        return outgoingPopupFragment;
    }

    public void setOutgoingPopupFragment(DialogFragment outgoingPopupFragment) {
        this.outgoingPopupFragment = outgoingPopupFragment;
    }

    public void setDialog(DialogPlus dialog) {
        this.dialog = dialog;
    }

    public DialogPlus getDialog() {
        return dialog;
    }

    public OutgoingInfoDetailsPropagator getPropagator() {
        return propagator;
    }

    public void setPropagator(OutgoingInfoDetailsPropagator propagator) {
        this.propagator = propagator;
    }

    public void validateAndJoinNumber(View view,
                                      EditText display, String input) {

        String volumeString = display.getText().toString();
        // A lone "0" accepts only "." next, so no leading-zero text such as "05" is formed.
        if (volumeString.equalsIgnoreCase("0") && !input.equalsIgnoreCase(".")) {
            return;
        }
        if (volumeString.equalsIgnoreCase("") && input.equalsIgnoreCase(".")) {
            return; //. should start after somediits
        }
        if (volumeString.indexOf('.') != -1 && input.equalsIgnoreCase(".")) {
            return; //. should start not twice
        }

        // This is parsed before the display changes, e.g. "12." plus "5" gives 12.5. Input must be
        // a digit or "." or parseDouble throws.
        double changedValue = Double.parseDouble(volumeString + input);


        SwitchCompat remark = (SwitchCompat) view.findViewById(R.id.volumePrecisionRemark);
        // The precision remark shows only for non-whole values. For example, 12.5 shows it, while
        // 12 and "12." hide it. A value too large for a double becomes infinity and also shows it.
        if (changedValue == Math.floor(changedValue) && !Double.isInfinite(changedValue)) {
            remark.setVisibility(View.GONE);
        } else {
            remark.setVisibility(View.VISIBLE);
        }

        display.setText(volumeString + input);
        if (propagator != null) {
            // The listener gets the value after the display is updated. With no propagator set,
            // only the display changes.
            propagator.onVolumeChanged(changedValue, "");
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * This method will give the mediator a connection to the wrapper and the place it is represented on the view
     *
     * @param wrapper    the product being changed
     * @param parentView the view representing the product
     * @param position   the position of the product in the list
     */
    public void setUpParentConnection(ProductWrapper wrapper, View parentView, int position) {
        this.wrapper = wrapper;
        this.parentView = parentView;
        this.position = position;
    }

    public View getParentView() {
        return parentView;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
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
