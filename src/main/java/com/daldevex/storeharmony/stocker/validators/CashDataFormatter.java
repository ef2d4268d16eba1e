/*
 * Reformats money typed into an EditText on each text change, and strips that formatting again
 * when the value is stored. Input is cut down to its digits by dropping dollar and naira signs,
 * commas and dots, then parsed as a number and rewritten through CommonUtils.formatToCashStandard.
 * The outer class stores the stripped text as a String, while the nested CashLongDataFormatter
 * does the same live formatting but stores a long.
 */
package com.daldevex.storeharmony.stocker.validators;

import android.text.TextWatcher;
import android.widget.EditText;

import com.daldevex.droid.utils.tools.CommonUtils;

public class CashDataFormatter implements ModelDataFormatter {
    /**
     * Last text this formatter wrote. When a change event carries that same text nothing is done,
     * which stops the setText below from starting another round.
     */
    private String current = "";

    public CashDataFormatter() {}

    @Override
    public void onTextChanged(EditText editText, TextWatcher textWatcher, CharSequence s, int start, int before, int count) {
        if (!s.toString().equals(current)) {
            // The watcher is detached while the text is rewritten so that setText does not feed
            // back into it, and it is attached again on both exit paths.
            editText.removeTextChangedListener(textWatcher);

            // Example: "$1,234.50" becomes "123450". The decimal point is removed as well, so the
            // digits are read as one whole number.
            String cleanString = s.toString().replaceAll("[$,.]", "");
            cleanString = cleanString.replaceAll("[" + CommonUtils.NAIRA + ",.]", "");
            // Text made only of signs and separators leaves the field as it is.
            if(cleanString.isEmpty()) {
                editText.addTextChangedListener(textWatcher);
                return;
            }

            // Text that still fails to parse, such as letters, is formatted as 0.
            double parsed = 0;
            try {
                parsed = Double.parseDouble(cleanString);
            }catch(Exception e) {

            }
            String formatted = CommonUtils.formatToCashStandard(parsed);


            current = formatted;
            editText.setText(formatted);
            // Moves the cursor to the end of the rewritten text.
            editText.setSelection(formatted.length());

            editText.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public Object convertForStorage(String value) {
        String backStr = value;
        backStr = backStr.replaceAll("[$,.]", "");
        backStr = backStr.replaceAll("[" + CommonUtils.NAIRA + ",.]", "");
        return backStr;
    }


    /**
     * Same live formatting as the outer class, with its own copy of the code and its own current
     * text; only the storage step differs.
     */
    public static class CashLongDataFormatter implements ModelDataFormatter {
        private String current = "";

        public CashLongDataFormatter() {}

        @Override
        public void onTextChanged(EditText editText, TextWatcher textWatcher, CharSequence s, int start, int before, int count) {
            if (!s.toString().equals(current)) {
                editText.removeTextChangedListener(textWatcher);

                String cleanString = s.toString().replaceAll("[$,.]", "");
                cleanString = cleanString.replaceAll("[" + CommonUtils.NAIRA + ",.]", "");
                if(cleanString.isEmpty()) {
                    editText.addTextChangedListener(textWatcher);
                    return;
                }

                double parsed = 0;
                try {
                    parsed = Double.parseDouble(cleanString);
                }catch(Exception e) {

                }
                String formatted = CommonUtils.formatToCashStandard(parsed);


                current = formatted;
                editText.setText(formatted);
                editText.setSelection(formatted.length());

                editText.addTextChangedListener(textWatcher);
            }
        }

        /**
         * Returns a boxed long. Example: "1,200" gives 1200.
         */
        @Override
        public Object convertForStorage(String value) {
            String backStr = value;
            backStr = backStr.replaceAll("[$,.]", "");
            backStr = backStr.replaceAll("[" + CommonUtils.NAIRA + ",.]", "");
            // Long.parseLong throws NumberFormatException for empty or non-digit text, which is
            // then stored as 0, as the live formatting shows it.
            long formatted = 0;
            try {
                formatted = Long.parseLong(backStr);
            } catch (NumberFormatException e) {

            }
            return formatted;
        }
    }
}
