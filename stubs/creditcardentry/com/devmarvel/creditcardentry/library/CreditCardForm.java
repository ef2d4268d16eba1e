// Stand-in for CreditCardEntry's CreditCardForm: a form with card number, expiry (MM/YY) and CVV fields.
package com.devmarvel.creditcardentry.library;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Unlike the library's form, which moves from field to field itself and checks the card number as
 * it is typed, this stub is three plain text fields side by side that check nothing.
 */
public class CreditCardForm extends LinearLayout {

    private final EditText cardNumber;
    private final EditText expiry;
    private final EditText securityCode;

    public CreditCardForm(Context context) {
        this(context, null);
    }

    public CreditCardForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        cardNumber = addField("Card number", InputType.TYPE_CLASS_NUMBER, 19, 3f);
        expiry = addField("MM/YY", InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE, 5, 1.2f);
        securityCode = addField("CVV", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, 4, 1f);
    }

    private EditText addField(String hint, int inputType, int maxLength, float weight) {
        EditText field = new EditText(getContext());
        field.setHint(hint);
        field.setInputType(inputType);
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return field;
    }

    public CreditCard getCreditCard() {
        Integer month = null;
        Integer year = null;
        String[] parts = expiry.getText().toString().trim().split("/");
        if (parts.length == 2 && parts[0].trim().matches("\\d{1,2}") && parts[1].trim().matches("\\d{2}")) {
            month = Integer.valueOf(parts[0].trim());
            year = 2000 + Integer.parseInt(parts[1].trim());
        }
        return new CreditCard(cardNumber.getText().toString(), month, year, securityCode.getText().toString());
    }

    /** Puts number in the card number field; with focus true that field takes the focus. */
    public void setCardNumber(String number, boolean focus) {
        cardNumber.setText(number);
        if (focus) {
            cardNumber.requestFocus();
        }
    }

    public void clearForm() {
        cardNumber.setText("");
        expiry.setText("");
        securityCode.setText("");
        cardNumber.requestFocus();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        cardNumber.setEnabled(enabled);
        expiry.setEnabled(enabled);
        securityCode.setEnabled(enabled);
    }
}
