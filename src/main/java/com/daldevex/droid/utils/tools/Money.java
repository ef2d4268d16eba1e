/*
 * Maps currencies to a code, a display name or symbol, and a Locale used for formatting.
 * findByName and findByCode resolve text to a constant, returning null for null input and falling
 * back to NAIRA when nothing matches. formatToMoneyFormat formats an amount in hundredths with the
 * constant's locale, removes that locale's currency text and prefixes the constant's own name.
 */
package com.daldevex.droid.utils.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public enum Money {
    /**
     * Arguments follow the constructor order: code, display name from CcSym, formatting locale.
     */
    NAIRA(CCCode.NAIRA, CcSym.NAIRA, new Locale("", "")),
    DOLLAR(CCCode.DOLLAR, CcSym.DOLLAR, Locale.US),
    RUPEE(CCCode.RUPEE, CcSym.RUPEE, new Locale("", "")),
    POUNDS(CCCode.POUNDS, CcSym.POUNDS, Locale.UK),
    RSA(CCCode.RSA, CcSym.RSA, new Locale("", "")),
    UAE(CCCode.UAE, CcSym.UAE, new Locale("", "")),
    CEDI(CCCode.CEDI, CcSym.CEDI, new Locale("", "")),
    EURO(CCCode.EURO, CcSym.EURO, Locale.UK);

    /**
     * Holds the CcSym value; getName and toString both return it.
     */
    private final String name;
    private final String ccCode;
    private final Locale locale;

    /**
     * Returns the same value as getCcCode.
     */
    public String getType(){
        return ccCode;
    }

    public String getCcCode() {
        return ccCode;
    }

    public Locale getLocale() {
        return locale;
    }

    interface CCCode {

        String NAIRA = "";
        String DOLLAR = "";
        String RUPEE = "";
        String POUNDS = "";
        String RSA = "";
        String UAE = "";
        String CEDI = "";
        String EURO = "";
    }

    interface CcSym {

        String NAIRA = "";
        String DOLLAR = "$";
        String RUPEE = "";
        String POUNDS = "";
        String RSA = "Rand";
        String UAE = "";
        String CEDI = "";
        String EURO = "Euro";
    }

    Money(String ccCode, String name, Locale locale) {
        this.ccCode = ccCode;
        this.name = name;
        this.locale = locale;
    }

    /**
     * Every non-null code gives NAIRA; a null code throws NullPointerException, since
     * equalsIgnoreCase is called on it.
     */
    public static Money get(final String code) {
        if (code.equalsIgnoreCase(CCCode.NAIRA)) {
            return Money.NAIRA;
        }
        return Money.NAIRA;
    }

    public static Money findByName(final String name) {
        if (name == null) {
            return null;
        }

        if (name.isEmpty()) {
            return Money.NAIRA;
        }

        // Matching ignores case, so "dollar" or "$" gives DOLLAR; anything unmatched gives NAIRA.
        if (name.equalsIgnoreCase("Naira")) {
            return Money.NAIRA;
        }
        if (name.equalsIgnoreCase("Euro")) {
            return Money.EURO;
        }
        if (name.equalsIgnoreCase("Dollar") || name.equalsIgnoreCase("$")) {
            return Money.DOLLAR;
        }
        if (name.equalsIgnoreCase("Pound")) {
            return Money.POUNDS;
        }
        if (name.equalsIgnoreCase("Rand")) {
            return Money.RSA;
        }
        if (name.equalsIgnoreCase("Cedi")) {
            return Money.CEDI;
        }
        if (name.equalsIgnoreCase(CcSym.UAE)) {
            return Money.UAE;
        }
        return Money.NAIRA;
    }

    public static Money findByCode(final String code) {
        if (code == null) {
            return null;
        }

        if (code.isEmpty()) {
            return Money.NAIRA;
        }
        if (code.equalsIgnoreCase(CCCode.NAIRA)) {
            return Money.NAIRA;
        }
        if (code.equalsIgnoreCase(CCCode.DOLLAR)) {
            return Money.DOLLAR;
        }
        if (code.equalsIgnoreCase(CCCode.EURO)) {
            return Money.EURO;
        }
        if (code.equalsIgnoreCase(CCCode.POUNDS)) {
            return Money.POUNDS;
        }
        if (code.equalsIgnoreCase(CCCode.RSA)) {
            return Money.RSA;
        }
        if (code.equalsIgnoreCase(CCCode.CEDI)) {
            return Money.CEDI;
        }
        if (code.equalsIgnoreCase(CCCode.UAE)) {
            return Money.UAE;
        }

        // Fallback scan comparing the code case-insensitively with each constant's ccCode; no
        // match gives NAIRA.
        for (Money money : values()) {
            if (code.equalsIgnoreCase(money.getCcCode())) {
                return money;
            }
        }
        return Money.NAIRA;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Returns the display name, not the constant name, so DOLLAR.toString() is "$".
        return name;
    }

    // Amount is in minor units (hundredths); the locale's currency symbol is replaced by this currency's name.
    public String formatToMoneyFormat(final Long amount) {
        final Locale locale = this.getLocale();
        // Looked up for the same locale the formatter below uses.
        final String localCurrency = CommonLocaleUtil.getLocalDetails(locale).getCurrency();

        final NumberFormat localFormat = NumberFormat.getCurrencyInstance(locale);
        final String moneyStr;
        if (amount != null) {
            // Dividing a long by 100 always gives an exact decimal, so no rounding exception
            // occurs; 12345 becomes 123.45.
            final BigDecimal bAmount = new BigDecimal(amount).divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP);
            moneyStr = localFormat.format(bAmount.doubleValue());
        } else {
            // Null gives "0.00" with no currency name in front.
            return "0.00";
        }
        // For DOLLAR the result starts with "$", its name, followed by the formatted text with the
        // locale's currency string removed.
        return this.getName() + moneyStr.replaceAll(localCurrency, "");
    }
}
