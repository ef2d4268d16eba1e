/*
 * A TextWatcher that can also report whether its input passed validation.
 */
package com.daldevex.storeharmony.stocker.validators;

import android.text.TextWatcher;

public abstract class MyTextWatcher implements TextWatcher{


	public abstract boolean isValidated();

}
