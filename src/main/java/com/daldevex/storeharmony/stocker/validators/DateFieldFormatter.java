package com.daldevex.storeharmony.stocker.validators;

import android.text.TextWatcher;
import android.widget.EditText;

import com.daldevex.droid.utils.date.CommonDateUtils;

import java.util.Calendar;

/**
 * Masks typed digits into a 2/2/4 date with slashes. Unfinished input is padded from the pattern
 * string, and a complete date is clamped to a real one.
 */
public class DateFieldFormatter implements ModelDataFormatter {
    private String current = "";
    /**
     * Letters of this pattern fill the positions not yet typed, so it must hold at least 8 letters,
     * or the substring calls below throw.
     */
    private String ddmmyyyy = "yyyy/MM/dd";
    private Calendar cal = Calendar.getInstance();

    public DateFieldFormatter(String ddmmyyyyformat) {
        this.ddmmyyyy = ddmmyyyyformat;
    }

    public String getDdmmyyyy() {
        return ddmmyyyy;
    }

    @Override
    public void onTextChanged(EditText editText, TextWatcher textWatcher, CharSequence s, int start, int before, int count) {
        if (!s.toString().equals(current)) {
            // Keeps only digits, so "12/05/2" becomes "12052".
            String clean = s.toString().replaceAll("[^\\d.]|\\.", "");
            String cleanC = current.replaceAll("[^\\d.]|\\.", "");

            int cl = clean.length();
            // Adds one for each slash before the cursor, after 2 and after 4 digits. For example,
            // 5 digits put the cursor at 7.
            int sel = cl;
            for (int i = 2; i <= cl && i < 6; i += 2) {
                sel++;
            }
            //Fix for pressing delete next to a forward slash
            if (clean.equals(cleanC)) sel--;

            if (clean.length() < 8){
                clean = clean + ddmmyyyy.replaceAll("[^A-Za-z]", "").substring(clean.length());
            }else{
                //This part makes sure that when we finish entering numbers
                //the date is correct, fixing it otherwise
                int day  = Integer.parseInt(clean.substring(0,2));
                // Only the first eight digits are read, and any later digits are dropped.
                int mon  = Integer.parseInt(clean.substring(2,4));
                int year = Integer.parseInt(clean.substring(4,8));

                // The month is clamped to 1..12 and the year to 1900..2100 before the day is
                // checked.
                if(mon < 1) mon = 1;
                else if(mon > 12) mon = 12;
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.MONTH, mon-1);

                if(year<1900) year = 1900;
                else if(year>2100) year = 2100;
                cal.set(Calendar.YEAR, year);
                // ^ first set year for the line below to work correctly
                //with leap years - otherwise, date e.g. 29/02/2012
                //would be automatically corrected to 28/02/2012

                day = (day > cal.getActualMaximum(Calendar.DATE))? cal.getActualMaximum(Calendar.DATE):day;
                // The year is at least 1900, so %02d still prints four digits and clean stays 8
                // long. For example, day 31, month 2, year 2023 becomes "28022023".
                clean = String.format("%02d%02d%02d",day, mon, year);
            }

            clean = String.format("%s/%s/%s", clean.substring(0, 2),
                    clean.substring(2, 4),
                    clean.substring(4, 8));

            // Keeps the cursor between 0 and the length of the new text.
            sel = sel < 0 ? 0 : sel;
            current = clean;
            editText.setText(current);
            editText.setSelection(sel < current.length() ? sel : current.length());

        }
    }

    @Override
    public Object convertForStorage(String value) {
        return value;
    }

    /**
     * Stores a date parsed with the same pattern that drives the mask.
     */
    public static class DateObjectFieldFormatter extends DateFieldFormatter {

        public DateObjectFieldFormatter(String ddmmyyyyformat) {
            super(ddmmyyyyformat);
        }

        @Override
        public Object convertForStorage(String value) {
            return CommonDateUtils.parseDateWithPattern(value, getDdmmyyyy());
        }
    }
}
