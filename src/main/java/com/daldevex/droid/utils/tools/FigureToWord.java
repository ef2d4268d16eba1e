/*
 * Turns an amount in kobo, or a plain digit string of one to seven characters, into English words.
 * convertCashToWords formats the amount as naira with exactly two decimals, splits that text into
 * its naira and kobo parts and sends each one through convertToWord, which picks a helper by the
 * string's length. Each helper splits its string into one-character digits, names the leading
 * digit or digits itself and hands the shorter remainder to a smaller helper, so getMillion can
 * reach down through gethundredOfThousand, getTensOfThousand, getThousand, gethundred and getTens
 * to getUnit. The methods are static and keep no state. Every helper above getUnit returns an
 * empty string when its first digit is 0, so callers pass only text that starts at a non-zero
 * digit.
 */
package com.daldevex.droid.utils.tools;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Holds only static methods and no fields, so nothing is shared between calls and the methods can
 * be called in any order.
 */
public class FigureToWord {

    /**
     * Builds an instance with nothing to set up; every method is static and is called through the
     * class name, so no instance is needed.
     */
    public FigureToWord() {
    }

    /**
     * Prints two sample conversions to standard output. 2000L kobo is 20.00 naira, so the kobo
     * part is "00" and only getTens("20") runs, giving "twenty Naira" before
     * CommonUtils.capitalize2 is applied.
     */
    public static void main(String[] args){
        System.out.println(convertCashToWords(2000L));
        // convertToWord takes the digit string directly: "10" has length 2, so it goes to getTens,
        // matches none of the 11 to 19 cases, and its first digit 1 gives "ten".
        System.out.println(convertToWord("10"));

    }



    // The amount is given in kobo (1/100 of a naira)
    public static String convertCashToWords(long nairaKobo){
        // The number format uses the US locale. The steps below strip ',' and split on '.', so they
        // need a locale whose grouping separator is ',' and decimal separator is '.'.
        NumberFormat numberFormat = DecimalFormat.getInstance(Locale.US) ;
        // For a non-negative value, FLOOR makes any digits the double carries past the second
        // decimal be dropped rather than rounded up, so rounding the kobo part can never carry
        // into the naira part.
        numberFormat.setRoundingMode(RoundingMode.FLOOR);
        // The minimum of two fraction digits keeps the '.' and two digits even for whole naira, so
        // 2000 kobo formats as "20.00". Without it the text would be "20" and the split below
        // would give no second element for tmp[1].
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);

        // The long is converted to a double before dividing, so this is not integer division and
        // the kobo survive as the fraction: 123456 becomes 1234.56 and 5 becomes 0.05.
        Double amount = Double.valueOf( nairaKobo)/ Double.valueOf("100");
        String word = "";
        // Zero counts as non-negative. 0 kobo formats as "0.00", the kobo part is "00", and the
        // words come from getUnit("0"), giving "zero Naira".
        if(nairaKobo >= 0){
            // The US format inserts grouping commas from 1,000 upward, and convertToWord chooses
            // its helper by string length, so the commas must go first. 123456 kobo formats as
            // "1,234.56" and becomes ["1234", "56"]. The '.' is escaped because split takes a
            // regular expression.
            String[] tmp = numberFormat.format(amount).replaceAll(",", "").split("\\.");

            // A kobo part of all zeros produces naira words only, with no Kobo suffix. An amount
            // under one naira still names the naira part: 5 kobo formats as "0.05" and gives "zero
            // Naira five Kobo".
            if ((tmp[1].equalsIgnoreCase("00")) || (tmp[1].equalsIgnoreCase("0")) ){
                // A naira part of eight or more digits, from 10,000,000 naira upward, makes
                // convertToWord return its message sentence, and " Naira" is still appended to it.
                // 500000 kobo formats as "5000.00" and gives "five thousand Naira".
                word = convertToWord(tmp[0]) +  " Naira";
            }
            else{
                // The kobo part is always two characters. A leading 0 is dropped so convertToWord
                // sends it to getUnit; otherwise it goes to getTens. 123456 kobo gives "one
                // thousand, two hundred and thirty four Naira fifty six Kobo" before
                // capitalization.
                word = convertToWord(tmp[0]) + " Naira " + convertToWord(tmp[1].startsWith("0") ? tmp[1].substring(1) : tmp[1]) + " Kobo";
            }
            // Only the non-negative path goes through CommonUtils.capitalize2 and returns here.
            // The final return below is reached only on the negative path.
            return CommonUtils.capitalize2(word);
        }
        else{
            // A negative amount produces no words. The result is the formatted absolute value, so
            // -123456 kobo gives "1,234.56". The grouping comma is kept because nothing strips it
            // on this path.
            word = numberFormat.format(Math.abs(amount.doubleValue()));
        }
        return word;
    }

    /**
     * Chooses the helper by the number of characters, not by the value, so the string must carry
     * no sign, grouping separator or leading zero: "007" goes to gethundred and comes back empty.
     * Lengths 0 and above 7 get the fixed message text rather than an exception. Non-digit
     * characters in a string of length 1 to 7 make Integer.parseInt throw NumberFormatException
     * inside the helper. A null figure throws NullPointerException at length().
     */
    public static String convertToWord(final String figure){
        String word = "";
        // Each length is sent to the one helper whose own length check it passes, so none of the
        // IllegalArgumentExceptions those helpers declare can be thrown from this path.
        switch(figure.length()){
            case 1:
                word = getUnit(figure);
                break;
            case 2:
                word = getTens(figure);
                break;
            case 3:
                word = gethundred(figure);
                break;
            case 4:
                word = getThousand(figure);
                break;
            case 5:
                word = getTensOfThousand(figure);
                break;
            case 6:
                word = gethundredOfThousand(figure);
                break;
            case 7:
                word = getMillion(figure);
                break;
            // Covers the empty string and anything of eight or more characters, such as "10000000"
            // for ten million. The caller receives this sentence in place of the words.
            default:
                word = "This class only support zero to nine million figures";
        }
        return word;
    }

    /**
     * Maps one digit character to its word. The length check runs before parsing, so "12" throws
     * IllegalArgumentException rather than being read as twelve. A single non-digit such as "x" or
     * "-" passes the check and then makes Integer.parseInt throw NumberFormatException. A single
     * character that parses can only be 0 to 9, and each of those has a case, so word is never
     * left empty after a successful parse.
     */
    public static String getUnit(final String figure) throws IllegalArgumentException{
        String word = "";
        if(figure.length() != 1)
            throw new IllegalArgumentException("Unit should be one figure");

        int unitFigure = Integer.parseInt(figure);


        switch(unitFigure){
            // getTens tests for this exact word to leave the unit off round tens. If it changed,
            // "20" would come out as "twenty" followed by the new word.
            case 0:
                word = "zero";
                break;
            case 1:
                word = "one";
                break;
            case 2:
                word = "two";
                break;
            case 3:
                word = "three";
                break;
            case 4:
                word = "four";
                break;
            case 5:
                word = "five";
                break;
            case 6:
                word = "six";
                break;
            case 7:
                word = "seven";
                break;
            case 8:
                word = "eight";
                break;
            case 9:
                word = "nine";
                break;
        }
        return word;
    }

    /**
     * Breaks a string into one-character strings in order, so "234" becomes ["2", "3", "4"], and
     * an empty string gives an empty array. The helpers index this array by position, so array[0]
     * is the most significant digit, and each element can be passed straight to getUnit, which
     * requires length 1.
     */
    public static String[] split(String a){
        String[] s = new String[a.length()];
        char[] c = a.toCharArray();
        for(int i = 0;i < c.length;i++){
            s[i] = "" + c[i];
        }

        return s;
    }

    /**
     * Names a two-character number. Eleven to nineteen have their own words. Every other value is
     * built from its two digits separately: the first picks "ten" or a tens word, and the second
     * is added through getUnit unless it is 0. A first digit of 0, as in "05", matches no inner
     * case and returns an empty string. That is why convertCashToWords drops a leading 0 from the
     * kobo part, and why the larger helpers call getTens only when the tens digit is not 0.
     */
    public static String getTens(final String figure) throws IllegalArgumentException{
        String word = "";
        if(figure.length() != 2)
            throw new IllegalArgumentException("Tens should be two figures");

        // Parsing the whole pair lets the teens match in one step: "17" parses to 17. A leading
        // zero is lost here, so "07" parses to 7 and falls to the default.
        int tensFigure = Integer.parseInt(figure);
        String[] splits = null;

        switch(tensFigure){
            case 11:
                word = "eleven";
                break;
            case 12:
                word = "twelve";
                break;
            case 13:
                word = "thirteen";
                break;
            case 14:
                word = "fourteen";
                break;
            case 15:
                word = "fifteen";
                break;
            case 16:
                word = "sixteen";
                break;
            case 17:
                word = "seventeen";
                break;
            case 18:
                word = "eighteen";
                break;
            case 19:
                word = "nineteen";
                break;
            // Reached for 10, for 20 to 99 and for 00 to 09. The digits are parsed again one at a
            // time: for "47", check1 = 4 selects forty and check2 = 7 adds "seven", giving "forty
            // seven", joined with a space and no hyphen.
            default:
                splits = split(figure);
                int check1 = Integer.parseInt(splits[0]);
                int check2 = Integer.parseInt(splits[1]);
                switch(check1){
                    // Only "10" arrives here, because 11 to 19 were matched above, so the second
                    // digit is always 0 and is not looked at.
                    case 1:
                        word = "ten";
                        break;
                    case 2:
                        // Integer.toString(check2) turns the digit back into a one-character
                        // string, as getUnit requires. "20" gets "zero" back, which is replaced by
                        // the bare tens word; "23" gives "twenty three".
                        word = getUnit(Integer.toString(check2));
                        if(word.equalsIgnoreCase("zero"))
                            word = "twenty";
                        else
                            word = "twenty " + word;
                        break;
                    case 3:
                        // The same pattern as case 2: "30" gives "thirty" and "38" gives "thirty
                        // eight".
                        word = getUnit(Integer.toString(check2));
                        if(word.equalsIgnoreCase("zero"))
                            word = "thirty";
                        else
                            word = "thirty " + word;
                        break;
                    case 4:
                        // Spelled "forty" with no u. "40" returns it alone and "41" gives "forty
                        // one".
                        word = getUnit(Integer.toString(check2));
                        if(word.equalsIgnoreCase("zero"))
                            word = "forty";
                        else
                            word = "forty " + word;
                        break;
                    case 5:
                        word = getUnit(Integer.toString(check2));
                        if(word.equalsIgnoreCase("zero"))
                            word = "fifty";
                        else
                            word = "fifty " + word;
                        break;
                    case 6:
                        word = getUnit(Integer.toString(check2));
                        if(word.equalsIgnoreCase("zero"))
                            word = "sixty";
                        else
                            word = "sixty " + word;
                        break;
                    case 7:
                        word = getUnit(Integer.toString(check2));
                        if(word.equalsIgnoreCase("zero"))
                            word = "seventy";
                        else
                            word = "seventy " + word;
                        break;
                    case 8:
                        word = getUnit(Integer.toString(check2));
                        if(word.equalsIgnoreCase("zero"))
                            word = "eighty";
                        else
                            word = "eighty " + word;
                        break;
                    case 9:
                        // "99", the largest two-digit input, gives "ninety nine"; "90" gives
                        // "ninety".
                        word = getUnit(Integer.toString(check2));
                        if(word.equalsIgnoreCase("zero"))
                            word = "ninety";
                        else
                            word = "ninety " + word;
                        break;
                }
        }
        return word;
    }

    /**
     * Names a three-character number as "<digit> hundred", followed by " and " and the rest when
     * the last two digits are not both 0. For the rest it picks the smallest helper that fits: a
     * tens digit of 0 means getUnit on the last digit alone, otherwise getTens on the last two, so
     * getTens never sees a leading 0. A first digit of 0 matches no case and returns an empty
     * string.
     */
    public static String gethundred(final String figure) throws IllegalArgumentException{
        String word = "";
        if(figure.length() != 3)
            throw new IllegalArgumentException("hundred should have three figures");

        String[] array = split(figure);
        String hundred = array[0];
        String tens = array[1];
        String unit = array[2];
        // Only the hundreds digit drives the switch. The tens and unit characters are parsed again
        // inside each branch to test for zero.
        int check1 = Integer.parseInt(hundred);


        switch(check1){
            // "100" gives "one hundred" with no "and". "105" has tens 0 and unit 5, so the second
            // branch gives "one hundred and five". "110" falls to the last branch, where
            // getTens("10") gives "one hundred and ten".
            case 1:
                if(Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "one hundred";
                else if(Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "one hundred and " + getUnit(unit);
                else
                    word = "one hundred and " + getTens(tens + unit);
                break;
            // "250" has a non-zero tens digit, so getTens("50") completes "two hundred and fifty".
            case 2:
                if(Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "two hundred";
                else if(Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "two hundred and " + getUnit(unit);
                else
                    word = "two hundred and " + getTens(tens + unit);
                break;
            // "303" has tens 0 and unit 3, so getUnit("3") completes "three hundred and three".
            case 3:
                if(Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "three hundred";
                else if(Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "three hundred and " + getUnit(unit);
                else
                    word = "three hundred and " + getTens(tens + unit);
                break;
            // "412" reaches getTens("12"), which matches the teen case, giving "four hundred and
            // twelve".
            case 4:
                if(Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "four hundred";
                else if(Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "four hundred and " + getUnit(unit);
                else
                    word = "four hundred and " + getTens(tens + unit);
                break;
            // "500" has both trailing digits 0 and gives "five hundred".
            case 5:
                if(Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "five hundred";
                else if(Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "five hundred and " + getUnit(unit);
                else
                    word = "five hundred and " + getTens(tens + unit);
                break;
            case 6:
                if(Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "six hundred";
                else if(Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "six hundred and " + getUnit(unit);
                else
                    word = "six hundred and " + getTens(tens + unit);
                break;
            case 7:
                if(Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "seven hundred";
                else if(Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "seven hundred and " + getUnit(unit);
                else
                    word = "seven hundred and " + getTens(tens + unit);
                break;
            case 8:
                if(Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "eight hundred";
                else if(Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "eight hundred and " + getUnit(unit);
                else
                    word = "eight hundred and " + getTens(tens + unit);
                break;
            // "999", the largest three-digit input, gives "nine hundred and ninety nine" through
            // getTens("99").
            case 9:
                if(Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "nine hundred";
                else if(Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "nine hundred and " + getUnit(unit);
                else
                    word = "nine hundred and " + getTens(tens + unit);
                break;
        }
        return word;
    }



    /**
     * Names a four-character number. When the last three digits are all 0 it returns "<digit>
     * thousand". When the hundreds digit is 0 it joins the rest with " and ", using getTens if the
     * tens digit is not 0 and getUnit otherwise. When the hundreds digit is not 0 it joins
     * gethundred's words with ", ". A leading 0 matches no case and returns an empty string, so
     * callers pass this method only four digits whose first is not 0.
     */
    public static String getThousand(final String figure) throws IllegalArgumentException{
        String word = "";
        if(figure.length() != 4)
            throw new IllegalArgumentException("thousand should have four figures");

        String[] array = split(figure);
        String thousand =  array[0];
        String hundred = array[1];
        String tens = array[2];
        String unit = array[3];
        // looper holds the thousands digit alone, which selects the word before "thousand".
        int looper = Integer.parseInt(thousand);
        switch(looper){
            // "1000" gives "one thousand", "1050" gives "one thousand and fifty", "1007" gives
            // "one thousand and seven", and "1300" gives "one thousand, three hundred" through
            // gethundred("300").
            case 1:
                if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "one thousand";
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "one thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "one thousand and " + getUnit(unit);
                else
                    word = "one thousand, " + gethundred(hundred + tens + unit);
                break;
            // "2000" gives "two thousand". It is the kobo count main passes to convertCashToWords,
            // but that call names 20 naira, not this value.
            case 2:
                if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "two thousand";
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "two thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "two thousand and " + getUnit(unit);
                else
                    word = "two thousand, " + gethundred(hundred + tens + unit);
                break;
            // "3011" has hundreds 0 and tens 1, so getTens("11") gives "three thousand and
            // eleven".
            case 3:
                if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "three thousand";
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "three thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "three thousand and " + getUnit(unit);
                else
                    word = "three thousand, " + gethundred(hundred + tens + unit);
                break;
            // "4096" has hundreds 0 and tens 9, so the second branch gives "four thousand and
            // ninety six".
            case 4:
                if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "four thousand";
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "four thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "four thousand and " + getUnit(unit);
                else
                    word = "four thousand, " + gethundred(hundred + tens + unit);
                break;
            // "5008" has hundreds and tens both 0, so the third branch gives "five thousand and
            // eight".
            case 5:
                if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "five thousand";
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "five thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "five thousand and " + getUnit(unit);
                else
                    word = "five thousand, " + gethundred(hundred + tens + unit);
                break;
            case 6:
                if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "six thousand";
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "six thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "six thousand and " + getUnit(unit);
                else
                    word = "six thousand, " + gethundred(hundred + tens + unit);
                break;
            case 7:
                if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "seven thousand";
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "seven thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "seven thousand and " + getUnit(unit);
                else
                    word = "seven thousand, " + gethundred(hundred + tens + unit);
                break;
            case 8:
                if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "eight thousand";
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "eight thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "eight thousand and " + getUnit(unit);
                else
                    word = "eight thousand, " + gethundred(hundred + tens + unit);
                break;
            // "9999", the largest four-digit input, gives "nine thousand, nine hundred and ninety
            // nine".
            case 9:
                if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "nine thousand";
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "nine thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "nine thousand and " + getUnit(unit);
                else
                    word = "nine thousand, " + gethundred(hundred + tens + unit);
                break;
        }
        return word;
    }

    /**
     * Names a five-character number in two stages. First the leading two digits are read as one
     * value, and 11 to 19 give a teen word before "thousand", with the same tail rules as
     * getThousand. Any other pair falls to the default, which uses only the first digit. A 1 (that
     * is, 10) builds the tail directly. A digit from 2 to 9 builds the tail directly when the
     * thousands digit is 0, and otherwise puts the tens word before getThousand on the last four
     * digits. A first digit of 0 gives an empty string.
     */
    public static String getTensOfThousand(final String figure) throws IllegalArgumentException{
        String word = "";
        if(figure.length() != 5)
            throw new IllegalArgumentException("Tens of thousand should have 5 figures");

        String[] array = split(figure);
        String tensOfThousand = array[0];
        String thousand = array[1];
        String hundred = array[2];
        String tens = array[3];
        String unit = array[4];
        // Joining the first two characters before parsing turns "1" and "5" into 15, the key for
        // the teen cases. "25300" gives 25, which no teen case matches.
        int looper = Integer.parseInt(tensOfThousand +  thousand);
        switch(looper){
            // "11020" has hundreds 0 and tens 2, giving "eleven thousand and twenty". "11003"
            // gives "eleven thousand and three", and "11500" gives "eleven thousand, five
            // hundred".
            case 11:
                if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "eleven thousand ";
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "eleven thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "eleven thousand and " + getUnit(unit);
                else
                    word = "eleven thousand, " + gethundred(hundred + tens + unit);
                break;
            // "12345" has a non-zero hundreds digit, so gethundred("345") gives "twelve thousand,
            // three hundred and forty five".
            case 12:
                if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "twelve thousand ";
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "twelve thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "twelve thousand and " + getUnit(unit);
                else
                    word = "twelve thousand, " + gethundred(hundred + tens + unit);
                break;
            // "13070" has hundreds 0 and tens 7, giving "thirteen thousand and seventy".
            case 13:
                if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "thirteen thousand ";
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "thirteen thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "thirteen thousand and " + getUnit(unit);
                else
                    word = "thirteen thousand, " + gethundred(hundred + tens + unit);
                break;
            case 14:
                if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "fourteen thousand ";
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "fourteen thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "fourteen thousand and " + getUnit(unit);
                else
                    word = "fourteen thousand, " + gethundred(hundred + tens + unit);
                break;
            case 15:
                if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "fifteen thousand ";
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "fifteen thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "fifteen thousand and " + getUnit(unit);
                else
                    word = "fifteen thousand, " + gethundred(hundred + tens + unit);
                break;
            case 16:
                if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "sixteen thousand ";
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "sixteen thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "sixteen thousand and " + getUnit(unit);
                else
                    word = "sixteen thousand, " + gethundred(hundred + tens + unit);
                break;
            case 17:
                if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "seventeen thousand ";
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "seventeen thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "seventeen thousand and " + getUnit(unit);
                else
                    word = "seventeen thousand, " + gethundred(hundred + tens + unit);
                break;
            case 18:
                if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "eighteen thousand ";
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "eighteen thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "eighteen thousand and " + getUnit(unit);
                else
                    word = "eighteen thousand, " + gethundred(hundred + tens + unit);
                break;
            // "19999" gives "nineteen thousand, nine hundred and ninety nine", the largest value
            // the teen cases handle.
            case 19:
                if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "nineteen thousand ";
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "nineteen thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "nineteen thousand and " + getUnit(unit);
                else
                    word = "nineteen thousand, " + gethundred(hundred + tens + unit);
                break;
            // Reached for leading pairs 10 and 20 to 99, and for 00 to 09. looper is reused to
            // hold just the first digit.
            default:
                looper = Integer.parseInt(tensOfThousand);
                switch(looper){
                    // Only a leading pair of 10 arrives here, so the thousands digit is always 0
                    // and the zero test on it always holds. The last branch is therefore reached
                    // only when the hundreds and tens digits are both 0 and the unit is not:
                    // "10004" gives "ten thousand and four", and "10250" gives "ten thousand, two
                    // hundred and fifty".
                    case 1:
                        if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                            word = "ten thousand ";
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                            word = "ten thousand, " + gethundred(hundred + tens + unit);
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                            word = "ten thousand and " + getTens(tens + unit);
                        else
                            word = "ten thousand and " + getUnit(unit);
                        break;
                    // The first four branches cover a thousands digit of 0 and mirror case 1. The
                    // last branch covers a non-zero thousands digit and lets getThousand supply
                    // the unit, the word "thousand" and the tail after the bare tens word: "25300"
                    // gives "twenty " plus "five thousand, three hundred".
                    case 2:
                        if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                            word = "twenty thousand ";
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                            word = "twenty thousand, " + gethundred(hundred + tens + unit);
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                            word = "twenty thousand and " + getTens(tens + unit);
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                            word = "twenty thousand and " + getUnit(unit);
                        else
                            word = "twenty " + getThousand(thousand + hundred + tens + unit);
                        break;
                    // "30007" has thousands, hundreds and tens all 0, so the fourth branch gives
                    // "thirty thousand and seven". "34567" takes the last branch: "thirty " plus
                    // getThousand("4567"), which is "four thousand, five hundred and sixty seven".
                    case 3:
                        if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                            word = "thirty thousand ";
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                            word = "thirty thousand, " + gethundred(hundred + tens + unit);
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                            word = "thirty thousand and " + getTens(tens + unit);
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                            word = "thirty thousand and " + getUnit(unit);
                        else
                            word = "thirty " + getThousand(thousand + hundred + tens + unit);
                        break;
                    // "40100" has thousands 0 and hundreds 1, so gethundred("100") gives "forty
                    // thousand, one hundred".
                    case 4:
                        if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                            word = "forty thousand ";
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                            word = "forty thousand, " + gethundred(hundred + tens + unit);
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                            word = "forty thousand and " + getTens(tens + unit);
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                            word = "forty thousand and " + getUnit(unit);
                        else
                            word = "forty " + getThousand(thousand + hundred + tens + unit);
                        break;
                    // "50090" has thousands and hundreds 0 and tens 9, giving "fifty thousand and
                    // ninety".
                    case 5:
                        if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                            word = "fifty thousand ";
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                            word = "fifty thousand, " + gethundred(hundred + tens + unit);
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                            word = "fifty thousand and " + getTens(tens + unit);
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                            word = "fifty thousand and " + getUnit(unit);
                        else
                            word = "fifty " + getThousand(thousand + hundred + tens + unit);
                        break;
                    // "61000" has a non-zero thousands digit, so getThousand("1000") gives "sixty
                    // one thousand".
                    case 6:
                        if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                            word = "sixty thousand ";
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                            word = "sixty thousand, " + gethundred(hundred + tens + unit);
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                            word = "sixty thousand and " + getTens(tens + unit);
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                            word = "sixty thousand and " + getUnit(unit);
                        else
                            word = "sixty " + getThousand(thousand + hundred + tens + unit);
                        break;
                    // "70001" reaches the getUnit branch and gives "seventy thousand and one".
                    case 7:
                        if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                            word = "seventy thousand ";
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                            word = "seventy thousand, " + gethundred(hundred + tens + unit);
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                            word = "seventy thousand and " + getTens(tens + unit);
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                            word = "seventy thousand and " + getUnit(unit);
                        else
                            word = "seventy " + getThousand(thousand + hundred + tens + unit);
                        break;
                    // "80808" has thousands 0 and hundreds 8, so gethundred("808") gives "eighty
                    // thousand, eight hundred and eight".
                    case 8:
                        if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                            word = "eighty thousand ";
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                            word = "eighty thousand, " + gethundred(hundred + tens + unit);
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                            word = "eighty thousand and " + getTens(tens + unit);
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                            word = "eighty thousand and " + getUnit(unit);
                        else
                            word = "eighty " + getThousand(thousand + hundred + tens + unit);
                        break;
                    // "99999", the largest five-digit input, gives "ninety " plus
                    // getThousand("9999").
                    case 9:
                        if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                            word = "ninety thousand ";
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                            word = "ninety thousand, " + gethundred(hundred + tens + unit);
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                            word = "ninety thousand and " + getTens(tens + unit);
                        else if(Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                            word = "ninety thousand and " + getUnit(unit);
                        else
                            word = "ninety " + getThousand(thousand + hundred + tens + unit);
                        break;
                }
        }
        return word;
    }


    /**
     * Names a six-character number from its first digit and the five after it. When the
     * ten-thousands digit is 0, it hands the remainder, from its first non-zero digit, to
     * getThousand, gethundred, getTens or getUnit. Otherwise it passes all five remaining digits
     * to getTensOfThousand. The result reads "<digit> hundred and" when the next helper supplies
     * the word "thousand", and "<digit> hundred thousand" when the tail is below one thousand. A
     * leading 0 gives an empty string.
     */
    public static String gethundredOfThousand(final String  figure) throws IllegalArgumentException{
        String word = "";
        if(figure.length() != 6)
            throw new IllegalArgumentException("hundred of thousand should be 6 figure");

        String[] array = split(figure);
        String hundredOfThousand = array[0];
        String tensOfThousand = array[1];
        String thousand = array[2];
        String hundred = array[3];
        String tens = array[4];
        String unit = array[5];
        // Only the hundred-thousands digit selects the case. Each branch parses the other five
        // characters again to find the first non-zero one.
        int looper = Integer.parseInt(hundredOfThousand);


        switch(looper){
            // "105000" gives "one hundred and five thousand", "100200" gives "one hundred
            // thousand, two hundred", and "100015" gives "one hundred thousand and fifteen".
            // "123456" goes to getTensOfThousand("23456"), giving "one hundred and twenty three
            // thousand, four hundred and fifty six".
            case 1:
                if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "one hundred thousand";
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) != 0)
                    word = "one hundred and " + getThousand(thousand + hundred + tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                    word = "one hundred thousand, " + gethundred(hundred + tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "one hundred thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "one hundred thousand and " + getUnit(unit);
                else
                    word = "one hundred and " + getTensOfThousand(tensOfThousand + thousand + hundred + tens + unit);
                break;
            // Every branch tests the ten-thousands digit before the thousands digit. So "205000"
            // uses getThousand, while "215300" falls through to getTensOfThousand("15300") and its
            // teen case, giving "two hundred and fifteen thousand, three hundred".
            case 2:
                if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "two hundred thousand";
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) != 0)
                    word = "two hundred and " + getThousand(thousand + hundred + tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                    word = "two hundred thousand, " + gethundred(hundred + tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "two hundred thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "two hundred thousand and " + getUnit(unit);
                else
                    word = "two hundred and " + getTensOfThousand(tensOfThousand + thousand + hundred + tens + unit);
                break;
            // "300000" has all five trailing digits 0 and gives "three hundred thousand".
            case 3:
                if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "three hundred thousand";
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) != 0)
                    word = "three hundred and " + getThousand(thousand + hundred + tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                    word = "three hundred thousand, " + gethundred(hundred + tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "three hundred thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "three hundred thousand and " + getUnit(unit);
                else
                    word = "three hundred and " + getTensOfThousand(tensOfThousand + thousand + hundred + tens + unit);
                break;
            // "400009" has only a non-zero unit after the first digit, giving "four hundred
            // thousand and nine".
            case 4:
                if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "four hundred thousand";
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) != 0)
                    word = "four hundred and " + getThousand(thousand + hundred + tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                    word = "four hundred thousand, " + gethundred(hundred + tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "four hundred thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "four hundred thousand and " + getUnit(unit);
                else
                    word = "four hundred and " + getTensOfThousand(tensOfThousand + thousand + hundred + tens + unit);
                break;
            // "506070" has ten-thousands 0 and thousands 6, so getThousand("6070") gives "five
            // hundred and six thousand and seventy".
            case 5:
                if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "five hundred thousand";
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) != 0)
                    word = "five hundred and " + getThousand(thousand + hundred + tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                    word = "five hundred thousand, " + gethundred(hundred + tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "five hundred thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "five hundred thousand and " + getUnit(unit);
                else
                    word = "five hundred and " + getTensOfThousand(tensOfThousand + thousand + hundred + tens + unit);
                break;
            // "675432" has a non-zero ten-thousands digit, so getTensOfThousand("75432") gives
            // "six hundred and seventy five thousand, four hundred and thirty two".
            case 6:
                if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "six hundred thousand";
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) != 0)
                    word = "six hundred and " + getThousand(thousand + hundred + tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                    word = "six hundred thousand, " + gethundred(hundred + tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "six hundred thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "six hundred thousand and " + getUnit(unit);
                else
                    word = "six hundred and " + getTensOfThousand(tensOfThousand + thousand + hundred + tens + unit);
                break;
            case 7:
                if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "seven hundred thousand";
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) != 0)
                    word = "seven hundred and " + getThousand(thousand + hundred + tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                    word = "seven hundred thousand, " + gethundred(hundred + tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "seven hundred thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "seven hundred thousand and " + getUnit(unit);
                else
                    word = "seven hundred and " + getTensOfThousand(tensOfThousand + thousand + hundred + tens + unit);
                break;
            case 8:
                if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "eight hundred thousand";
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) != 0)
                    word = "eight hundred and " + getThousand(thousand + hundred + tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                    word = "eight hundred thousand, " + gethundred(hundred + tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "eight hundred thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "eight hundred thousand and " + getUnit(unit);
                else
                    word = "eight hundred and " + getTensOfThousand(tensOfThousand + thousand + hundred + tens + unit);
                break;
            // "999999", the largest six-digit input, gives "nine hundred and " plus
            // getTensOfThousand("99999").
            case 9:
                if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "nine hundred thousand";
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) != 0)
                    word = "nine hundred and " + getThousand(thousand + hundred + tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                    word = "nine hundred thousand, " + gethundred(hundred + tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "nine hundred thousand and " + getTens(tens + unit);
                else if(Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "nine hundred thousand and " + getUnit(unit);
                else
                    word = "nine hundred and " + getTensOfThousand(tensOfThousand + thousand + hundred + tens + unit);
                break;

        }
        return word;
    }



    /**
     * Names a seven-character number, the longest that convertToWord accepts. The first digit
     * gives "one million" or, for 2 to 9, "<digit> millions". The remaining six digits are named
     * from their first non-zero digit: getTensOfThousand, getThousand or gethundred are joined
     * with ", ", and getTens or getUnit with " and ". When the hundred-thousands digit is not 0,
     * all six go to gethundredOfThousand. Six zeros leave the million word alone, and a leading 0
     * gives an empty string.
     */
    public static String getMillion(final String  figure) throws IllegalArgumentException{
        String word = "";
        if(figure.length() != 7)
            throw new IllegalArgumentException("Million should have 7 figures");

        String[] array = split(figure);
        String million = array[0];
        String hundredOfThousand = array[1];
        String tensOfThousand = array[2];
        String thousand = array[3];
        String hundred = array[4];
        String tens = array[5];
        String unit = array[6];
        // looper is the millions digit. Any seven-digit naira part from convertCashToWords has no
        // leading zero, so it is 1 to 9 there.
        int looper = Integer.parseInt(million);

        switch(looper){
            // "1000000" gives "one million" and "1000012" gives "one million and twelve".
            // "1000300" gives "one million, three hundred", "1025000" gives "one million, twenty
            // five thousand", and "1500000" gives "one million, five hundred thousand".
            case 1:
                if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "one million";
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) != 0)
                    word = "one million, " + getTensOfThousand(tensOfThousand + thousand + hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) != 0)
                    word = "one million, " + getThousand(thousand + hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                    word = "one million, " + gethundred(hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "one million and " + getTens(tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "one million and " + getUnit(unit);
                else
                    word = "one million, " + gethundredOfThousand(hundredOfThousand + tensOfThousand + thousand + hundred + tens + unit);
                break;
            // From 2 upward the word is "millions": "2000000" gives "two millions" and "2000007"
            // gives "two millions and seven".
            case 2:
                if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "two millions";
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) != 0)
                    word = "two millions, " + getTensOfThousand(tensOfThousand + thousand + hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) != 0)
                    word = "two millions, " + getThousand(thousand + hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                    word = "two millions, " + gethundred(hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "two millions and " + getTens(tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "two millions and " + getUnit(unit);
                else
                    word = "two millions, " + gethundredOfThousand(hundredOfThousand + tensOfThousand + thousand + hundred + tens + unit);
                break;
            // "3000450" has only the hundreds, tens and unit left, so gethundred("450") gives
            // "three millions, four hundred and fifty".
            case 3:
                if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "three millions";
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) != 0)
                    word = "three millions, " + getTensOfThousand(tensOfThousand + thousand + hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) != 0)
                    word = "three millions, " + getThousand(thousand + hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                    word = "three millions, " + gethundred(hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "three millions and " + getTens(tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "three millions and " + getUnit(unit);
                else
                    word = "three millions, " + gethundredOfThousand(hundredOfThousand + tensOfThousand + thousand + hundred + tens + unit);
                break;
            // "4007000" has hundred-thousands and ten-thousands 0 and thousands 7, so
            // getThousand("7000") gives "four millions, seven thousand".
            case 4:
                if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "four millions";
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) != 0)
                    word = "four millions, " + getTensOfThousand(tensOfThousand + thousand + hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) != 0)
                    word = "four millions, " + getThousand(thousand + hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                    word = "four millions, " + gethundred(hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "four millions and " + getTens(tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "four millions and " + getUnit(unit);
                else
                    word = "four millions, " + gethundredOfThousand(hundredOfThousand + tensOfThousand + thousand + hundred + tens + unit);
                break;
            // "5000090" has only the tens digit left, giving "five millions and ninety".
            case 5:
                if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "five millions";
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) != 0)
                    word = "five millions, " + getTensOfThousand(tensOfThousand + thousand + hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) != 0)
                    word = "five millions, " + getThousand(thousand + hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                    word = "five millions, " + gethundred(hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "five millions and " + getTens(tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "five millions and " + getUnit(unit);
                else
                    word = "five millions, " + gethundredOfThousand(hundredOfThousand + tensOfThousand + thousand + hundred + tens + unit);
                break;
            // "6200000" has a non-zero hundred-thousands digit, so gethundredOfThousand("200000")
            // gives "six millions, two hundred thousand".
            case 6:
                if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "six millions";
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) != 0)
                    word = "six millions, " + getTensOfThousand(tensOfThousand + thousand + hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) != 0)
                    word = "six millions, " + getThousand(thousand + hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                    word = "six millions, " + gethundred(hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "six millions and " + getTens(tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "six millions and " + getUnit(unit);
                else
                    word = "six millions, " + gethundredOfThousand(hundredOfThousand + tensOfThousand + thousand + hundred + tens + unit);
                break;
            // "7010500" has ten-thousands 1, so getTensOfThousand("10500") gives "seven millions,
            // ten thousand, five hundred".
            case 7:
                if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "seven millions";
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) != 0)
                    word = "seven millions, " + getTensOfThousand(tensOfThousand + thousand + hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) != 0)
                    word = "seven millions, " + getThousand(thousand + hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                    word = "seven millions, " + gethundred(hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "seven millions and " + getTens(tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "seven millions and " + getUnit(unit);
                else
                    word = "seven millions, " + gethundredOfThousand(hundredOfThousand + tensOfThousand + thousand + hundred + tens + unit);
                break;
            // "8000003" reaches the getUnit branch and gives "eight millions and three".
            case 8:
                if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "eight millions";
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) != 0)
                    word = "eight millions, " + getTensOfThousand(tensOfThousand + thousand + hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) != 0)
                    word = "eight millions, " + getThousand(thousand + hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                    word = "eight millions, " + gethundred(hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "eight millions and " + getTens(tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "eight millions and " + getUnit(unit);
                else
                    word = "eight millions, " + gethundredOfThousand(hundredOfThousand + tensOfThousand + thousand + hundred + tens + unit);
                break;
            // "9999999" is the largest value convertToWord names, giving "nine millions, " plus
            // gethundredOfThousand("999999"). convertCashToWords reaches it for 999999900 to
            // 999999999 kobo.
            case 9:
                if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) == 0)
                    word = "nine millions";
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) != 0)
                    word = "nine millions, " + getTensOfThousand(tensOfThousand + thousand + hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) != 0)
                    word = "nine millions, " + getThousand(thousand + hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) != 0)
                    word = "nine millions, " + gethundred(hundred + tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) != 0)
                    word = "nine millions and " + getTens(tens + unit);
                else if(Integer.parseInt(hundredOfThousand) == 0 && Integer.parseInt(tensOfThousand) == 0 && Integer.parseInt(thousand) == 0 && Integer.parseInt(hundred) == 0 && Integer.parseInt(tens) == 0 && Integer.parseInt(unit) != 0)
                    word = "nine millions and " + getUnit(unit);
                else
                    word = "nine millions, " + gethundredOfThousand(hundredOfThousand + tensOfThousand + thousand + hundred + tens + unit);
                break;
        }
        return word;
    }

}
