// Stand-in for CreditCardEntry's CreditCard: the card details read from a CreditCardForm.
package com.devmarvel.creditcardentry.library;

public class CreditCard {

    private final String cardNumber;
    private final Integer expMonth;
    private final Integer expYear;
    private final String securityCode;

    CreditCard(String cardNumber, Integer expMonth, Integer expYear, String securityCode) {
        this.cardNumber = cardNumber;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.securityCode = securityCode;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    /** Month 1-12, or null when the expiry field does not hold MM/YY. */
    public Integer getExpMonth() {
        return expMonth;
    }

    /** Four-digit year, or null when the expiry field does not hold MM/YY. */
    public Integer getExpYear() {
        return expYear;
    }

    public String getSecurityCode() {
        return securityCode;
    }
}
