/*
 * Checks the length of a field's text against a minimum and a maximum, with a flag that lets empty
 * text pass. When both bounds are equal the bound acts only as a minimum. With 0 it just demands
 * non-empty text; otherwise it rejects shorter text and accepts any longer text.
 */
package com.daldevex.storeharmony.stocker.validators;

import android.text.Editable;

public class DataLengthFieldValidator implements InputValidator {

    private final int maxLength;
    private final int minLength;
    /**
     * The only non-final field. It is true unless a constructor is given false.
     */
    private boolean required;

    public DataLengthFieldValidator(int minLength, int maxLength) {
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.required = true;
    }

    /**
     * Example: DataLengthFieldValidator(5) rejects "abcd" but accepts "abcdefgh".
     */
    public DataLengthFieldValidator(int length) {
        this.minLength = length;
        this.maxLength = length;
        this.required = true;
    }

    public DataLengthFieldValidator(int minLength, int maxLength, boolean required) {
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.required = required;
    }

    public DataLengthFieldValidator(int length, boolean required) {
        this.minLength = length;
        this.required = required;
        this.maxLength = length;
    }

    /**
     * Both bounds are 0, so only non-empty text passes.
     */
    public DataLengthFieldValidator() {
        this.minLength = 0;
        this.maxLength = 0;
        this.required = true;
    }

    @Override
    public ValidatorResult validate(Editable s) {
        int textLength = s.toString().length();

        // Empty optional text passes before any bound is checked.
        if(textLength == 0 && !required) {
            return ValidatorResult.OK;
        }

        if(minLength == maxLength) {
            if(minLength == 0) {
                if(s.toString().isEmpty() && required) {
                    ValidatorResult failure = new ValidatorResult(false);
                    failure.validated = false;
                    failure.reason = "Field cannot be empty";

                    return failure;
                }
            } else {
                if(textLength < minLength) {
                    ValidatorResult failure = new ValidatorResult(false);
                    failure.validated = false;
                    failure.reason = "Field cannot be less than " + minLength + " characters";

                    return failure;
                }
            }
        } else if(textLength < minLength || textLength > maxLength) {
            ValidatorResult failure = new ValidatorResult(false);
            failure.validated = false;
            failure.reason = "Field cannot be greater than " + maxLength + " characters or less than " + minLength;

            return failure;
        }

        return ValidatorResult.OK;
    }

    @Override
    public boolean isRequired() {
        return required;
    }
}
