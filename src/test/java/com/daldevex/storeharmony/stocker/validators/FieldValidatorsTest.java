/*
 * Checks the length and email validators through the validated flag and reason text that validate
 * returns, with one instance per rule.
 */
package com.daldevex.storeharmony.stocker.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The form rules the registration and editor screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class FieldValidatorsTest {

    private static boolean ok(InputValidator v, String text) {
        return v.validate(new SpannableStringBuilder(text)).validated;
    }

    @Test
    public void lengthBoundsAreInclusiveAndOptionalFieldsMayBeEmpty() {
        // With min 3 and max 5, lengths 3 and 5 pass while 2 and 6 fail, so both ends count as
        // inside.
        InputValidator range = new DataLengthFieldValidator(3, 5);
        assertFalse(ok(range, "ab"));
        assertTrue(ok(range, "abc"));
        assertTrue(ok(range, "abcde"));
        assertFalse(ok(range, "abcdef"));
        assertEquals("Field cannot be less than 6 characters",
                new DataLengthFieldValidator(6).validate(new SpannableStringBuilder("abc")).reason);
        // An empty string passes the three-argument form given false but fails the no-argument
        // form.
        assertTrue(ok(new DataLengthFieldValidator(3, 5, false), ""));
        assertFalse(ok(new DataLengthFieldValidator(), ""));
    }

    @Test
    public void emailMustHaveUserDomainAndSuffix() {
        assertTrue(ok(new EmailValidator(), ""));
        assertFalse(ok(new EmailValidator(false), "shop.at.example"));
        assertTrue(ok(new EmailValidator(false), "sales@shop.com"));
    }
}
