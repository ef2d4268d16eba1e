/*
 * Keeps the live cash formatting inherited from CashDataFormatter but stores a Long. Signs, commas
 * and dots are stripped, and text that does not parse becomes 0L.
 */
package com.daldevex.storeharmony.stocker.validators;

import com.daldevex.droid.utils.tools.CommonUtils;

public class CashToLongStorageFormatter extends CashDataFormatter {
    @Override
    public Object convertForStorage(String value) {
        String backStr = value;
        backStr = backStr.replaceAll("[$,.]", "");
        backStr = backStr.replaceAll("[" + CommonUtils.NAIRA + ",.]", "");
        Long formatted = 0L;
        try {
            formatted = Long.parseLong(backStr);
        }catch (Exception e) {

        }

        return formatted;
    }
}
