/*
 * Holds a pass flag and a reason message returned by validators; the reason defaults to "OK". The
 * fields are package-private, so validators in this package set them directly.
 */
package com.daldevex.storeharmony.stocker.validators;

public class ValidatorResult {
	boolean validated ;
	String reason = "OK";
	/**
	 * OK and ERROR are shared instances that are neither final nor immutable. Changing either one
	 * changes it for every holder.
	 */
	public static ValidatorResult OK = new ValidatorResult(true);
	public static ValidatorResult ERROR = new ValidatorResult(false, "NO Record");

	public ValidatorResult(boolean validated) {
		this.validated = validated;
	}

	public ValidatorResult(boolean validated, String reason) {
		this.validated = validated;
		this.reason = reason;
	}

	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer("ValidatorResult{");
		sb.append("validated=").append(validated);
		sb.append(", reason='").append(reason).append('\'');
		sb.append('}');
		return sb.toString();
	}

	public boolean isValidated() {
		return validated;
	}

	public void setValidated(boolean validated) {
		this.validated = validated;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
