/*
 * Checks a money amount against the amount currently typed in another EditText, so one field must
 * not fall below, or rise above, the other. Both texts are stripped of currency signs and
 * separators and converted with CommonUtils on every call. The check therefore follows the linked
 * field's latest text.
 */
package com.daldevex.storeharmony.stocker.validators;

import android.text.Editable;
import android.widget.EditText;

import com.daldevex.droid.utils.tools.CommonUtils;

public class MoneyRangeLinkedFieldValidator implements InputValidator {

	/**
	 * Read on every validate call; in LESS mode its amount acts as the lower limit.
	 */
	private final EditText linkedMaxField;
	private final ValidatorLinkMode linkedMode;
	/**
	 * Only reported through isRequired; validate does not read it, so empty text goes to the
	 * converter like any other text.
	 */
	private final boolean required;

	public MoneyRangeLinkedFieldValidator(ValidatorLinkMode linkedMode, EditText linkedMaxField) {
		this.linkedMode = linkedMode;
		this.linkedMaxField = linkedMaxField;
		this.required = false;
	}

	public MoneyRangeLinkedFieldValidator(ValidatorLinkMode linkedMode, EditText linkedMaxField, boolean required) {
		this.linkedMode = linkedMode;
		this.linkedMaxField = linkedMaxField;
		this.required = required;
	}

	/**
	 * @return true if InputEditField must be supplied a String and false if not
	 */
	@Override
	public boolean isRequired() {
		return required;
	}

	@Override
	public ValidatorResult validate(Editable field) {

		String s = field.toString();
		try {
			// strip currency symbols and separators before converting
			Long value =  CommonUtils.convertStringToKoboLong(s.replaceAll("[$,.]","").replaceAll("[" + CommonUtils.NAIRA + ",.]",""));
			Long maxValue = CommonUtils.convertStringToKoboLong(linkedMaxField.getText().toString().replaceAll("[$,.]","").replaceAll("[" + CommonUtils.NAIRA + ",.]",""));
			// LESS rejects a value below the linked amount and MORE rejects one above it; equal
			// amounts pass in both modes. Neither value is divided by 100 for the comparison; only
			// the linked amount shown in the message is.
			if (linkedMode == ValidatorLinkMode.LESS && value < maxValue) {
				ValidatorResult re = new ValidatorResult(false);
				re.validated = false;
				re.reason = "Field cannot be less than " + CommonUtils.formatToOrdinaryViewable(maxValue / 100);
				return re;
			} else if (linkedMode == ValidatorLinkMode.MORE && value > maxValue) {
				ValidatorResult re = new ValidatorResult(false);
				re.validated = false;
				re.reason = "Field cannot be more than " + CommonUtils.formatToOrdinaryViewable(maxValue / 100);
				return re;
			}

		} catch (Exception e) {
			ValidatorResult re = new ValidatorResult(false);
			re.validated = false;
			re.reason = "Field must be numerical or financial value";
			return re;
		}
		return ValidatorResult.OK;
	}

	public static enum ValidatorLinkMode{
		LESS,
		MORE
	}

}
