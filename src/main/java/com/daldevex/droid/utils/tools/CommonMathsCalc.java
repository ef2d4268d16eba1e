/*
 * Static arithmetic helpers for percentages, prices and tax, loan payments, factorial-based
 * counting, and parsing or formatting money held as whole hundredths in longs. Most methods move
 * their inputs into BigDecimal, often through toString so that a double such as 0.1 keeps its
 * printed digits, and then narrow back to long, int, double or float; that last narrowing step
 * decides how fractions are dropped. A few methods build on others: the markup-and-VAT price calls
 * calculateSellPriceFromAverageMarkup and then calculateExcludedPercentValue, getVATInAmount
 * subtracts calculateAmountWhenPercentIncluded, and display formatting goes through
 * makeMorePrecise. The class has no fields, so calls can be made in any order.
 */
package com.daldevex.droid.utils.tools;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CommonMathsCalc {

    /**
     * Returns x as a percentage of the total y, rounded HALF_UP to two decimals; a zero total
     * gives 0 instead of a division. Note that the total comes first: y=3, x=1 gives 33.333... and
     * then 33.33.
     */
    public static Double calculatePercentXValueofYTotal(Long y, Long x) {
        if (y == 0) {
            return 0d;
        }
        Double newX = new Double((x));
        Double newY = new Double((y));
        Double percent = (newX / newY) * 100;
        // new BigDecimal(double) takes the exact binary value of the percent before it is rounded
        // to two places.
        return new BigDecimal((percent.doubleValue())).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Absolute change from x to y as a percentage of x, so a fall and a rise of the same size both
     * come out positive: x=200, y=150 gives 50/200*100 = 25.0. A zero x gives positive infinity.
     * The work is done in float, and the result is then cut to 12 significant digits.
     */
    public static Double calculatePercentageRiseFromValue(Long x, Long y) {
        if (x == 0) return Double.POSITIVE_INFINITY;
        return makeMorePrecise(Double.valueOf((new Float((Math.abs(x.floatValue() - y.floatValue()) / x.floatValue()) * 100)).doubleValue()));
    }

    /**
     * Rounds through the value's decimal string to 12 significant digits, HALF_EVEN, which removes
     * trailing binary noise: 0.30000000000000004 becomes 0.3.
     */
    private static Double makeMorePrecise(Double val) {
        return new BigDecimal("" + val, new MathContext(12, RoundingMode.HALF_EVEN)).doubleValue();
    }

    /**
     * Same absolute percentage change in float as the Long overload, but a zero x gives NaN rather
     * than infinity. There is no 12-digit trimming, so float rounding can show in the double
     * result.
     */
    public static Double calculatePercentageRiseFromValue(Double x, Double y) {
        if (x == 0) return Double.NaN;
        return (new Float((Math.abs(x.floatValue() - y.floatValue()) / x.floatValue()) * 100)).doubleValue();
    }

    /**
     * Signed change (y - x) / x * 100, so a fall is negative: x=200, y=150 gives -25. Any infinite
     * or NaN input returns zero. The quotient is kept to five decimals HALF_EVEN before the
     * multiplication by 100, so x=3, y=4 gives 0.33333 and then 33.33300. A zero x throws
     * ArithmeticException.
     */
    public static BigDecimal calculatePercentageRiseFromValueB(Double x, Double y) {
        if (Double.isInfinite(x) || Double.isNaN(x) || Double.isInfinite(y) || Double.isNaN(y)) {
            return BigDecimal.ZERO;
        }
        // x1 holds y and x2 holds x, so y1 is y minus x.
        BigDecimal x1 = new BigDecimal(y);
        BigDecimal x2 = new BigDecimal(x);
        BigDecimal y1 = x1.subtract(x2);
        BigDecimal y2 = new BigDecimal(x, MathContext.DECIMAL64);
        BigDecimal div = y1.divide(y2, 5, RoundingMode.HALF_EVEN);
        return div.multiply(BigDecimal.valueOf(100));
    }

    /**
     * Multiplies 1..n in double. Zero and negative n both return 1, because the loop does not run.
     * 170! is the largest finite result; 171! and above give Infinity.
     */
    public static double nFactorial(int n) {
        if (n == 0) return 1;
        double f = 1;
        for (int i = 1; i <= n; i++) {
            f *= i;
        }
        return f;
    }


    /**
     * n! / (r! * (n-r)!) built from three double factorials: n=5, r=2 gives 120 / (2 * 6) = 10.
     */
    public static double combination(int n, int r) {
        double f = nFactorial(n) / (nFactorial(r) * nFactorial(n - r));
        return f;
    }

    /**
     * n! / (n-r)!: n=5, r=2 gives 120 / 6 = 20.
     */
    public static double permutation(int n, int r) {
        double f = nFactorial(n) / nFactorial(n - r);
        return f;
    }


    /**
     * Absolute difference as a percentage of x, computed in float: x=4, y=3 gives 25.0. A zero x
     * returns NaN.
     */
    public static Double calculatePercentFromValue(Float x, Float y) {
        if (x == 0) return Double.NaN;
        return (new Float((Math.abs(x - y) / x) * 100)).doubleValue();
    }


    /**
     * Annuity repayment per month. loanTerm is in years and becomes loanTerm*12 repayments. A
     * yearly percent above 0.01 becomes a monthly rate i = rate/100/12, and the divisor is (1 -
     * (1+i)^-n) / i. At 0.01 or below, the divisor is simply n, so the principal is split evenly:
     * 1200 over 1 year gives -100.
     */
    public static double computePayment(double repaymentAmount, double yearlyInterestRate, int loanTerm) {
        double numberOfRepayments = loanTerm * 12;
        double interestRate = 0;
        double dividedInterest = 0;
        if (yearlyInterestRate > 0.01) {
            interestRate = yearlyInterestRate / 100 / 12;
            dividedInterest = (1 - Math.pow((1 + interestRate), (0 - numberOfRepayments))) / interestRate;
        } else {
            dividedInterest = numberOfRepayments;
        }
        // The sign is flipped, so the payment comes back negative for a positive amount.
        double payment = (repaymentAmount * -1) / dividedInterest;
        return payment;
    }

    /**
     * Splits amount across lines in proportion to each line price. Each share is price/total to
     * five decimals HALF_EVEN, then multiplied by amount and rounded HALF_UP to two places. Prices
     * {1:100, 2:200} with amount 90 give 0.33333*90 = 29.99970 -> 30.00 and 0.66667*90 = 60.00030
     * -> 60.00. An empty map returns an empty result. A zero total with lines present throws
     * ArithmeticException.
     */
    public static Map<Long, BigDecimal> sortOutDiscount(Long amount, Map<Long, Long> linePrices) {
        Map<Long, BigDecimal> result = new HashMap<>();
        Set<Long> keys = linePrices.keySet();
        Long totalAmount = 0L;
        for (Long key : keys) {
            Long amnt = linePrices.get(key);
            totalAmount += amnt;
        }
        for (Long key : keys) {
            Long amnt = linePrices.get(key);
            // The *100 and /100 at scale 5 leave the five-decimal share unchanged (0.33333 ->
            // 33.33300 -> 0.33333) before it is multiplied by amount.
            result.put(key, new BigDecimal(amnt).divide(new BigDecimal(totalAmount), 5, RoundingMode.HALF_EVEN).multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(100), 5, RoundingMode.HALF_EVEN).multiply(BigDecimal.valueOf(amount)).setScale(2, RoundingMode.HALF_UP));
        }
        return result;
    }

    /**
     * Formats with at most two decimals in the default locale, then parses the text as a long; a
     * whole value such as 25.0 becomes "25" and then 25.
     */
    public static Long doubleCashToLongCash(Double cDiscount) {
        String values = new DecimalFormat("#.##").format(cDiscount);
        return Long.parseLong(values);
    }

    /**
     * Returns the number of thousands, rounded up away from zero and not multiplied back: 2500
     * gives 3, 2000 gives 2, -2500 gives -3.
     */
    public static long roundUpPriceFigureMore(long initPrice) {
        BigDecimal price = new BigDecimal(initPrice);
        return price.divide(new BigDecimal(1000), RoundingMode.UP).longValue();
    }

    /**
     * Raises initPrice to the next multiple of round: 2350 with 100 has remainder 50 and gives
     * 2400. An exact multiple comes back unchanged. A round of zero throws ArithmeticException
     * from the modulo.
     */
    public static long roundUpPriceFigureMore2(long initPrice, long round) {
        long calc = initPrice % round;

        if (calc == 0) return initPrice;

        if (calc < round) {
            return initPrice - calc + round;
        }

        return initPrice;
    }

    /**
     * Adds the markup first and the VAT on the marked-up price: cost 1000 at 20 becomes 1200, and
     * VAT 7.5 of that adds 90, giving 1290.
     */
    public static long calculateSellPriceFromCostAndVAT(long costPrice, float averageMarkup, float vatExcluded) {
        Long sellingPrice = calculateSellPriceFromAverageMarkup(costPrice, averageMarkup);
        sellingPrice += calculateExcludedPercentValue(sellingPrice, vatExcluded);
        return sellingPrice;
    }

    /**
     * x/y*100 in double with no rounding: y=4, x=1 gives 25.0. A zero y gives Infinity or NaN
     * rather than an exception.
     */
    public static double getWhatPercentageOfYisX2(long y, long x) {
        return ((double) x / (double) y) * 100;
    }

    /**
     * Computes in double and narrows only the final percentage to float.
     */
    public static float getWhatPercentageOfYisX(long y, long x) {
        return (float) (((double) x / (double) y) * 100);
    }

    /**
     * Divides x by y to 100 decimal places, rounding UP (away from zero), then multiplies by 100.
     * Both the ratio and the percent are printed to standard output. A zero y throws
     * ArithmeticException.
     */
    public static BigDecimal getWhatPercentageOfYisX3(long y, long x) {
        BigDecimal ratio = new BigDecimal(x).divide(new BigDecimal(y), 100, RoundingMode.UP);
        System.out.println(ratio);
        BigDecimal percent = ratio.multiply(new BigDecimal(100));
        System.out.println(percent);
        return percent;
    }

    public static BigDecimal calculateXPercentageOfValueNegative2(BigDecimal percent, Long value) {
        // Dividing by 100 always ends in a finite decimal, so the divide without a MathContext
        // cannot throw here. The result is rounded HALF_UP to a whole number: 12.5 of 5 is 0.625,
        // which becomes 1.
        return percent.divide(new BigDecimal(100)).multiply(new BigDecimal(value)).setScale(0, RoundingMode.HALF_UP);
    }

    /**
     * The factor passes through DECIMAL64 (16 digits), so 0.15 stays 0.15. intValue then truncates
     * toward zero: 10 * 0.15 = 1.5 gives 1.
     */
    public static int multiply(int baseValue, double factor) {
        return new BigDecimal(baseValue)
                .multiply(new BigDecimal(factor, MathContext.DECIMAL64))
                .intValue();
    }

    /**
     * The factor is built from its decimal string, so 0.1 is exactly 0.1. longValue truncates the
     * product: 15 * 0.1 = 1.5 gives 1.
     */
    public static Long multiply(Long baseValue, Double factor) {
        BigDecimal fact = new BigDecimal(factor.toString());
        BigDecimal lg = BigDecimal.valueOf(baseValue);
        return fact.multiply(lg).longValue();
    }

    /**
     * Same exact product as the Long version, kept as a double: 15 * 0.1 gives 1.5.
     */
    public static Double multiplyAsDouble(Long baseValue, Double factor) {
        BigDecimal fact = new BigDecimal(factor.toString());
        BigDecimal lg = BigDecimal.valueOf(baseValue);
        return fact.multiply(lg).doubleValue();
    }

    /**
     * Primitive overload of the 12-significant-digit HALF_EVEN rounding above.
     */
    public static double makeMorePrecise(double value) {
        return new BigDecimal("" + value, new MathContext(12, RoundingMode.HALF_EVEN)).doubleValue();
    }

    /**
     * After trimming to 12 digits, whole values lose their ".0" and others keep Double.toString
     * form: 3.0 gives "3", 2.5 gives "2.5", and 0.1+0.2 gives "0.3".
     */
    public static String formatDoubleNumberForDisplay(double value) {
        Double val = makeMorePrecise(value);
        String valStr;
        if ((val % 1) == 0) {
            valStr = "" + val.intValue();
        } else {
            valStr = "" + val;
        }
        return valStr;
    }

    public static String formatCoinLongIntoMoneyString(Long lg) {
        // Converts hundredths to units (1050 becomes 10.5) before passing the value to
        // CommonUtils.formatToWholeViewableWithoutComma.
        return CommonUtils.formatToWholeViewableWithoutComma(new Double((new Double(lg) / 100)));
    }


    public static Double multiply(Double x, Double y) {
        // Multiplies the decimal strings, so 0.1 * 0.2 gives 0.02 instead of the
        // 0.020000000000000004 that plain double multiplication yields.
        return new BigDecimal(x.toString()).multiply(new BigDecimal(y.toString())).doubleValue();
    }

    public static Double multiply2(Integer x, Double y) {
        return new BigDecimal(x.toString()).multiply(new BigDecimal(y.toString())).doubleValue();
    }

    public static Double divide(Long x, Double y) {
        // The quotient is rounded HALF_UP to two decimals: 10 / 3.0 gives 3.33. A zero y throws
        // ArithmeticException.
        return new BigDecimal(x.toString()).divide(new BigDecimal(y.toString()), 2, RoundingMode.HALF_UP).doubleValue();
    }

    public static Double divide(Double x, Double y) {
        return new BigDecimal(x.toString()).divide(new BigDecimal(y.toString()), 2, RoundingMode.HALF_UP).doubleValue();
    }

    public static Long divideAsLong(Long x, Double y) {
        // A zero divisor returns 0. Otherwise the quotient is rounded to two decimals and then
        // truncated: 10 / 4.0 = 2.50 gives 2.
        if (y == 0) return 0L;
        return new BigDecimal(x.toString()).divide(new BigDecimal(y.toString()), 2, RoundingMode.HALF_UP).longValue();
    }

    /**
     * Y raised by X percent as Y*(100+X)/100, truncated: X=15, Y=200 gives 115*200/100 = 230. The
     * division by 100 always ends, so no MathContext is needed.
     */
    public static Long XPercentOfYPlusY(double X, long Y) {
        BigDecimal bdY = new BigDecimal(Y);
        BigDecimal bdX = new BigDecimal(X, MathContext.DECIMAL64);
        BigDecimal BD100 = new BigDecimal(100);
        return BD100.add(bdX).multiply(bdY).divide(BD100).longValue();
    }

    /**
     * Undoes XPercentOfYPlusY by finding the base that X percent growth turns into Y: 230 at 15
     * gives 23000/115 = 200.
     */
    public static Long WhatIsXPercentOfWhenValueIsV(double X, long Y) {
        BigDecimal bdY = new BigDecimal(Y);
        // The quotient is truncated to a whole unit, so X=5, Y=100 gives 10000/105 = 95, and an X
        // of -100 throws ArithmeticException. X=25, Y=250 gives
        // 25000/125 = 200.
        BigDecimal bdX = new BigDecimal(X);
        BigDecimal BD100 = new BigDecimal(100);
        BigDecimal plusX = BD100.add(bdX);
        return BD100.multiply(bdY).divide(plusX, 0, RoundingMode.DOWN).longValue();
    }

    /**
     * Uses the default locale's number format with exactly two decimals and FLOOR rounding toward
     * negative infinity, so 2.345 gives "2.34" and -2.345 gives "-2.35". Grouping separators
     * depend on the locale, for example "1,234.50" in English.
     */
    public static String format(Number n) {
        NumberFormat format = DecimalFormat.getInstance();
        format.setRoundingMode(RoundingMode.FLOOR);
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return format.format(n);
    }

    public static Map<String, ?> convertToMap(String[] keys, Object[] values) {
        // Arrays of different lengths return null rather than an empty map. A repeated key keeps
        // the value from its last position.
        if (keys.length != values.length) return null;
        Map<String, Object> result = new HashMap<>();

        for (int i = 0; i < keys.length; i++) {
            result.put(keys[i], values[i]);
        }

        return result;
    }

    /**
     * Maps each line to its percentage of the sum, rounded HALF_UP to two decimals. A zero sum
     * gives 0.0 for every key. Each value is rounded on its own, so the results need not add to
     * 100: three equal lines give 33.33 each, 99.99 in all.
     */
    public static Map<String, Double> allocateWithinPercentageApproxWithStrId(Map<String, Long> linePrices) {

        Collection<Long> coll = linePrices.values();
        Double totalAmount = 0.0d;
        for (Long s : coll) {
            totalAmount += s;
        }
        Map<String, Double> result = new HashMap<>();
        Set<String> keys = linePrices.keySet();

        if (totalAmount == 0) {
            for (String key : keys) {
                result.put(key, 0.0d);
            }
            return result;
        }

        // The factor 100/total is computed once and then multiplied by each amount: with total 3,
        // an amount of 2 gives 66.666..., which becomes 66.67.
        Double percentageFactor = 100 / totalAmount;

        for (String key : keys) {
            Long amnt = linePrices.get(key);
            Double rate = amnt * percentageFactor;
            result.put(key, new BigDecimal(rate).setScale(2, RoundingMode.HALF_UP).doubleValue());
        }
        return result;
    }

    /**
     * Same percentage split as the String-keyed version, keyed by Long.
     */
    public static Map<Long, Double> allocateWithinPercentageApprox(Map<Long, Long> linePrices) {

        Collection<Long> coll = linePrices.values();
        Double totalAmount = 0.0d;
        for (Long s : coll) {
            totalAmount += s;
        }
        Map<Long, Double> result = new HashMap<>();
        Set<Long> keys = linePrices.keySet();

        if (totalAmount == 0) {
            for (Long key : keys) {
                result.put(key, 0.0d);
            }
            return result;
        }

        Double percentageFactor = 100 / totalAmount;

        for (Long key : keys) {
            Long amnt = linePrices.get(key);
            Double rate = amnt * percentageFactor;
            result.put(key, new BigDecimal(rate).setScale(2, RoundingMode.HALF_UP).doubleValue());
        }
        return result;
    }

    /**
     * Lines whose amount is at least the mean keep their own percentage; all lines below the mean
     * are added together under the key "OTHERS". Amounts {a:60, b:30, c:10} have a mean of 33.33,
     * so the result is a=60.0 and OTHERS=40.0. An empty map gives an empty result, and a zero sum
     * gives 0.0 per key.
     */
    public static Map<String, Double> allocateWithinPercentageApproxWithAvg(Map<String, Long> linePrices, boolean forceAverage) {

        Collection<Long> coll = linePrices.values();
        Double totalAmount = 0.0d;
        for (Long s : coll) {
            totalAmount += s;
        }
        Map<String, Double> result = new HashMap<>();
        if (coll.isEmpty()) {
            return result;
        }
        Set<String> keys = linePrices.keySet();
        if (totalAmount == 0) {
            for (String key : keys) {
                result.put(key, 0.0d);
            }
            return result;
        }

        Double percentageFactor = 100 / totalAmount;

        // The mean is compared with each raw amount, not with its percentage.
        Double avg = totalAmount / new Double(coll.size());

        for (String key : keys) {
            Long amnt = linePrices.get(key);
            Double rate = amnt * percentageFactor;
            BigDecimal ratePercent = new BigDecimal(rate).setScale(2, RoundingMode.HALF_UP);
            if (amnt >= avg) {
                result.put(key, ratePercent.doubleValue());
            } else {
                // The OTHERS total adds up values that were each rounded to two decimals, and it
                // is summed in double.
                Double elseCat = result.get("OTHERS");
                if (elseCat == null) {
                    result.put("OTHERS", ratePercent.doubleValue());
                } else {
                    result.put("OTHERS", elseCat + ratePercent.doubleValue());
                }
            }
        }
        return result;
    }

    /**
     * Same grouping as the Long version but over doubles: {a:6.0, b:3.0, c:1.0} gives a=60.0 and
     * OTHERS=40.0.
     */
    public static Map<String, Double> allocateWithinPercentageApproxWithAvgDouble(Map<String, Double> linePrices, boolean forceAverage) {

        Collection<Double> coll = linePrices.values();
        Double totalAmount = 0.0d;
        for (Double s : coll) {
            totalAmount += s;
        }
        Map<String, Double> result = new HashMap<>();
        if (coll.isEmpty()) {
            return result;
        }
        Set<String> keys = linePrices.keySet();
        if (totalAmount == 0) {
            for (String key : keys) {
                result.put(key, 0.0d);
            }
            return result;
        }

        Double percentageFactor = 100 / totalAmount;

        Double avg = totalAmount / new Double(coll.size());

        for (String key : keys) {
            Double amnt = linePrices.get(key);
            Double rate = amnt * percentageFactor;
            // Here the rate goes through its decimal string, so HALF_UP acts on the printed digits
            // and not on the exact binary value.
            BigDecimal ratePercent = new BigDecimal(rate.toString()).setScale(2, RoundingMode.HALF_UP);
            if (amnt >= avg) {
                result.put(key, ratePercent.doubleValue());
            } else {
                Double elseCat = result.get("OTHERS");
                if (elseCat == null) {
                    result.put("OTHERS", ratePercent.doubleValue());
                } else {
                    result.put("OTHERS", elseCat + ratePercent.doubleValue());
                }
            }
        }
        return result;
    }


    public static Map<Long, BigDecimal> createAutoDiscountValuesFromTotal(Long docTotal, Long totalDiscount, Map<Long, Long> linePrices) {

        Map<Long, BigDecimal> result = new HashMap<>();
        Set<Long> keys = linePrices.keySet();
        long totalDiscountApplied = 0;

        for (Long key : keys) {
            Long amnt = linePrices.get(key);
            BigDecimal percent = new BigDecimal(amnt).divide(new BigDecimal(docTotal), 2, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(100));
            System.out.println("Percent: " + percent);
            BigDecimal linePriceToAttach = percent.divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(totalDiscount));
            result.put(key, linePriceToAttach);
            // Each share is truncated by longValue before it is added, so the printed allocated
            // total counts whole units only (29.70 counts as 29). It is printed next to
            // totalDiscount for comparison.
            totalDiscountApplied += linePriceToAttach.longValue();
        }

        System.out.println("Total Allocated: " + totalDiscountApplied);
        System.out.println("Actual Allocated: " + totalDiscount);
        return result;
    }

    /**
     * Removes a percentage already included in the value: value*100/(100+percent). Because the
     * percent is taken as its decimal string, 7.5 gives a divisor of 107.5, and 2150 becomes
     * 215000/107.5 = 2000. A percent of -100 throws ArithmeticException.
     */
    public static Long calculateAmountWhenPercentIncluded(Long originalValue, Double percentIncluded) {
        BigDecimal origValB = new BigDecimal(originalValue).multiply(new BigDecimal(100));
        BigDecimal divider = new BigDecimal(percentIncluded.toString()).add(new BigDecimal(100));
        // The division truncates to a whole unit.
        // 1070 at 7 gives 107000/107 = 1000.
        return origValB.divide(divider, RoundingMode.DOWN).longValue();
    }

    /**
     * Float overload; Float.toString gives the short form, so 7.5f is used as 7.5.
     */
    public static Long calculateAmountWhenPercentIncluded(Long originalValue, Float percentIncluded) {
        BigDecimal origValB = new BigDecimal(originalValue).multiply(new BigDecimal(100));
        BigDecimal divider = new BigDecimal(percentIncluded.toString()).add(new BigDecimal(100));
        return origValB.divide(divider, RoundingMode.DOWN).longValue();
    }

    /**
     * Adds the given percent of the value and truncates toward zero: 999 at 7.5 is 999 + 74.925 =
     * 1073.925, which gives 1073.
     */
    public static Long increaseByPercent(Long originalValue, Double percentIncluded) {
        BigDecimal bigX = new BigDecimal(originalValue);
        // The rate is kept exact:
        // 7.5 becomes 0.075, and 1000 rises to 1075.
        BigDecimal percentB = new BigDecimal(percentIncluded.toString(), MathContext.DECIMAL64).divide(new BigDecimal(100));
        BigDecimal bigXIncrease = percentB.multiply(new BigDecimal(originalValue));
        return bigX.add(bigXIncrease).longValue();
    }

    /**
     * Subtracts the given percent and truncates: 1000 at 7.5 gives 925, and 999 at 7.5 gives
     * 924.075, so 924.
     */
    public static Long decreaseByPercent(Long originalValue, Double percentIncluded) {
        BigDecimal bigX = new BigDecimal(originalValue);
        BigDecimal percentB = new BigDecimal(percentIncluded.toString(), MathContext.DECIMAL64).divide(new BigDecimal(100));
        BigDecimal bigXIncrease = percentB.multiply(new BigDecimal(originalValue));
        return bigX.subtract(bigXIncrease).longValue();
    }

    //x = incl%, y= value -> ans = incl% off the value
    public static Long calculateXPercentageOfValue(float incl, Long value) {
        // Float arithmetic. The result is value minus incl percent, truncated: 10 of 1005 takes
        // off 100.5, leaving 904.5 and so 904. Longs above 16,777,216 cannot all be held exactly
        // in a float.
        Float percentOffValue = (incl / 100) * value;
        return (new Float(value - percentOffValue)).longValue();
    }

    /**
     * Returns only the percent part, truncated: 10 of 1005 gives 100.5, so 100.
     */
    public static Long calculateXPercentageOfValueNegative(float incl, Long value) {
        Float percentOffValue = (incl / 100) * value;
        return (new Float(percentOffValue)).longValue();
    }

    public static Long calculateXPercentageOfY(double incl, double value) {
        // value - (value - p) comes back to p apart from double rounding, so the result is incl
        // percent of value, truncated: 12.5 of 250 is 31.25, giving 31.
        double percentOffValue = (incl / 100) * value;
        return (new Double(value - (value - percentOffValue))).longValue();
    }

    public static Double calculateXPercentageOfYAsDouble(double incl, double value) {
        // Same percentage without truncation: 12.5 of 250 gives 31.25.
        double percentOffValue = (incl / 100) * value;
        return (new Double(value - (value - percentOffValue)));
    }

    public static Integer calculateXPercentageOfYAsInt(double incl, double value) {
        double percentOffValue = (incl / 100) * value;
        // The Double-to-int step truncates, and values outside the int range saturate at its
        // limits.
        return (new Double(value - (value - percentOffValue))).intValue();
    }

    public static Long calculatePercentageDiscountValueFromSum(Float percentageDiscount, Long amountBeforeDiscount) {
        BigDecimal amountBeforeDiscountB = new BigDecimal(amountBeforeDiscount);
        BigDecimal percentDiscountB = new BigDecimal(percentageDiscount.toString());
        // The rate is kept exact, so 12.5 becomes 0.125. The result is
        // the discount itself: 1000 gives 125.
        BigDecimal percentOffValue = percentDiscountB.divide(BigDecimal.valueOf(100)).multiply(amountBeforeDiscountB);
        // Subtracting twice returns the discount itself, and longValue then drops the fraction:
        // 12.5 of 1001 is 125.125, giving 125.
        return amountBeforeDiscountB.subtract(amountBeforeDiscountB.subtract(percentOffValue)).longValue();
    }

    public static Long getDiscountOfValue(Float percentageDiscount, Long amountBeforeDiscount) {
        // Float version of the discount amount: 12.5 of 1000 gives 125, with the fraction
        // truncated.
        Float percentOffValue = (percentageDiscount / 100) * amountBeforeDiscount;
        return percentOffValue.longValue();
    }

    //When you take away y from x, what percent of x is the difference x-y
    public static Long calculatePercentFromValue(Long x, Long y) {
        // Signed and computed in float, then truncated: x=200, y=150 gives 25, and y=250 gives
        // -25. With x and y both zero the NaN becomes 0.
        return new Float(((x.floatValue() - y.floatValue()) / x.floatValue()) * 100).longValue();
    }


    public static Long getVATInAmount(Long total, Double vatRate) {
        // The tax inside a VAT-inclusive total: 1075 at 7.5 has a net of 1000, so 75. The net is
        // truncated downward, so the tax part takes up the leftover fraction.
        return total - calculateAmountWhenPercentIncluded(total, vatRate);
    }

    public static Long calculateAmountWhenPercentExcluded(Long originalValue, Double addPercent) {
        // Adds the percent on top. The rate fraction is rounded HALF_UP to four decimals first:
        // 7.12345 becomes 0.0712, so 1000 gives 1071.2 and then 1071.
        return new BigDecimal(originalValue).add(
                (new BigDecimal(addPercent.toString(), MathContext.DECIMAL64)).divide(new BigDecimal(100), 4, RoundingMode.HALF_UP)
                        .multiply(new BigDecimal(originalValue))
        ).longValue();

    }

    public static Long calculateAmountWhenPercentExcluded(Long originalValue, Float addPercent) {
        return new BigDecimal(originalValue).add(
                (new BigDecimal(addPercent.toString(), MathContext.DECIMAL64)).divide(new BigDecimal(100), 4, RoundingMode.HALF_UP)
                        .multiply(new BigDecimal(originalValue))
        ).longValue();

    }

    /**
     * Calculates the given percent of the value.
     */
    public static Long calculateXPercentageOfValueY(Double percent, Double value) {
        // A zero percent returns at once; otherwise percent/100 times value is exact and then
        // truncated: 12.5 of 99.9 gives 12.4875, so 12.
        if (percent == 0) return 0L;
        BigDecimal valueB = new BigDecimal(value.toString(), MathContext.DECIMAL64);
        BigDecimal percentageB = new BigDecimal(percent.toString(), MathContext.DECIMAL64);
        return calculateExcludedPercentValue(valueB, percentageB).longValue();
    }

    /**
     * Calculates the given percent of the value.
     */
    public static Long calculateXPercentageOfValueY(Double percent, Long value) {
        if (percent == 0) return 0L;
        // Delegates to the BigDecimal form and truncates its result with longValue.
        return calculateXPercentageOfValueYDecimal(percent, value).longValue();
    }

    public static BigDecimal calculateXPercentageOfValueYDecimal(Double percent, Long value) {
        // The product is not rounded: 7.5 of 1000 gives 75.000.
        if (percent == 0) return BigDecimal.ZERO;
        BigDecimal valueB = new BigDecimal(value.toString());
        BigDecimal percentageB = new BigDecimal(percent.toString(), MathContext.DECIMAL64);
        return percentageB.divide(BigDecimal.valueOf(100)).multiply(valueB);
    }

    public static Long calculateExcludedPercentValue(Long value, Float percent) {
        // The float percent enters through its decimal string: 7.5f of 1200 gives 0.075*1200 = 90.
        return calculateExcludedPercentValue(new BigDecimal(value), new BigDecimal(percent.toString())).longValue();
    }


    public static BigDecimal calculateExcludedPercentValue(BigDecimal value, BigDecimal percent) {
        // Dividing by 100 always ends, so this divide without a MathContext cannot throw. The
        // scale carries through, so 7.5 of 1200 is 90.000.
        return percent.divide(BigDecimal.valueOf(100)).multiply(value);
    }

    public static Long calculateIncludedPercent(Long value, Double percent) {
        // The portion of value that the included percent accounts for, truncated to a long.
        return calculateIncludedPercent(new BigDecimal(value), new BigDecimal(percent.toString(), MathContext.DECIMAL64)).longValue();
    }

    public static Long calculateIncludedPercent(Long value, Float percent) {
        return calculateIncludedPercent(new BigDecimal(value), new BigDecimal(percent.toString(), MathContext.DECIMAL64)).longValue();
    }

    /**
     * Same included portion, kept as a BigDecimal.
     */
    public static BigDecimal calculateIncludedPercentAsBig(Long value, Double percent) {
        return calculateIncludedPercent(new BigDecimal(value), new BigDecimal(percent.toString(), MathContext.DECIMAL64));
    }

    public static BigDecimal calculateIncludedPercent(BigDecimal value, BigDecimal percent) {
        // value - value*100/(100+percent). The quotient is rounded HALF_EVEN at the value's scale,
        // which is whole units for long inputs: 1000 at 7.5 gives 100000/107.5 = 930.23, so 930,
        // and the result is 70. A percent of -100 throws ArithmeticException.
        return (value.subtract((value.multiply(new BigDecimal(100))).divide(percent.add(new BigDecimal(100)), RoundingMode.HALF_EVEN)));
    }

    public static Long calculateSellingPriceFromDesiredCostPriceRate(Long costPrice, Float profitRate) {
        BigDecimal BD100 = new BigDecimal("100");
        BigDecimal bdX = new BigDecimal(profitRate.toString());
        BigDecimal BIGCOSTPRICE = new BigDecimal(costPrice);
        // (rate*cost + 100*cost)/100, truncated: cost 1000 at 12.5 gives (12500 + 100000)/100 =
        // 1125.
        return bdX.multiply(BIGCOSTPRICE).add(BIGCOSTPRICE.multiply(BD100)).divide(BD100).longValue();
    }

    /**
     * Undoes a markup by dividing at the scale of 100*sellingPrice, which is whole units, with
     * HALF_UP: 1000 at 15 gives 100000/115 = 869.56, so 870; 1200 at 20 gives exactly 1000.
     */
    public static Long calculateCostPriceFromAverageMarkup(Long sellingPrice, Float averageMarkup) {
        //(salesPrice x 100 / 100 + averageMarkup)
        BigDecimal BD100 = new BigDecimal("100");
        BigDecimal bdX = new BigDecimal(averageMarkup.toString());

        return BD100.multiply(new BigDecimal(sellingPrice)).divide(bdX.add(BD100), RoundingMode.HALF_UP).longValue();
    }

    public static Long calculateSellPriceFromAverageMarkup(Long costPrice, Float averageMarkup) {
        BigDecimal BD100 = new BigDecimal("100");
        BigDecimal bdX = new BigDecimal(averageMarkup.toString());

        BigDecimal costPriceBig = new BigDecimal(costPrice.longValue());
        // The markup is rounded HALF_UP at the scale of the markup string and then truncated after
        // the add: cost 999 at 12.5 gives 12487.5/100 = 124.875, which becomes 124.9, then 1123.9,
        // so 1123.
        return costPriceBig.add((bdX.multiply(costPriceBig).divide(BD100, RoundingMode.HALF_UP))).longValue();
    }

    // Rounds up to the next multiple of 100
    public static long roundUpPriceFigure(long initPrice) {
        BigDecimal price = new BigDecimal(initPrice);
        // Divides at scale 0 rounding UP, away from zero, then multiplies back: 2301 gives 2400,
        // 2300 is unchanged, and -2301 gives -2400.
        return price.divide(new BigDecimal(100), RoundingMode.UP).longValue() * 100;
    }

    // Formats with at most two decimal places
    public static String formatDecimalsIntoCurrency(final double price) {
        // DecimalFormat rounds HALF_EVEN by default and uses the default locale's decimal
        // separator; 3.0 gives "3" and 2.5 gives "2.5".
        return new DecimalFormat("#.##").format(price);
    }

    // Parses a cash string into a long of hundredths
    public static long cashStringAsLong(final String price) {
        // Null and empty input both give 0.
        if (price == null) return 0;
        if (price.equalsIgnoreCase("")) return 0;
        // Commas are removed first, so "1,234.56" becomes 123456.
        String s = price.replaceAll(",", "");
        long result = 0;
        try {
            // longValue drops anything below a hundredth: "1.239" gives 123.9, so 123.
            result = new BigDecimal(s).multiply(new BigDecimal(100)).longValue();
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * With exactly one '.', punctuation is stripped from the whole part only and the fraction is
     * kept; otherwise all punctuation is stripped, dots included, so "1.2.3" becomes "123".
     * \p{Punct} also matches '-', so a minus sign is dropped. "1,234.50" gives 1234.50 and then
     * 123450.0. Any exception, including a null s, returns 0.0.
     */
    public static Double convertStringToDouble(final String s) {
        String[] split;
        try {
            String moneyStr = s.trim();
            split = s.split("\\.");
            if (split.length == 2) {
                String part1 = split[0];
                String part2 = split[1];
                part1 = part1.replaceAll("\\p{Punct}", "");
                moneyStr = part1 + "." + part2;
            } else {
                moneyStr = moneyStr.replaceAll("\\p{Punct}", "");
            }
            // Commas left in the fraction part are removed here, so "1.2,5" parses as 1.25.
            Double moneyDouble = Double.parseDouble("" + moneyStr.replaceAll(",", ""));

            // BigDecimal.valueOf uses the double's decimal string, so 0.1 scales to exactly 10.0.
            return (BigDecimal.valueOf(moneyDouble)).multiply(BigDecimal.valueOf(100)).doubleValue();
        } catch (Exception ex) {
            return 0.0d;
        }
    }

    /**
     * Same cleaning and parsing as convertStringToDouble, but the hundredths are truncated:
     * "12.345" gives 1234.5 and so 1234. Any exception returns 0.
     */
    public static Long convertStringToLong(final String s) {
        String[] split;
        try {
            String moneyStr = s.trim();
            split = s.split("\\.");
            if (split.length == 2) {
                String part1 = split[0];
                String part2 = split[1];
                part1 = part1.replaceAll("\\p{Punct}", "");
                moneyStr = part1 + "." + part2;
            } else {
                moneyStr = moneyStr.replaceAll("\\p{Punct}", "");
            }
            Double moneyDouble = Double.parseDouble("" + moneyStr.replaceAll(",", ""));

            return (BigDecimal.valueOf(moneyDouble)).multiply(BigDecimal.valueOf(100)).longValue();
        } catch (Exception ex) {
            return 0L;
        }
    }
}
