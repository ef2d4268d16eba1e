/*
 * Checks that phone numbers and emails are picked out of free text, and that an object written as
 * madex text reads back into a new object, values with separators included.
 */
package com.daldevex.droid.utils.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Phone numbers and emails found in text, and the madex key/value text read back. */
@RunWith(RobolectricTestRunner.class)
public class TextFormatsTest {

    @Test
    public void phoneNumbersAreFoundInLocalFormAndEmailsNeedADomain() {
        // Both international forms of one number collapse into one 0-prefixed local number, and a
        // letter o typed as the first digit counts as zero. Runs that are too short or too long
        // are dropped.
        assertEquals(Arrays.asList("07061234567", "08031234567"),
                CommonDataUtils.filterGsmFromDump("call +2348031234567, 2348031234567 or o7061234567; not 0803 or 080312345678"));
        // Emails come back lower-cased, and one whose host has no dot is left out.
        assertEquals(Arrays.asList("sales@shop.com.ng"),
                CommonDataUtils.filterEmailsFromDump("Mail Sales@Shop.com.ng or me@host"));
    }

    public static class Record {
        private String name;
        private Long price;
        private Date added;
        private boolean taxable;
        private List<String> tags;

        public void setName(String name) { this.name = name; }
        public void setPrice(Long price) { this.price = price; }
        public void setAdded(Date added) { this.added = added; }
        public void setTaxable(boolean taxable) { this.taxable = taxable; }
    }

    @Test
    public void encodedObjectsReadBackIntoTheirFields() {
        Record out = new Record();
        // The name holds semicolons, braces, an equals sign and a newline, which the encoding must
        // carry so the value reads back whole.
        out.name = "Rice; 5kg {bag} = 1\nline two";
        out.price = 250000L;
        out.added = new Date(1700000000000L);
        out.taxable = true;
        out.tags = Arrays.asList("food", "a;b");

        String madex = MadexDataEncoder.encodeObjectToMadex(out);
        Record in = (Record) new MadexObject(madex).mergeWith(new Record());
        assertEquals(out.name, in.name);
        assertEquals(out.price, in.price);
        assertEquals(out.added, in.added);
        assertTrue(in.taxable);
        assertEquals(out.tags, new MadexObject(madex).getStringObjectList("tags"));
        in = (Record) new MadexObject("name=Beans").mergeWith(in);
        assertEquals("Beans", in.name);
        assertEquals(out.price, in.price);
        assertTrue(in.taxable);

        // Lines may end in CRLF or LF, and the line without an equals sign is skipped, so two
        // entries remain.
        Map<String, String> banks = MadexParserUtils.stringToHashTable("10=Access Bank\r\n2=First Bank\nbad line\n");
        assertEquals("Access Bank", banks.get("10"));
        assertEquals(2, banks.size());
    }
}
