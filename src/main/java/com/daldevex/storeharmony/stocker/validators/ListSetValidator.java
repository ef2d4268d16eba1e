/*
 * Accepts only text that matches one of a fixed set of options, ignoring case. Options are
 * lowercased when the validator is built, and the input is lowercased before the lookup.
 */
package com.daldevex.storeharmony.stocker.validators;

import android.text.Editable;

import java.util.ArrayList;
import java.util.List;

public class ListSetValidator implements InputValidator {
    private List<String> allowedOptions = new ArrayList<>();
    private String typeName;

    public ListSetValidator(List<String> allowedOptions, String typeName) {
        for(String str : allowedOptions) {
            this.allowedOptions.add(str.toLowerCase());
        }
        this.typeName = typeName;
    }

    public ListSetValidator(String[] allowedOptions, String typeName) {
        for(String str : allowedOptions) {
            this.allowedOptions.add(str.toLowerCase());
        }
        this.typeName = typeName;
    }

    @Override
    public ValidatorResult validate(Editable s) {
        // Example with options "Rice" and "Beans": "RICE" passes, while "rice " with a trailing
        // space fails. Empty text fails unless an empty option was given.
        if (!allowedOptions.contains(s.toString().toLowerCase())) {
            ValidatorResult failure = new ValidatorResult(false);
            failure.validated = false;
            failure.reason = "Only " + typeName + " Names Allowed";

            return failure;
        }

        return ValidatorResult.OK;
    }

    /**
     * Always false, so isPageValid ignores this validator's failures.
     */
    @Override
    public boolean isRequired() {
        return false;
    }
}
