/*
 * Checks that a plain decimal number typed into a field lies within bounds, parsing it with
 * Double.parseDouble. Integer, Long and Double bounds are all widened to Double, so every
 * comparison is between doubles.
 */
package com.daldevex.storeharmony.stocker.validators;

import android.text.Editable;

public class ValueRangeFieldValidator implements InputValidator {

	private final Double minValue;
	private final Double maxValue;
	/**
	 * Defaults to true here, but validate never reads it. Empty text fails to parse and is
	 * rejected as non-numeric whatever this flag holds.
	 */
	private final boolean required;

	/**
	 * No bounds means both are 0.0, so only negative numbers fail.
	 */
	public ValueRangeFieldValidator() {
		this.minValue = 0.0;
		this.maxValue = minValue;
		this.required = true;
	}

	public ValueRangeFieldValidator(boolean required) {
		this.minValue = 0.0;
		this.maxValue = minValue;
		this.required = required;
	}

	/**
	 * A single bound becomes both min and max, which validate treats as a lower limit only.
	 */
	public ValueRangeFieldValidator(Long min) {
		this.minValue = Double.valueOf(min);
		this.maxValue = Double.valueOf(min);
		this.required = true;
	}

	public ValueRangeFieldValidator(Long min, Long max) {
		this.minValue = Double.valueOf(min);
		this.maxValue = Double.valueOf(max);
		this.required = true;
	}

	public ValueRangeFieldValidator(Integer min, Integer max) {
		this.minValue = Double.valueOf(min);
		this.maxValue = Double.valueOf(max);
		this.required = true;
	}

	public ValueRangeFieldValidator(Integer min, Integer max, boolean required) {
		this.minValue = Double.valueOf(min);
		this.maxValue = Double.valueOf(max);
		this.required = required;
	}

	public ValueRangeFieldValidator(Double min, Double max) {
		this.minValue = Double.valueOf(min);
		this.maxValue = Double.valueOf(max);
		this.required = true;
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
				// parseDouble trims surrounding whitespace and accepts exponent forms, so "1e3" is
				// read as 1000.0.
				Double value = Double.parseDouble(s);
				// Bounds are inclusive: with 1 and 10, 10 passes and 10.5 fails. The message
				// prints the bounds as doubles, such as "Cannot be less than 1.0  or more than
				// 10.0".
				if (maxValue.equals(minValue)) {
					if (value < minValue) {
						ValidatorResult re = new ValidatorResult(false);
						re.validated = false;
						re.reason = "Cannot be less than " + minValue;
						return re;
					}
				} else if ((value < minValue) || (value > maxValue )) {
					ValidatorResult re = new ValidatorResult(false);
					re.validated = false;
					re.reason = "Cannot be less than " + minValue + "  or more than "+ maxValue;
					return re;
				}
			} catch (Exception n) {
				ValidatorResult re = new ValidatorResult(false);
				re.validated = false;
				re.reason = "Must be numerical value";
				return re;
			} 
		return ValidatorResult.OK;
	}

}
