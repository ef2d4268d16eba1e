/*
 * Hook that lets a field reformat its text as it changes and convert the final text into the value
 * stored in the model.
 */
package com.daldevex.storeharmony.stocker.validators;

import android.text.TextWatcher;
import android.widget.EditText;

public interface ModelDataFormatter {
        void onTextChanged(EditText fieldView, TextWatcher textWatcher, CharSequence s, int start, int before, int count);
        Object convertForStorage(String s);


}
