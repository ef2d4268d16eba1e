/*
 * Turns a response code string into the string resource id of its user-facing message. A static
 * table filled once at class load holds each known code. A lookup for a code not in it, including
 * null, which HashMap accepts as a key, falls back to one generic resource.
 */
package com.daldevex.storeharmony.stocker.payment;

import com.daldevex.storeharmony.stocker.R;

import java.util.HashMap;
import java.util.Map;

public class PayPadConstants {

    /**
     * Keys are exact strings, so lookups are sensitive to case and padding: "5" doesn't match
     * "05", and "xx" doesn't match "XX".
     */
    static Map<String, Integer> map = new HashMap<>();
    static {
        // The codes aren't contiguous. 45–50, 69–74, 76, 79–89, 97 and 99 have no entry and
        // resolve to the fallback message.
        map.put("00", R.string.error_code_00);
        map.put("01", R.string.error_code_01);
        map.put("02", R.string.error_code_02);
        map.put("03", R.string.error_code_03);
        map.put("04", R.string.error_code_04);
        map.put("05", R.string.error_code_05);
        map.put("06", R.string.error_code_06);
        map.put("07", R.string.error_code_07);
        map.put("08", R.string.error_code_08);
        map.put("09", R.string.error_code_09);
        map.put("10", R.string.error_code_10);
        map.put("11", R.string.error_code_11);
        map.put("12", R.string.error_code_12);
        map.put("13", R.string.error_code_13);
        map.put("14", R.string.error_code_14);
        map.put("15", R.string.error_code_15);
        map.put("16", R.string.error_code_16);
        map.put("17", R.string.error_code_17);
        map.put("18", R.string.error_code_18);
        map.put("19", R.string.error_code_19);
        map.put("20", R.string.error_code_20);
        map.put("21", R.string.error_code_21);
        map.put("22", R.string.error_code_22);
        map.put("23", R.string.error_code_23);
        map.put("24", R.string.error_code_24);
        map.put("25", R.string.error_code_25);
        map.put("26", R.string.error_code_26);
        map.put("27", R.string.error_code_27);
        map.put("28", R.string.error_code_28);
        map.put("29", R.string.error_code_29);
        map.put("30", R.string.error_code_30);
        map.put("31", R.string.error_code_31);
        map.put("32", R.string.error_code_32);
        map.put("33", R.string.error_code_33);
        map.put("34", R.string.error_code_34);
        map.put("35", R.string.error_code_35);
        map.put("36", R.string.error_code_36);
        map.put("37", R.string.error_code_37);
        map.put("38", R.string.error_code_38);
        map.put("39", R.string.error_code_39);
        map.put("40", R.string.error_code_40);
        map.put("41", R.string.error_code_41);
        map.put("42", R.string.error_code_42);
        map.put("43", R.string.error_code_43);
        map.put("44", R.string.error_code_44);
        map.put("51", R.string.error_code_51);
        map.put("52", R.string.error_code_52);
        map.put("53", R.string.error_code_53);
        map.put("54", R.string.error_code_54);
        map.put("55", R.string.error_code_55);
        map.put("56", R.string.error_code_56);
        map.put("57", R.string.error_code_57);
        map.put("58", R.string.error_code_58);
        map.put("59", R.string.error_code_59);
        map.put("60", R.string.error_code_60);
        map.put("61", R.string.error_code_61);
        map.put("62", R.string.error_code_62);
        map.put("63", R.string.error_code_63);
        map.put("64", R.string.error_code_64);
        map.put("65", R.string.error_code_65);
        map.put("66", R.string.error_code_66);
        map.put("67", R.string.error_code_67);
        map.put("68", R.string.error_code_68);
        map.put("75", R.string.error_code_75);
        map.put("77", R.string.error_code_77);
        map.put("78", R.string.error_code_78);
        map.put("90", R.string.error_code_90);
        map.put("91", R.string.error_code_91);
        map.put("92", R.string.error_code_92);
        map.put("93", R.string.error_code_93);
        map.put("94", R.string.error_code_94);
        map.put("95", R.string.error_code_95);
        map.put("96", R.string.error_code_96);
        map.put("98", R.string.error_code_98);
        // Non-numeric key; since keys are compared as strings it sits alongside the numeric ones.
        map.put("XX", R.string.error_code_XX);
    }

    /**
     * Returns the mapped resource id, or R.string.error_code_null when the code has no entry. For
     * example, "05" yields error_code_05, while "47", "" or null yield error_code_null.
     */
    public static Integer getErrorMessage(String code) {
        if (map.get(code) == null) {
            return R.string.error_code_null;
        } else {
            return map.get(code);
        }
    }

    /**
     * Fixed code string exposed to other classes; nothing in this class reads it.
     */
    public static final String TEST_CODE = "73783625";
}
