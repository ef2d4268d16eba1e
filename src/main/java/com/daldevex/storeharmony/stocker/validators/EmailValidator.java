/*
 * Checks text against a simple address pattern and lets empty text pass when canBeEmpty is set,
 * which is the default. isRequired returns the inverse of that flag.
 */
package com.daldevex.storeharmony.stocker.validators;

import android.text.Editable;

public class EmailValidator implements InputValidator {
    private final boolean canBeEmpty;

    public EmailValidator(boolean canBeEmpty) {
        this.canBeEmpty = canBeEmpty;
    }

    public EmailValidator() {
        this.canBeEmpty = true;
    }

    @Override
    public ValidatorResult validate(Editable s) {
        if (canBeEmpty && s.toString().isEmpty()) {
            return ValidatorResult.OK;
        }

        if (!s.toString().matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
            ValidatorResult failure = new ValidatorResult(false);
            failure.validated = false;
            failure.reason = "Bad Email Expression";

            return failure;
        }

        return ValidatorResult.OK;
    }

    @Override
    public boolean isRequired() {
        return !this.canBeEmpty;
    }
}
