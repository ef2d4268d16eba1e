package com.daldevex.droid.utils.tools;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Locale details as a {@link Country}; the currency is the symbol NumberFormat prints for the locale.
 */
public class CommonLocaleUtil {

    public static Country getLocalDetails(Locale locale) {
        String symbol = NumberFormat.getCurrencyInstance(locale).getCurrency().getSymbol(locale);
        return new Country(locale.getCountry(), "", locale.getDisplayCountry(), symbol, locale.getLanguage());
    }
}
