package com.daldevex.droid.utils.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Money, date and text formatting used across the app. Money amounts are in kobo (hundredths of a naira).
 * Members that already exist in {@link CommonDataUtils} are passed to it. Date arithmetic is in
 * CommonDateUtils, which its callers use directly.
 */
public class CommonUtils {

    public static final String NAIRA = CommonDataUtils.getNairaSign();

    private static String formatMoney(BigDecimal naira, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return df.format(naira.setScale(2, RoundingMode.HALF_UP));
    }

    private static BigDecimal koboToNaira(long kobo) {
        return new BigDecimal(kobo).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
    }

    // 123450 kobo gives "₦1,234.50"; null gives "₦0.00"
    public static String formatToFinanceStandard(Long kobo) {
        return formatToFinanceStandard(kobo == null ? 0 : kobo.longValue());
    }

    public static String formatToFinanceStandard(long kobo) {
        return NAIRA + formatMoney(koboToNaira(kobo), "#,##0.00");
    }

    public static String formatToOrdinaryViewable(Long kobo) {
        return CommonDataUtils.formatToOrdinaryViewable(kobo);
    }

    public static String formatToOrdinaryViewable(long kobo) {
        return CommonDataUtils.formatToOrdinaryViewable(kobo);
    }

    public static String formatToOrdinaryViewable(Long kobo, Locale locale) {
        return CommonDataUtils.formatToOrdinaryViewable(kobo, locale);
    }

    // the digits typed into a cash field are kobo: 123450 gives "₦1,234.50"
    public static String formatToCashStandard(double kobo) {
        return NAIRA + formatMoney(BigDecimal.valueOf(kobo).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP), "#,##0.00");
    }

    // plain naira figure that convertStringToKoboLong reads back: 123450 kobo gives "1234.50"
    public static String formatToSimpleViewable(Long kobo) {
        return formatMoney(koboToNaira(kobo == null ? 0 : kobo), "0.00");
    }

    // a naira value with two decimals and no grouping: 1234.5 gives "1234.50"
    public static String formatToWholeViewableWithoutComma(double naira) {
        return formatMoney(BigDecimal.valueOf(naira), "0.00");
    }

    public static String formatByGrouping(Long input) {
        return CommonDataUtils.formatByGrouping(input);
    }

    public static String formatByGrouping(Double input) {
        return CommonDataUtils.formatByGrouping(input);
    }

    public static String formatByGrouping(String input) {
        return CommonDataUtils.formatByGrouping(input);
    }

    public static String formatDouble(double value) {
        return CommonDataUtils.doubleForDisplay(value);
    }

    // a naira amount as typed ("1,234.50", "₦500") in kobo; text with no figure gives 0
    public static Long convertStringToKoboLong(String naira) {
        String clean = naira == null ? "" : naira.replaceAll("[^0-9.]", "");
        if (clean.isEmpty() || clean.equals(".")) {
            return 0L;
        }
        return new BigDecimal(clean).multiply(new BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    public static String formatDate(Date date) {
        return CommonDataUtils.formatDate(date);
    }

    public static String formatDate(Date date, String pattern) {
        return CommonDataUtils.formatDate(date, pattern);
    }

    // null when the text does not match the pattern in full
    public static Date parseDateByFormat(String text, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        sdf.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date date = sdf.parse(text, pos);
        return (date == null || pos.getIndex() != text.length()) ? null : date;
    }

    public static String capitalize2(String text) {
        return CommonDataUtils.capitalize2(text);
    }

    // commas in a name become spaces
    public static String trimCommaForSpaces(String text) {
        return text == null ? null : text.replace(',', ' ');
    }

    public static String readStringFileFromStream(InputStream in) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return sb.toString();
    }
}
