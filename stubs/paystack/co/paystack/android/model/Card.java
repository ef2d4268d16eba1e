// Stand-in for the Paystack Android SDK's Card: card details and their validity check (number, expiry, CVC).
package co.paystack.android.model;

import java.util.Calendar;

public class Card {

    private final String number;
    private final Integer expiryMonth;
    private final Integer expiryYear;
    private final String cvc;

    public Card(String number, Integer expiryMonth, Integer expiryYear, String cvc) {
        this.number = number;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.cvc = cvc;
    }

    /** A 12-19 digit number passing the Luhn check, a month 1-12 not yet past, and a 3-4 digit CVC. */
    public boolean isValid() {
        if (number == null || !number.matches("\\d{12,19}") || cvc == null || !cvc.matches("\\d{3,4}")
                || expiryMonth == null || expiryYear == null || expiryMonth < 1 || expiryMonth > 12) {
            return false;
        }
        int year = expiryYear < 100 ? 2000 + expiryYear : expiryYear;
        Calendar now = Calendar.getInstance();
        int thisMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        if (year * 12 + expiryMonth < thisMonth) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) digit -= 9;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
