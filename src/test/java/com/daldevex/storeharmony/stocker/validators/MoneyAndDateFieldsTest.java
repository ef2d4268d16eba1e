/*
 * Checks the money helpers as a round trip: a long in kobo formats to naira with two decimals and
 * parses back to the same long. This is done both through CommonUtils and through
 * CashDataFormatter on a real EditText. The range, mobile and date validators are then checked by
 * validate's flag and, for dates, its reason.
 */
package com.daldevex.storeharmony.stocker.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;
import android.widget.EditText;

import com.daldevex.droid.utils.tools.CommonDataUtils;
import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.droid.utils.tools.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Money amounts (kobo) as the cash fields show, read back and check them; mobile numbers; dates and their ranges. */
@RunWith(RobolectricTestRunner.class)
public class MoneyAndDateFieldsTest {

    private static boolean ok(InputValidator v, String text) {
        return v.validate(new SpannableStringBuilder(text)).validated;
    }

    @Test
    public void amountsAreShownAndReadBackInKobo() {
        // 123450 kobo is 1234 naira and 50 kobo, so it shows as ₦1,234.50; null shows as zero.
        assertEquals("\u20a61,234.50", CommonUtils.formatToFinanceStandard(123450L));
        assertEquals("\u20a60.00", CommonUtils.formatToFinanceStandard((Long) null));
        assertEquals("1,234.50", CommonDataUtils.formatToOrdinaryViewable(123450L));
        assertEquals(Long.valueOf(123450), CommonUtils.convertStringToKoboLong("\u20a61,234.50"));
        assertEquals(Long.valueOf(0), CommonUtils.convertStringToKoboLong(""));

        EditText field = new EditText(RuntimeEnvironment.getApplication());
        CashDataFormatter formatter = new CashDataFormatter();
        NoOpWatcher watcher = new NoOpWatcher();
        // The last three arguments follow TextWatcher's start, before and count: six characters
        // typed at position 0 over none. The formatter then writes the formatted amount back into
        // the field.
        formatter.onTextChanged(field, watcher, "123450", 0, 0, 6);
        assertEquals("\u20a61,234.50", field.getText().toString());
        // convertForStorage turns the shown text back into the plain kobo digits.
        assertEquals("123450", formatter.convertForStorage(field.getText().toString()));

        // Bounds are in kobo, so 100000 to 200000 is ₦1,000.00 to ₦2,000.00. ₦1,234.50 reads as
        // 123450 and passes; ₦2,500.00 reads as 250000 and fails.
        MoneyRangeFieldValidator range = new MoneyRangeFieldValidator(100000L, 200000L);
        assertTrue(ok(range, "\u20a61,234.50"));
        assertFalse(ok(range, "\u20a62,500.00"));
    }

    /** A payment field reads the typed amount through convertStringToLong, kobo and all. */
    @Test
    public void typedPaymentAmountsKeepTheirKobo() {
        // Two decimal places are folded into the long: 1,800.10 gives 180010, not 1800.
        assertEquals(Long.valueOf(180010), CommonMathsCalc.convertStringToLong("1,800.10"));
    }

    @Test
    public void mobileNumbersMustHoldANigerianGsmNumber() {
        assertTrue(ok(new MobileValidator(false), "+2348031234567"));
        assertFalse(ok(new MobileValidator(false), "12345"));
        assertTrue(ok(new MobileValidator(true), ""));
    }

    @Test
    public void datesMustMatchThePatternExactlyAndFallInRange() {
        java.util.Date min = new GregorianCalendar(2024, Calendar.JANUARY, 1).getTime();
        java.util.Date max = new GregorianCalendar(2024, Calendar.DECEMBER, 31).getTime();
        // The constructor takes max before min, as the order of the two dates shows.
        InputValidator dates = new DateFormatInputValidator("dd/MM/yyyy", max, min);
        assertTrue(ok(dates, "15/06/2024"));
        // Parsing is strict: the thirtieth of February fails instead of rolling into March, and
        // text past the pattern, such as a trailing time, fails too.
        assertFalse(ok(dates, "30/02/2024"));
        assertFalse(ok(dates, "15/06/2024 10:00"));
        // A well-formed date past max fails with this reason.
        assertEquals("Date/Year out of acceptable range",
                dates.validate(new SpannableStringBuilder("15/06/2025")).reason);
    }

    /** A watcher that does nothing, so the formatter's detach/attach has something to hold. */
    private static class NoOpWatcher implements android.text.TextWatcher {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
        @Override public void afterTextChanged(android.text.Editable s) { }
    }
}
