/*
 * Checks that a money amount typed into a field lies within fixed bounds, converting the text with
 * CommonUtils before comparing. Empty text passes when the field is not required. Text that cannot
 * be converted, or any exception during the check, gives one generic failure message.
 */
package com.daldevex.storeharmony.stocker.validators;

import android.text.Editable;

import com.daldevex.droid.utils.tools.CommonUtils;

public class MoneyRangeFieldValidator implements InputValidator {

	private final Long minValue;
	private final Long maxValue;
	private final boolean required;

	/**
	 * With no bounds given, minimum and maximum are both zero, so validate rejects only amounts
	 * below zero.
	 */
	public MoneyRangeFieldValidator() {
		this.minValue = 0L;
		this.maxValue = minValue;
		this.required = false;
	}

	public MoneyRangeFieldValidator(boolean required) {
		this.minValue = 0L;
		this.maxValue = minValue;
		this.required = required;
	}

	/**
	 * Setting both bounds to min makes validate treat it as a lower limit only. For example,
	 * MoneyRangeFieldValidator(100L) rejects amounts under 100 and accepts any larger amount.
	 */
	public MoneyRangeFieldValidator(Long min) {
		this.minValue = min;
		this.maxValue = min;
		this.required = false;
	}

	public MoneyRangeFieldValidator(Long min, Long max) {
		this.minValue = min;
		this.maxValue = max;
		this.required = false;
	}

	public MoneyRangeFieldValidator(Long min, Long max, boolean required) {
		this.minValue = min;
		this.maxValue = max;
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

		String naira = CommonUtils.NAIRA;
		String s = field.toString();
		if (s.isEmpty() && !required)
			return ValidatorResult.OK;
		else {
			// Commas, dots, dollar signs and the naira sign are removed first, so "1,250.00"
			// reaches the converter as "125000". The converted value is then divided by 100, with
			// integer division, before comparing.
			try {
				// strip currency symbols and separators before converting
				Long value =  CommonUtils.convertStringToKoboLong(s.replaceAll("[$,.]","").replaceAll("[" + naira + ",.]","")) / 100 ;

				// Equal bounds mean a lower limit only; otherwise both ends are inclusive. With
				// bounds 100 and 500, 500 passes and 501 fails.
				if (maxValue.equals(minValue)) {
					if (value < minValue) {
						ValidatorResult re = new ValidatorResult(false);
						re.validated = false;
						re.reason = "Cannot be less than " + CommonUtils.formatToOrdinaryViewable(minValue);
						return re;
					}
				} else if (value < minValue || value > maxValue) {
					ValidatorResult re = new ValidatorResult(false);
					re.validated = false;
					re.reason = "Cannot be greater than " + CommonUtils.formatToOrdinaryViewable(maxValue)
							+ " or less than " + CommonUtils.formatToOrdinaryViewable(minValue);
					return re;
				}
			} catch (Exception e) {
				ValidatorResult re = new ValidatorResult(false);
				re.validated = false;
				re.reason = "Field must be numerical or financial value";
				return re;
			}	
		}

		return ValidatorResult.OK;
	}

}
