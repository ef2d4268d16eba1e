/*
 * Contract every field validator meets: judge an Editable's text and say whether the field is
 * required.
 */
package com.daldevex.storeharmony.stocker.validators;

import android.text.Editable;

public interface InputValidator {
    public ValidatorResult validate(Editable s);
    public boolean isRequired();
}
