package com.daldevex.droid.utils.tools;

import com.daldevex.droid.utils.date.CommonDateUtils;

import java.util.Date;

/**
 * Date helpers of {@link CommonDateUtils}, plus formatDate with a pattern.
 */
public class MadexDateUtils extends CommonDateUtils {

    public static String formatDate(Date d, String pattern) {
        return CommonDateUtils.formatDateTo(d, pattern);
    }
}
