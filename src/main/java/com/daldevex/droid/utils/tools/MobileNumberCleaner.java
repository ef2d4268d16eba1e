package com.daldevex.droid.utils.tools;

import java.util.regex.Pattern;

/**
 * Nigerian GSM numbers: finds them in text and writes them in the local 0X0XXXXXXXX form.
 */
public class MobileNumberCleaner {

    // 0803XXXXXXX, 803XXXXXXX, 234803XXXXXXX or +234803XXXXXXX, not inside a longer run of digits
    public static final Pattern GSM_ALL = Pattern.compile("(?<![\\d+])(?:\\+?234|0)?[789][01]\\d{8}(?!\\d)");

    // a network prefix such as 0803 or *0803, not followed by more digits
    public static final Pattern GSM_PREFIX = Pattern.compile("(?<!\\d)\\*?0[789][01]\\d(?!\\d)");

    public static String convertTo_0X0XXXXXXXX(String number) {
        String digits = number.replaceAll("\\D", "");
        return "0" + digits.substring(digits.length() - 10);
    }
}
