/*
 * Hooks a MyInputValidator to an EditText so that each change to the text ends in a call to
 * saveOnType; the before-change and on-change hooks do nothing.
 */
package com.daldevex.storeharmony.stocker.extras;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.daldevex.storeharmony.stocker.interfaces.MyInputValidator;

/**
 * Lets the validator keep the field's text as it is typed.
 */
public class MyTextWatcher implements TextWatcher {
    private final EditText editText;
    private final MyInputValidator validator;

    public MyTextWatcher(EditText editText, MyInputValidator validator) {
        this.editText = editText;
        this.validator = validator;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // afterTextChanged also fires for text set by code, such as setText, so filling the field
        // programmatically calls saveOnType too.
        validator.saveOnType();
    }
}
