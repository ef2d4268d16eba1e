/*
 * Accepts text that CommonUtils.parseDateByFormat can read with the given pattern, dd/MM/yyyy by
 * default, and can also keep the date inside a range. The range is checked only when both limits
 * are non-null, which only the constructors taking dates can arrange. required is true only
 * through the boolean constructor.
 */
package com.daldevex.storeharmony.stocker.validators;

import android.text.Editable;

import com.daldevex.droid.utils.tools.CommonUtils;

import java.util.Date;

public class DateFormatInputValidator implements InputValidator {
    private final String format;
    private final Date minDate;
    private final Date maxDate;
    private final boolean required;

    public DateFormatInputValidator() {
        this.format = "dd/MM/yyyy";
        this.maxDate = null;
        this.minDate = null;
        this.required = false;
    }

    public DateFormatInputValidator(String format) {
        this.format = format;
        this.maxDate = null;
        this.minDate = null;
        this.required = false;
    }

    public DateFormatInputValidator(String format, Date maxDate) {
        this.format = format;
        this.maxDate = maxDate;
        // A lower limit of the earliest Date a long can hold means only maxDate can reject a date;
        // a null maxDate skips the range check entirely.
        this.minDate = new Date(Long.MIN_VALUE);
        this.required = false;
    }

    public DateFormatInputValidator(boolean required) {
        this.format = "dd/MM/yyyy";
        this.maxDate = null;
        this.minDate = null;
        this.required = required;
    }


    public DateFormatInputValidator(String format, Date maxDate, Date minDate) {
        this.format = format;
        this.maxDate = maxDate;
        this.minDate = minDate;
        this.required = false;
    }

    @Override
    public ValidatorResult validate(Editable s) {
        // Text for which the parser returns null fails, with the expected pattern named in the
        // reason.
        Date date = CommonUtils.parseDateByFormat(s.toString(), format);

        if(date == null) {
            ValidatorResult failure = new ValidatorResult(false);
            failure.validated = false;
            failure.reason = "The date is not properly formatted. Use: " + this.format;

            return failure;
        }

        if(minDate != null && maxDate != null) {//If these values are set
            // after and before are strict, so a date equal to either limit passes.
            if(date.after(maxDate) || date.before(minDate)) {
                ValidatorResult failure = new ValidatorResult(false);
                failure.validated = false;
                failure.reason = "Date/Year out of acceptable range";

                return failure;
            }
        }

        return ValidatorResult.OK;
    }

    @Override
    public boolean isRequired() {
        return this.required;
    }
}
