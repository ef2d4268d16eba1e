/*
 * Represents one calendar month as a zero-based month number and a year stored as an offset from
 * EPOCH, and provides the month arithmetic used to build report periods. Every constructor and
 * factory reduces its input to these two fields. All stepping converts to a total month count
 * (year * 12 + month), adds to it, and splits it back with / and %. The static helpers read the
 * current month from Calendar, step back a number of months, and pass start and end to the
 * listTimesBtw* builders, which call nextTime once for each entry. Formatting adds EPOCH back to
 * show full years, and boundary dates come from MadexDateUtils.
 */
package com.daldevex.droid.utils.date;

import com.daldevex.droid.utils.tools.MadexDateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Immutable once built, since both fields are final. Equality compares the two fields directly,
 * while ordering compares the dates returned by getDatePoint.
 */
public class MonthlyReportTime implements Serializable, Comparable<MonthlyReportTime> {

    /**
     * A year of 2013 is stored as 3 and printed again as 2013 by adding this value back.
     */
    public static final int EPOCH = 2010; //this is the base/offset year that we ignore and represent as zero;

    /**
     * These month values match the zero-based numbering of Calendar.MONTH, so results from
     * Calendar.get can be stored without adjustment.
     */
    public static final int JANUARY = 0;
    public static final int FEBRUARY = 1;
    public static final int MARCH = 2;
    public static final int APRIL = 3;
    public static final int MAY = 4;
    public static final int JUNE = 5;
    public static final int JULY = 6;
    public static final int AUGUST = 7;
    public static final int SEPTEMBER = 8;
    public static final int OCTOBER = 9;
    public static final int NOVEMBER = 10;
    public static final int DECEMBER = 11;

    //period types for agregation
    public static final int MONTHLY = 1;
    /**
     * Each period value equals its length in months, which nextTime(count, period) multiplies by
     * count.
     */
    public static final int QUARTERLY = 3;
    public static final int BIANNUAL = 6;
    public static final int YEARLY = 12;

    /**
     * These instances take their year from the current year when the class is initialised, and
     * keep that year afterwards.
     */
    public static final MonthlyReportTime JANUARY_PERIOD = new MonthlyReportTime(JANUARY);
    public static final MonthlyReportTime Q1 = new MonthlyReportTime(JANUARY);
    public static final MonthlyReportTime Q2 = new MonthlyReportTime(APRIL);
    public static final MonthlyReportTime Q3 = new MonthlyReportTime(JULY);
    public static final MonthlyReportTime Q4 = new MonthlyReportTime(OCTOBER);

    /**
     * Zero-based, 0 to 11; it indexes MONTHS and MONTHS_SHORT directly, so a value outside that
     * range makes the name lookups throw ArrayIndexOutOfBoundsException.
     */
    private final int reportMonth;
    private final int reportYear;

    /**
     * A year above EPOCH is treated as a full year and offset, so 2013 becomes 3. Any value at or
     * below EPOCH is kept as given, which lets epoch-relative years such as 3 pass straight
     * through.
     */
    public MonthlyReportTime(int reportMonth, int reportYear) {
        this.reportMonth = reportMonth;
        //keep everything local to epoch year so it can be more readable
        if (reportYear > EPOCH)
            this.reportYear = reportYear - EPOCH;
        else
            this.reportYear = reportYear;
    }

    public MonthlyReportTime(Date date) {

        // Uses the default time zone and locale, so the month derived from the Date follows local
        // time.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int y = cal.get(Calendar.YEAR);
        this.reportMonth = cal.get(Calendar.MONTH);
        //keep everything local to epoch year so it can be more readable
        if (y > EPOCH)
            this.reportYear = y - EPOCH;
        else
            this.reportYear = y;
    }

    /** Unmarshalls String gotten from <code>toParams()</code>
     *
     * @param params
     */
    public MonthlyReportTime(String params) {
        // Expects the "month,year" form written by toParams, with the year already offset, for
        // example "5,3" for June 2013. A string without a comma throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] splits = params.split(",");

        this.reportMonth = Integer.parseInt(splits[0]);
        int y = Integer.parseInt(splits[1]);
        if (y > EPOCH)
            this.reportYear = y - EPOCH;
        else
            this.reportYear = y;
    }


    public MonthlyReportTime(int reportMonth) {
        this.reportMonth = reportMonth;
        // Unlike the two-argument constructor, this one subtracts EPOCH without checking the year
        // first.
        this.reportYear = MadexDateUtils.getCurrentYear() - EPOCH;
    }

    public MonthlyReportTime() {
        this(MadexDateUtils.getCurrentMonth());
    }

    public static MonthlyReportTime valueOf(int reportMonth, int reportYear) {
        return new MonthlyReportTime(reportMonth, reportYear);
    }


    private static final String[] MONTHS = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    private static final String[] MONTHS_SHORT = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};


    public int getReportMonth() {
        return reportMonth;
    }

    public String getMonthName() {
        return MONTHS[reportMonth];
    }

    public int getReportYear() {
        return reportYear;
    }

    public int getReportYearWithoutEpoch() {
        return reportYear + EPOCH;
    }

    @Override
    public String toString() {
        return MONTHS[reportMonth] + " " + (reportYear + EPOCH);
    }

    /**
     * Human readable medium whose specifications depends on the period passed in
     *
     * @param period
     * @return
     */
    public String toString(int period) {
        switch (period) {
            //todo: only implemented for visuals on trends. well for historic data support only
            case QUARTERLY:
                // Integer division groups months into quarters; August (7) gives 7 / 3 + 1 = 3, so
                // the result is "Q3 2013".
                return "Q" + (reportMonth / 3 + 1) + " " + (reportYear + EPOCH);
            case YEARLY:
                return "Year " + (reportYear + EPOCH);
        }
        // MONTHLY, BIANNUAL and any other value fall through to the full month name.
        return MONTHS[reportMonth] + " " + (reportYear + EPOCH);
    }


    /** todo: we need to clean up an thing that depends on this I think its unsable.*/
    public String toParams() {
        // Writes the epoch-relative year, for example "0,3" for January 2013. The String
        // constructor keeps that small year unchanged, so the round trip preserves the value.
        return reportMonth + "," + reportYear;
    }

    public String toShorterString(int period) {

        switch (period) {
            case QUARTERLY:
                // The quarter label has no year, unlike toString(int).
                return "Q" + (reportMonth / 3 + 1);
            case YEARLY:
                return "Year " + (reportYear + EPOCH);
        }
        return MONTHS_SHORT[reportMonth];

    }

    /**
     * Equal when month and year are the same.
     *
     * @param o
     * @return
     */
    @Override
    public boolean equals(Object o) {

        if (o == null) {
            return false;
        } else if (getClass() != o.getClass()) {
            return false;
        } else {
            // The getClass check above makes instances of subclasses never equal to this class.
            final MonthlyReportTime mrt = (MonthlyReportTime) o;
            if (reportMonth != mrt.reportMonth) {
                return false;
            } else return reportYear == mrt.reportYear;
        }
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // Combines exactly the two fields that equals compares, so equal instances always hash
        // alike.
        hash = 29 * hash + this.reportMonth;
        hash = 29 * hash + this.reportYear;
        return hash;
    }

    /**
     * In months
     *
     * @param o
     * @return
     */
    public int diff(MonthlyReportTime o) {
        // Counts months inclusively in either direction. June 2013 against January 2013 gives |41
        // - 36| + 1 = 6, and the same month gives 1.
        int diffy = Math.abs(reportYear * 12 + reportMonth - (o.getReportYear() * 12 + o.getReportMonth())) + 1;
        return diffy;
    }

    public MonthlyReportTime nextTime(int mCount) {
        int month = reportMonth;
        // Converts to a single month count so that carrying over a year boundary is plain integer
        // arithmetic.
        int totalMonths = reportYear * 12 + month;
        totalMonths += mCount;
        // November of year 3 plus 3 gives 46 + 3 = 49, so the year is 4 and the month is 1
        // (February 2014). Java's / and % truncate toward zero, so mCount may be negative only
        // while the total stays at or above zero.
        int y = totalMonths / 12;
        int m = totalMonths % 12;
        // The resulting year is epoch-relative and at or below EPOCH here, so the constructor
        // stores it unchanged.
        return new MonthlyReportTime(m, y);
    }

    /**
     * @return the next in years
     */
    public MonthlyReportTime nextYear() {
        return nextTime(1, YEARLY);
    }

    /**
     * @return the next in quarters
     */
    public MonthlyReportTime nextQuarter() {
        return nextTime(1, QUARTERLY);
    }

    /**
     * Provides next report time for a particular period/aggregation type
     *
     * @param count
     * @param period
     * @return
     */
    public MonthlyReportTime nextTime(int count, int period) {
        int mCount = 0;
        // For the named periods this multiplies count by the period's month length. For example,
        // QUARTERLY with a count of 2 moves 6 months forward.
        switch (period) {
            case MONTHLY:
                mCount = 1 * count;
                break;
            case QUARTERLY:
                mCount = 3 * count;
                break;
            case BIANNUAL:
                mCount = 6 * count;
                break;
            case YEARLY:
                mCount = 12 * count;
                break;
            default:
                //unknown period advances by plain months
                mCount = count;
        }
        int month = reportMonth;
        int totalMonths = reportYear * 12 + month;
        totalMonths += mCount;
        int y = totalMonths / 12;
        int m = totalMonths % 12;
        return new MonthlyReportTime(m, y);
    }

    /**
     * @return end of report time
     */
    public Date getDatePoint() {
        // getDatePoint and getLastDay make the same call. compareTo depends on this one.
        return MadexDateUtils.getLastDateForMonthEpochYearStr(EPOCH, this.reportYear, this.reportMonth);
    }

    /**
     * @return last day in report time
     */
    public Date getLastDay() {
        return MadexDateUtils.getLastDateForMonthEpochYearStr(EPOCH, this.reportYear, this.reportMonth);
    }

    /**
     * @return first day in report time
     */
    public Date getFirstDay() {
        return MadexDateUtils.getFirstDateForMonthEpochYearStr(EPOCH, this.reportYear, this.reportMonth);
    }

    /**
     * @return first day in report time, used as an exclusive time point in comparisons
     */
    public Date getExclusiveDatePoint() {
        // Returns the same value as getFirstDay.
        return MadexDateUtils.getFirstDateForMonthEpochYearStr(EPOCH, this.reportYear, this.reportMonth);
    }

    public static MonthlyReportTime thisMonth() {
        Calendar ca = Calendar.getInstance();
        int y = ca.get(Calendar.YEAR);
        int m = ca.get(Calendar.MONTH);//ca is zero indexed
        // Passing the already-offset year, for example 14, relies on the constructor keeping
        // values at or below EPOCH as they are.
        return new MonthlyReportTime(m, y - EPOCH);
    }


    public static MonthlyReportTime lastMonth() {
        Calendar ca = Calendar.getInstance();
        // Calendar.add carries over the year boundary, so in January this yields December of the
        // previous year.
        ca.add(Calendar.MONTH, -1);
        int y = ca.get(Calendar.YEAR);
        int m = ca.get(Calendar.MONTH);//ca is zero indexed
        return new MonthlyReportTime(m, y - EPOCH);
    }

    public static MonthlyReportTime lastNMonth(int count) {
        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.MONTH, -count);
        int y = ca.get(Calendar.YEAR);
        int m = ca.get(Calendar.MONTH);//ca is zero indexed
        return new MonthlyReportTime(m, y - EPOCH);
    }

    public static List<MonthlyReportTime> lastNMonths(int mCount) {
        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.MONTH, -mCount);
        int y = ca.get(Calendar.YEAR);
        int m = ca.get(Calendar.MONTH);//ca is zero indexed
        // Returns exactly mCount months and excludes the current one. For example, with mCount 3
        // in May the result is February, March and April.
        return listTimesBtwExcl(new MonthlyReportTime(m, y - EPOCH), thisMonth());
    }


    public static List<MonthlyReportTime> lastNYearsEndings(int yCount) {
        Calendar ca = Calendar.getInstance();
        // Only the month is changed. The loop then counts the year down by hand, and the month
        // read inside it is always December.
        ca.set(Calendar.MONTH, Calendar.DECEMBER);

        List<MonthlyReportTime> periods = new ArrayList();

        int y = ca.get(Calendar.YEAR);

        for (int i = 0; i < yCount; i++) {
            int m = ca.get(Calendar.MONTH);//ca is zero indexed
            periods.add(new MonthlyReportTime(m, y - EPOCH));
            y -= 1;

        }
        // The list is built newest first, so reversing it puts the oldest first. For example, with
        // yCount 2 the result is December of last year, then December of this year. A yCount of 0
        // or less gives an empty list.
        Collections.reverse(periods);
        return periods;
    }

    public static List<MonthlyReportTime> lastNMonthsIncl(int mCount) {
        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.MONTH, -mCount);
        int y = ca.get(Calendar.YEAR);
        int m = ca.get(Calendar.MONTH);//ca is zero indexed
        // The start is mCount months back and the current month is included, so the list has
        // mCount + 1 entries.
        return listTimesBtwIncl(new MonthlyReportTime(m, y - EPOCH), thisMonth());
    }

    public List<MonthlyReportTime> lastNMonthsFromNowIncl(int mCount) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(getDatePoint());
        // Calendar.add clamps the day of the month (for example, 31 March minus one month is 28 or
        // 29 February), so the month component is still moved back by exactly mCount.
        ca.add(Calendar.MONTH, -mCount);
        int y = ca.get(Calendar.YEAR);
        int m = ca.get(Calendar.MONTH);//ca is zero indexed
        return listTimesBtwIncl(new MonthlyReportTime(m, y - EPOCH), this);
    }

    public List<MonthlyReportTime> lastNMonthsFromNowExcl(int mCount) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(getDatePoint());
        ca.add(Calendar.MONTH, -mCount);
        int y = ca.get(Calendar.YEAR);
        int m = ca.get(Calendar.MONTH);//ca is zero indexed
        // Ends just before this month. For January 2013 with mCount 3, the result is October,
        // November and December 2012.
        return listTimesBtwExcl(new MonthlyReportTime(m, y - EPOCH), this);
    }


    public static MonthlyReportTime beginningOfYear() {
        Calendar ca = MadexDateUtils.getFirstDateOfTheYearCal();
        int y = ca.get(Calendar.YEAR);
        int m = ca.get(Calendar.MONTH);//ca is zero indexed
        return new MonthlyReportTime(m, y - EPOCH);
    }


    public MonthlyReportTime beginningOfTheYearFromCurrent() {
        Date start = MadexDateUtils.getFirstDateOfTheYear(getDatePoint());
        Calendar ca = Calendar.getInstance();
        ca.setTime(start);
        int y = ca.get(Calendar.YEAR);
        int m = ca.get(Calendar.MONTH);//ca is zero indexed
        return new MonthlyReportTime(m, y - EPOCH);
    }


    public static MonthlyReportTime endOfYear() {
        Calendar ca = MadexDateUtils.getLastDateOfTheYearCal(new Date());
        int y = ca.get(Calendar.YEAR);
        int m = ca.get(Calendar.MONTH);//ca is zero indexed
        return new MonthlyReportTime(m, y - EPOCH);
    }

    public static List<MonthlyReportTime> listTimesBtwIncl(MonthlyReportTime firstMRT, MonthlyReportTime secondMRTInclusive) {
        // mCount is the signed month distance. October of year 2 to January of year 3 gives 12 + 0
        // - 9 = 3.
        int year = secondMRTInclusive.getReportYear() - firstMRT.getReportYear();
        int month = year * 12 + secondMRTInclusive.getReportMonth();
        int mCount = month - firstMRT.getReportMonth();
        //todo: write test
        List<MonthlyReportTime> periods = new ArrayList();
        // Runs mCount + 1 times, so the example above yields October, November, December and
        // January. Equal arguments give one entry, and a second argument earlier than the first
        // gives an empty list.
        for (int i = 0; i <= mCount; i++) {
            periods.add(firstMRT.nextTime(i));
        }
        return periods;
    }

    public static List<MonthlyReportTime> listTimesBtwExcl(MonthlyReportTime firstMRT, MonthlyReportTime secondMRTInclusive) {
        int year = secondMRTInclusive.getReportYear() - firstMRT.getReportYear();
        int month = year * 12 + secondMRTInclusive.getReportMonth();
        int mCount = month - firstMRT.getReportMonth();
        //todo: write test
        List<MonthlyReportTime> periods = new ArrayList();
        // Stops before the second argument, so equal arguments give an empty list and a start one
        // month earlier gives a single entry.
        for (int i = 0; i < mCount; i++) {
            periods.add(firstMRT.nextTime(i));
        }
        return periods;
    }

    public static List<MonthlyReportTime> listQuarterlyBtwIncl(MonthlyReportTime firstMRT, MonthlyReportTime secondMRTInclusive) {
        //todo: write test for this
        int year = secondMRTInclusive.getReportYear() - firstMRT.getReportYear();
        int month = year * 12 + secondMRTInclusive.getReportMonth();
        int mCount = month - firstMRT.getReportMonth();
        //todo: write test
        List<MonthlyReportTime> periods = new ArrayList();
        // Steps in threes from the first month, not from calendar quarter starts. January to
        // December gives January, April, July and October.
        for (int i = 0; i <= mCount; i += 3) {
            periods.add(firstMRT.nextTime(i));
        }
        // The month after the second argument is always appended, even when the loop added
        // nothing. The January-to-December example therefore ends with January of the following
        // year.
        periods.add(firstMRT.nextTime(mCount + 1)); //add one extra month after the range
        return periods;
    }

    public static List<MonthlyReportTime> listYearlylyBtwIncl(MonthlyReportTime firstMRT, MonthlyReportTime secondMRTInclusive) {
        //todo: write test for this
        int year = secondMRTInclusive.getReportYear() - firstMRT.getReportYear();
        int month = year * 12 + secondMRTInclusive.getReportMonth();
        int mCount = month - firstMRT.getReportMonth();
        //todo: write test
        List<MonthlyReportTime> periods = new ArrayList();
        // Steps in twelves from the first month with no trailing entry. January of year 3 to
        // December of year 4 (mCount 23) gives January of year 3 and January of year 4.
        for (int i = 0; i <= mCount; i += 12) {
            periods.add(firstMRT.nextTime(i));
        }
        return periods;
    }


    /**
     * Prints sample results to standard output; most lines depend on the current date.
     */
    public static void main(String[] args) {

        MonthlyReportTime mrt = new MonthlyReportTime(JANUARY, 2013);
        System.out.println(mrt.getFirstDay());
        System.out.println(mrt.getLastDay());
        System.out.println(mrt);


        System.out.println(MonthlyReportTime.lastNYearsEndings(2));
        System.out.println(mrt.lastNMonthsFromNowExcl(3));

        MonthlyReportTime mrt2 = new MonthlyReportTime(JUNE, 2013);

        // Prints 6, the inclusive month count from January to June.
        System.out.println(mrt2.diff(mrt));

        // An exclusive range of one month, so this prints only January 2013.
        List<MonthlyReportTime> periods = MonthlyReportTime.listTimesBtwExcl(mrt, mrt.nextTime(1));
        System.out.println(periods);

        System.out.println(mrt);
        System.out.println(mrt.nextTime(3).getExclusiveDatePoint());
        System.out.println(mrt.nextTime(3).getDatePoint());

        List<MonthlyReportTime> periods2 = MonthlyReportTime.listTimesBtwIncl(lastNMonth(3), lastMonth());
        System.out.println("periods: " + periods2);

        MonthlyReportTime lastMRT = MonthlyReportTime.thisMonth();
        MonthlyReportTime startMRT = MonthlyReportTime.lastNMonth(1);
        System.out.println("End: " + lastMRT.getLastDay());
        System.out.println("Start: " + startMRT.getFirstDay());

        // Covers last month and this month (mCount 1), so the loop adds last month and the
        // trailing step adds next month.
        List<MonthlyReportTime> mReportTimeList = MonthlyReportTime.listQuarterlyBtwIncl(startMRT, lastMRT);
        System.out.println("mReportTimeList: " + mReportTimeList);

    }

    @Override
    public int compareTo(MonthlyReportTime mRT) {
        // Ordering follows the dates returned by getDatePoint, which are created fresh for both
        // sides on each call.
        return getDatePoint().compareTo(mRT.getDatePoint());
    }
}
