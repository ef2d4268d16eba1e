/*
 * Checks that a text field holds a mobile number by asking SpikeGSMUtils.filterGsmFromDump for the
 * numbers it finds in the text. An empty list fails with a reason, and canBeEmpty both lets blank
 * input pass and makes the field optional.
 */
package com.daldevex.storeharmony.stocker.validators;

import android.text.Editable;

import com.daldevex.droid.utils.tools.SpikeGSMUtils;

import java.util.List;

public class MobileValidator implements InputValidator {

    private final boolean canBeEmpty;

    public MobileValidator(boolean canBeEmpty) {
        this.canBeEmpty = canBeEmpty;
    }

    public MobileValidator() {
        this.canBeEmpty = false;
    }

    @Override
    public boolean isRequired() {
        return !canBeEmpty;
    }

    @Override
    public ValidatorResult validate(Editable s) {
        List<String> mobiles = SpikeGSMUtils.filterGsmFromDump(s.toString());
        // Blank input passes only when canBeEmpty is set; with the no-argument constructor an
        // empty string goes on to the list check.
        if (canBeEmpty && s.toString().isEmpty()) return ValidatorResult.OK;
        if (mobiles.isEmpty()) {
                ValidatorResult result = new ValidatorResult(false);
                result.validated = false;
                result.reason = "Bad stocker no";
                return result;
        } else return ValidatorResult.OK;
    }
}
