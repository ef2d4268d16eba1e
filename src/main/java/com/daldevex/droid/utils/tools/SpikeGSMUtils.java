package com.daldevex.droid.utils.tools;

import java.util.List;

/**
 * GSM number helpers; the work is done by {@link CommonDataUtils}.
 */
public class SpikeGSMUtils {

    public static List<String> filterGsmFromDump(String dump) {
        return CommonDataUtils.filterGsmFromDump(dump);
    }
}
