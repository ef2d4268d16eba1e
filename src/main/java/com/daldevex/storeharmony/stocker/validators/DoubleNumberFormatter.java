package com.daldevex.storeharmony.stocker.validators;

import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Leaves a decimal field as typed and stores it as a Double; text that is not a number is stored as 0.
 */
public class DoubleNumberFormatter implements ModelDataFormatter {

    public DoubleNumberFormatter() {}

    @Override
    public void onTextChanged(EditText editText, TextWatcher textWatcher, CharSequence s, int start, int before, int count) {
    }

    @Override
    public Object convertForStorage(String s) {
        try {
            return Double.parseDouble(s.replaceAll(",", ""));
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
