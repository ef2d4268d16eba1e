/*
 * Formats a payment amount field as the user types and reports each value, with the option's
 * switch state, to a shared tracker. onTextChanged notes whether a decimal separator is present
 * and pushes the parsed value. afterTextChanged then rewrites the text with grouping separators,
 * keeps the caret in place and re-attaches itself. The same object listens to the option's switch,
 * and when an option that holds input is switched off it asks for confirmation before telling the
 * tracker.
 */
package com.daldevex.storeharmony.stocker.payment;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.storeharmony.stocker.R;

import java.text.DecimalFormat;
import java.text.ParseException;

public class PaymentInputTextWatcher implements TextWatcher, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "NumberTextWatcher";
    private PaymentInputWatcherMatrix inputsTracker;
    private PaymentMethodBinder paytype;
    private SwitchCompat check;
    private EditText et;
    /**
     * df keeps up to two fraction digits and always shows the separator, so "12." stays as typed;
     * dfnd formats whole numbers with grouping only.
     */
    private DecimalFormat df;
    private DecimalFormat dfnd;
    /**
     * Set in onTextChanged and read in afterTextChanged, so it describes the text of the edit
     * being reformatted.
     */
    private boolean hasFractionalPart;
    /**
     * When true, unchecking the switch skips the confirmation dialog; it is cleared after every
     * reformat.
     */
    private boolean ignoreWarning;

    public PaymentInputTextWatcher(PaymentInputWatcherMatrix tracker, PaymentMethodBinder paytype, SwitchCompat check,
                                   EditText et) {
        this.inputsTracker = tracker;
        this.paytype = paytype;
        this.check = check;
        this.et = et;
        df = new DecimalFormat("#,###.##");
        df.setDecimalSeparatorAlwaysShown(true);
        dfnd = new DecimalFormat("#,###");
        this.et = et;
        hasFractionalPart = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Detached while rewriting, so setText doesn't re-enter this method and loop.
        et.removeTextChangedListener(this);

        try {
            int inilen, endlen;
            inilen = et.getText().length();

            // Removes grouping separators before parsing; with comma grouping, "1,234.5" becomes
            // "1234.5".
            String v = s.toString().replace(String.valueOf(df.getDecimalFormatSymbols().getGroupingSeparator()), "");
            Number n = df.parse(v);
            int cp = et.getSelectionStart();
            if (hasFractionalPart) {
                // Counts the typed fraction digits so that trailing zeros survive. For "12.50" the
                // count is 2, and a minimum of 2 formats the value as "12.50" rather than "12.5".
                // The count is capped at the maximum of 2.
                int fracDigits = v.length() - v.indexOf(df.getDecimalFormatSymbols().getDecimalSeparator()) - 1;
                df.setMinimumFractionDigits(Math.min(fracDigits, df.getMaximumFractionDigits()));
                et.setText(df.format(n));
            } else {
                et.setText(dfnd.format(n));
            }
            endlen = et.getText().length();
            // Moves the caret by how much the text grew or shrank. Typing a fourth digit gives
            // "1234" with the caret at 4; it becomes "1,234", length goes from 4 to 5, and the
            // caret lands at 5.
            int sel = (cp + (endlen - inilen));
            if (sel >= 0 && sel <= et.getText().length()) {
                et.setSelection(sel);
            } else {
                // When the computed position falls outside the text, the caret goes just before
                // the last character.
                et.setSelection(et.getText().length() - 1);
            }
        } catch (NumberFormatException nfe) {
        } catch (ParseException e) {
        }

        // Runs even when parsing throws, as it does for empty text, so the listener is always
        // re-attached.
        setIgnoreWarning(false);
        et.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public boolean isIgnoreWarning() {
        return ignoreWarning;
    }

    public void setIgnoreWarning(boolean ignoreWarning) {
        this.ignoreWarning = ignoreWarning;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()))) {
            hasFractionalPart = true;
        } else {
            hasFractionalPart = false;
        }


        // Parsed from the raw text as typed, before afterTextChanged rewrites it; that rewrite
        // doesn't call back here because the listener is detached during it.
        final Long v = (CommonMathsCalc.convertStringToLong(s.toString()));

        final boolean enabled = check.isChecked();

        getInputsTracker().onInputProvided(v, enabled, paytype);

    }

    public PaymentInputWatcherMatrix getInputsTracker() {
        return inputsTracker;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.v("PAYMENT_CHOICE", isChecked + ", " + isIgnoreWarning());
        if (!paytype.isEmpty() && !isIgnoreWarning()) {

            if (!isChecked) {
                setIgnoreWarning(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(paytype.getContext());
                builder.setCancelable(true);
                builder.setOnCancelListener(dialog -> buttonView.setChecked(Boolean.TRUE));
                builder.setTitle("Disable Payment Option?");
                builder.setMessage(R.string.disable_payments_warning);
                builder.setPositiveButton(R.string.approveAction,
                        (dialog, which) ->
                                getInputsTracker().onPaymentTypeEnabled(false, paytype));
                builder.setNegativeButton(R.string.notApproveAction,
                        (dialog, which) -> buttonView.setChecked(Boolean.TRUE));
                AlertDialog dialog = builder.create();
                dialog.show();
                return;
            }
            getInputsTracker().onPaymentTypeEnabled(true, paytype);
        } else {
            getInputsTracker().onPaymentTypeEnabled(isChecked, paytype);
        }
    }
}
