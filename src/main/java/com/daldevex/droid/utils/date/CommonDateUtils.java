/*
 * Static date and time helpers built on java.util.Calendar and SimpleDateFormat. They cover
 * shifting the present or a given date by a count of units, snapping to the start or end of an
 * hour, day, week, month, quarter or year, formatting and parsing with fixed patterns, and turning
 * month names or period words such as "Days" or "Weeks" into Calendar fields. Every method builds
 * its own Calendar or formatter, so calls share only the constant arrays and period lengths.
 * Results use the default time zone and locale unless a "GMT+1" zone is named. Several methods
 * chain: expression parsers and period helpers end in getDateLongFromDate or
 * getBackDateLongFromToday, and month-name helpers end in getFirstDateForMonth or
 * getLastDateForMonth.
 */
package com.daldevex.droid.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static. No Calendar or SimpleDateFormat is kept between calls, so concurrent
 * callers never touch the same formatter.
 */
public class CommonDateUtils {
	/**
	 * Twelve-hour clock with an AM/PM marker, used by formatTime; 14:05 formats as "2:05 PM".
	 */
	public static final String TIME_PI = "h:mm a";
	public static final String DATE_TIME_PI = "dd/MM/yyyy h:mm";

	/**
	 * Fixed lengths in milliseconds: a minute is 60,000, an hour 3,600,000, a day 86,400,000 and a
	 * week 604,800,000.
	 */
	public static final long MINUTE_PERIOD = 60 * 1000;
	public static final long HOUR_PERIOD = MINUTE_PERIOD * 60;
	public static final long DAY_PERIOD = HOUR_PERIOD * 24;
	public static final long WEEK_PERIOD = DAY_PERIOD * 7;
	/**
	 * Four weeks, 28 days or 2,419,200,000 ms, not the length of any calendar month.
	 */
	public static final long MONTH_PERIOD = WEEK_PERIOD * 4;

	/**
	 * Index 0 is Sunday, matching the result of getWeekday and Calendar.DAY_OF_WEEK minus one.
	 */
	public static final String[] WEEKS = new String[] { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };

	/**
	 * Zero-based like Calendar.MONTH. The entries are not all three letters ("June", "July",
	 * "Sept"), and the fallback in scanForDate matches them exactly as written.
	 */
	public static final String[] months = new String[] { "Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec" };

	/**
	 * Zero-based like Calendar.MONTH; name lookups scan this array case-insensitively.
	 */
	public static final String[] months_full = new String[] { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" };

	/**
	 * Adds n calendar days to the current instant, keeping the time of day; a negative n goes back
	 * and Calendar.add carries across month and year ends.
	 */
	public static Date nextNDays(int n) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, n);
		Date d = cal.getTime();
		return d;
	}

	/**
	 * Calendar.add borrows across fields, so 00:00:00 on the first of a month becomes 23:59:59 on
	 * the last day of the previous month; milliseconds are unchanged.
	 */
	public static Date shiftOneSecondBackwards(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.SECOND, -1);
		Date d = cal.getTime();
		return d;
	}

	/**
	 * Adds n hours to the current instant; a negative n goes back.
	 */
	public static Date nextNHours(int n) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.HOUR_OF_DAY, n);
		Date d = cal.getTime();
		return d;
	}

	/**
	 * Strict comparison with the current instant, so a date equal to now is neither past here nor
	 * future in isDateInTheFuture.
	 */
	public static boolean isDateInThePast(Date d) {
		Date now = new Date();
		return now.after(d);
	}
	
	public static boolean isDateInTheFuture(Date d) {
		Date now = new Date();
		return now.before(d);
	}

	public static void mainddd(String args[]) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MINUTE, -7);
		cal.getTime();
		
		boolean isItMins = isNTimeSinceTime(new Date(), 3);
		System.out.println("Is it 6 minutes yet? "+isItMins);
		// constructDate takes a zero-based month, so 7 is August and 8 is September.
		Date due = constructDate(2013, 7, 31);

		Date arrived = constructDate(2013, 8, 12);
		System.out.println("Report Due: " + due);
		System.out.println("Report Arrived: " + arrived);

		// Measure the timeliness here.
		System.out.println("Timeliness: " + getNumberOfDaysBtw(due, arrived));

	}

	/**
	 * Takes the millisecond gap, divides it by a fixed 24-hour DAY_PERIOD and drops the fraction,
	 * so a gap of 36 hours counts as 1 day whichever date is later.
	 */
	private static int getNumberOfDaysBtw(Date due, Date arrived) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(arrived);
		long end = cal.getTimeInMillis();
		cal.setTime(due);
		long start = cal.getTimeInMillis();

		return (int) Math.abs((start - end) / DAY_PERIOD);
	}

	/**
	 * Counts whole minutes elapsed since finalTime, truncated, and needs strictly more than the
	 * threshold. With a threshold of 3, 3 min 59 s gives minutesSince 3 and false, while 4 full
	 * minutes gives true. A finalTime in the future gives a negative count and so false for any
	 * threshold of zero or more.
	 */
	public static boolean isNTimeSinceTime(Date finalTime, int minsSinceAlert) {
		long currentTime = System.currentTimeMillis();
		Calendar cal = Calendar.getInstance();
		cal.setTime(finalTime);

		long difference = currentTime - cal.getTimeInMillis();
		int minutesSince = (int) (difference / MINUTE_PERIOD);

		return minsSinceAlert<minutesSince;
	}

	/**
	 * Only the hour and minute are replaced, so the seconds and milliseconds of the current
	 * instant remain.
	 */
	public static Date getTodayAt(int hour, int min) {
		Calendar calen = Calendar.getInstance();
		calen.set(Calendar.HOUR_OF_DAY, hour);
		calen.set(Calendar.MINUTE, min);
		return calen.getTime();
	}

	/**
	 * Returns today at hour:min if that time has not been reached, otherwise the same time
	 * tomorrow. At 09:40 a target of 10:15 hits the first branch, at 10:10 the second, and at
	 * 10:15 or 10:20 it rolls to tomorrow. Seconds and milliseconds come from the current instant.
	 */
	public static Date getNextAvailableTodayAt(int hour, int min) {
		Calendar cal = Calendar.getInstance();
		int todayH = cal.get(Calendar.HOUR_OF_DAY);
		int todayM = cal.get(Calendar.MINUTE);
		// Diagnostic output to standard output on every call.
		System.out.println("Today Hour: " + todayH);
		System.out.println("Closing Hour: " + hour);
		System.out.println("GT: " + (todayH < hour));
		System.out.println("Today Minute: " + todayM);
		System.out.println("Closing Minute: " + min);
		System.out.println("GM: " + (todayH <= hour && todayM < min));

		if (todayH < hour) {
			cal.set(Calendar.HOUR_OF_DAY, hour);
			cal.set(Calendar.MINUTE, min);
			return cal.getTime();
		}

		// The earlier branch already took every case where the current hour is below the target,
		// so this branch only adds the case of the same hour with a later minute.
		if (todayH <= hour && todayM < min) {
			cal.set(Calendar.HOUR_OF_DAY, hour);
			cal.set(Calendar.MINUTE, min);
			return cal.getTime();
		}

		// The day is added before the fields are set, so Calendar carries a month-end or year-end
		// correctly.
		cal.add(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, min);
		return cal.getTime();
	}

	/**
	 * Reads the current day of the week in the default zone; Saturday and Sunday count as weekend.
	 */
	public static boolean isWeekend() {
		Calendar c = Calendar.getInstance();
		return (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY);
	}

	/**
	 * Treats Friday as a weekend day as well as Saturday and Sunday.
	 */
	public static boolean isFridayWeekend() {
		Calendar c = Calendar.getInstance();
		return (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY);
	}

	public static boolean isWeekendDate(Date date) {
		Calendar calen = Calendar.getInstance();
		calen.setTime(date);
		return (calen.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || calen.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY);
	}

	/**
	 * The month is zero-based. The time of day comes from the current instant, and out-of-range
	 * values roll over under the lenient Calendar, so month 12 becomes January of the next year
	 * and day 31 in month 8 becomes 1 October.
	 */
	public static Date constructDate(int year, int month, int day) {
		Calendar calen = Calendar.getInstance();
		calen.set(Calendar.YEAR, year);
		calen.set(Calendar.MONTH, month);
		calen.set(Calendar.DAY_OF_MONTH, day);
		return calen.getTime();
	}

	/**
	 * True when today's day of month equals the actual last day of the current month; the values
	 * are also printed to standard output.
	 */
	public static boolean isMonthEnd() {
		Calendar c = Calendar.getInstance();
		c.get(Calendar.MONTH);
		int date = c.get(Calendar.DATE);
		int totalDays = c.getActualMaximum(Calendar.DATE);
		System.out.println("Date: " + date + ", Total: " + totalDays);
		return (totalDays == date);
	}
	
    // 1 <= m <= 12; returns the weekday index of (y, m, d), 0 being Sunday
	public static int getWeekday(int y, int m, int d) {  
	    // Cumulative days before each month in a non-leap year: 0 before January, 31 before
	    // February, 59 before March, and so on.
	    int[] mm  = { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334 };
	    int c, e, b;
	    // For January and February the leap day of year y is not yet reached, so b removes it from
	    // the leap-year counts below.
	    if (m > 2) {    b = 0;  }
	    else       {    b = 1;  }
	    // Adds 365 days per year, the leap-day corrections and the days within the year, then
	    // reduces mod 7. For (2000, 1, 1): b is 1, c is 300 and e is 299, giving 109500 + 5 + 74 -
	    // 2 + 0 + 0 + 0 = 109577, and 109577 % 7 is 6, Saturday.
	    c  = y-1700;
	    e  = c-b;  
        return (c*365 + 5 + e/4 - e/100 + (y-1600-b)/400 + mm[m-1] + (d-1)) % 7;
    }
	
	/**
	 * Checks the current day in the default zone.
	 */
	public static boolean isFriday() {
		Calendar c = Calendar.getInstance();
		return (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY);
	}

	public static boolean isFriday(Date date) {
		Calendar calen = Calendar.getInstance();
		calen.setTime(date);
		return calen.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
	}

	/**
	 * Finds the month end of the given date at 23:59:59 and returns it if it qualifies. Otherwise
	 * it tests each day from ten days before the month end forward and returns the first one
	 * isLastWorkingDayofTheMonth accepts. If none is found, the month end is returned.
	 */
	public static Date getLastWorkingDate(Date from) {
		Date lastDateOfTheMonth = getLastDateForMonth(from);

		if (isLastWorkingDayofTheMonth(lastDateOfTheMonth))
			return lastDateOfTheMonth;

		// Walk forward from ten days before the month end and take the first last working day found.
		for (int i = 10; i >= 0; i--) {
			// The negative offset moves back i days while keeping the 23:59:59 time of
			// lastDateOfTheMonth.
			Date newIndex = nextNDaysFromDate(lastDateOfTheMonth, -i);

			if (isLastWorkingDayofTheMonth(newIndex)) {
				return newIndex;
			}
		}

		return lastDateOfTheMonth;
	}

	/**
	 * getDateOfEndofMonth holds the day of the given date, and no holds the number of days in its
	 * month. When the month ends on a weekend, the loop only returns true at i equal to the given
	 * day, so the rule is: the given day is a weekday, the day after it is a weekend day, and it
	 * lies fewer than 7 days before the month end.
	 */
	public static boolean isLastWorkingDayofTheMonth(Date lastDateOfTheMonth) {
		Calendar calen = Calendar.getInstance();
		calen.setTime(lastDateOfTheMonth);
		int getDateOfEndofMonth = calen.get(Calendar.DATE);
		Date d = getLastDateForMonth(lastDateOfTheMonth);
		// If the month ends on a weekday, only that day qualifies; otherwise
		// look for a weekday in the last week that is followed by a weekend.
		int no = getDaysCountInMonthForDate(lastDateOfTheMonth);
		if (!isWeekendDate(d)) {
			if (no == getDateOfEndofMonth) {
				return true;
			}
		} else {
			if (!isWeekendDate(d)) {
				return false;
			} else {
				// Example: a 30-day month ending on Sunday the 30th. Friday the 28th passes, since
				// the 29th is Saturday and 30 - 28 is 2, below 7. Thursday the 27th fails because
				// Friday is not a weekend day.
				for (int i = no; i > 0; i--) {
					calen.set(Calendar.DATE, i);
					Date dx = calen.getTime();
					if (!isWeekendDate(dx) && i == getDateOfEndofMonth
							&& isWeekendDate(nextNDaysFromDate(lastDateOfTheMonth, 1))
							&& (no - getDateOfEndofMonth) < 7) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * getActualMaximum gives the true length of the current month, for example 29 for February of
	 * a leap year.
	 */
	public static int getDaysCountInPresentMonth( ) {
		Calendar calen = Calendar.getInstance();
		int no = calen.getActualMaximum(Calendar.DATE);
		return no;
	}

	/**
	 * Length of the month containing the given date, whatever day of that month is passed.
	 */
	public static int getDaysCountInMonthForDate(Date lastDateOfTheMonth) {
		Calendar calen = Calendar.getInstance();
		calen.setTime(lastDateOfTheMonth);
		int no = calen.getActualMaximum(Calendar.DATE);
		return no;
	}

	/**
	 * Full English month name of the current month.
	 */
	public static String getMonthNameForPresentDate() {
		return monthFullName(Calendar.getInstance().get(Calendar.MONTH));
	}

	/**
	 * Day of the month as text without zero padding, so the 7th gives "7".
	 */
	public static String getDateValueForPresentDate() {
		return "" + Calendar.getInstance().get(Calendar.DATE);
	}
	
	/**
	 * Returns the hour on the 24 hours clock.
	 */
	public static String getHourValueForPresentDate() {
		// The hour is not zero padded, so 09:00 gives "9".
		return "" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}
	
	/**
	 * The minute is not zero padded, so 10:05 gives "5".
	 */
	public static String getMinuteValueForPresentDate() {
		return "" + Calendar.getInstance().get(Calendar.MINUTE);
	}

	public static int getDateValueForPresentDateInt() {
		return Calendar.getInstance().get(Calendar.DATE);
	}
	
	public static int getCurrentYear(){
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR);
	}

	/**
	 * Year of the current instant moved n years; a negative n goes back.
	 */
	public static int getNextNYear(int n){
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, n);
		return c.get(Calendar.YEAR);
	}

	
	/**
	 * Zero-based, so January is 0.
	 */
	public static int getCurrentMonth() {
		return Calendar.getInstance().get(Calendar.MONTH);
	}

	public static int getYearForDate(Date d) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		return cal.get(Calendar.YEAR);
	}

	/**
	 * Joins the unpadded 24-hour hour, the zero-based month index and the year. For example, hour
	 * 9 and month index 2 give "92" followed by the four year digits.
	 */
	public static String getHourMonthYearStr() {
		Calendar calendar = Calendar.getInstance();
		String vs = "" + calendar.get(Calendar.HOUR_OF_DAY);
		vs += calendar.get(Calendar.MONTH);
		vs += calendar.get(Calendar.YEAR);
		return vs;
	}

	/**
	 * Zero-padded hour, day, month and year, always 10 characters for a four-digit year.
	 */
	public static String getHHDDMMyyyy() {
		return (formatDateTo(new Date(), "HHddMMyyyy"));
	}

	public static String getHHDDMMyyyy(Date date) {
		return (formatDateTo(date, "HHddMMyyyy"));
	}

	public static String getDDMMyyyy(Date date) {
		return (formatDateTo(date, "ddMMyyyy"));
	}

	/**
	 * Full month name of the given date rather than the current one.
	 */
	public static String getMonthNameForPresentDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return monthFullName(c.get(Calendar.MONTH));
	}

	/**
	 * Goes i months back from the current instant and names that month.
	 */
	public static String getMonthNameForLastNMonths(int i) {
		Calendar cal = nextNMonthsInCal(-i);
		return monthFullName(cal.get(Calendar.MONTH));
	}

	public static Date getFirstDateForMonth(String monthName) {
		return getFirstDateForMonth(monthName, false);
	}

	/**
	 * Uses the current year, but subtracts one when nextYear is set and the named month lies after
	 * the current month. Asked for "October" in March with true, it gives 1 October of last year.
	 * An unknown name maps to index 12, which the lenient Calendar treats as January of the
	 * following year.
	 */
	public static Date getFirstDateForMonth(String monthName, boolean nextYear) {
		Calendar calen = Calendar.getInstance();
		int monthIndex = getMonthIndexForMonthName(monthName);
		int currentIndex = calen.get(Calendar.MONTH);
		int yearValue = calen.get(Calendar.YEAR);

		if (currentIndex < monthIndex)
			if (nextYear)
				yearValue--;

		return getFirstDateForMonth(monthName, yearValue);
	}

	public static Date getFirstDateForPresentMonth() {
		return getFirstDateForMonth(getMonthNameForPresentDate(), Calendar.getInstance().get(Calendar.YEAR));
	}

	/**
	 * Goes through the month name and back to an index, then builds 00:00:00 on the first of that
	 * month in the same year.
	 */
	public static Date getFirstDateForMonthOfDate(Date d) {
		String monthName = getMonthNameForPresentDate(d);
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		return getFirstDateForMonth(monthName, cal.get(Calendar.YEAR));
	}

	/**
	 * Sets DAY_OF_WEEK to Sunday within the week as the default locale defines it, keeping the
	 * time. In a locale whose weeks start on Monday, this Sunday falls after the given date.
	 */
	public static Date getFirstDateoftheWeek(Date d) {
		Calendar calen = Calendar.getInstance();
		calen.setTime(d);
		calen.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		return calen.getTime();
	}

	/**
	 * 00:00:00 on 1 January of the current year; milliseconds are not cleared and keep the current
	 * value.
	 */
	public static Date getFirstDateOfTheYear(){
		Calendar c = Calendar.getInstance();
		c.get(Calendar.YEAR);
		c.set(Calendar.MONTH, 0);
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		
		return c.getTime();
	}
	/**
	 * The same instant as getFirstDateOfTheYear, returned as a Calendar so callers can keep
	 * adjusting fields.
	 */
	public static Calendar getFirstDateOfTheYearCal(){
		Calendar c = Calendar.getInstance();
		c.set(Calendar.MONTH, 0);
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		
		return c;
	}

	/**
	 * Unlike the no-argument version, it also clears milliseconds, so the result is exactly
	 * midnight.
	 */
	public static Date getFirstDateOfTheYear(Date d){
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		int yearValue= c.get(Calendar.YEAR);
		c.set(Calendar.YEAR, yearValue);
		c.set(Calendar.MONTH, 0);
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		
		return c.getTime();
	}

	// 31 December, 23:59:59 of the year of the given date.
	public static Date getLastDateOfTheYear(Date d){
		// Milliseconds keep the value of the input date.
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.set(Calendar.MONTH, 11);
		c.set(Calendar.DAY_OF_MONTH, 31);
		c.set(Calendar.HOUR_OF_DAY, 23);
		c.set(Calendar.MINUTE, 59);
		c.set(Calendar.SECOND, 59);
		
		return c.getTime();
	}

	/**
	 * The same year end as getLastDateOfTheYear, returned as a Calendar.
	 */
	public static Calendar getLastDateOfTheYearCal(Date d){
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.set(Calendar.MONTH, 11);
		c.set(Calendar.DAY_OF_MONTH, 31);
		c.set(Calendar.HOUR_OF_DAY, 23);
		c.set(Calendar.MINUTE, 59);
		c.set(Calendar.SECOND, 59);
		
		return c;
	}

	/**
	 * Linear, case-insensitive scan of months_full. A name that is not found, including null since
	 * equalsIgnoreCase(null) is false, gives 12, one past December.
	 */
	public static int getMonthIndexForMonthName(String monthName) {
		int i = 0;

		for (String monthname : months_full) {
			if (!monthname.equalsIgnoreCase(monthName))
				i++;
			else
				break;
		}

		return i;
	}

	/**
	 * Repeats the same scan, so an unknown name again gives month 12 and the lenient Calendar
	 * rolls to January of year + 1. Hours, minutes and seconds are zeroed, but milliseconds keep
	 * the current value.
	 */
	public static Date getFirstDateForMonth(String monthName, int year) {
		int i = 0;

		for (String monthname : months_full) {
			if (!monthname.equalsIgnoreCase(monthName))
				i++;
			else
				break;
		}

		Calendar calen = Calendar.getInstance();
		calen.set(Calendar.YEAR, year);
		calen.set(Calendar.MONTH, i);
		calen.set(Calendar.DATE, 1);
		calen.set(Calendar.HOUR_OF_DAY, 0);
		calen.set(Calendar.MINUTE, 0);
		calen.set(Calendar.SECOND, 0);
		return calen.getTime();
	}

	public static Date getLastDateForMonth(String monthName) {
		return getLastDateForMonth(monthName, false);
	}

	/**
	 * Applies the same year choice as the matching getFirstDateForMonth overload, then ends at
	 * 23:59:59 on the last day of that month.
	 */
	public static Date getLastDateForMonth(String monthName, boolean nextYear) {
		Calendar calen = Calendar.getInstance();
		int monthIndex = getMonthIndexForMonthName(monthName);
		int currentIndex = calen.get(Calendar.MONTH);
		int yearValue = calen.get(Calendar.YEAR);

		if (currentIndex < monthIndex)
			if (nextYear)
				yearValue--;

		return getLastDateForMonth(monthName, yearValue);
	}

	/**
	 * Last day of the month of d at 23:59:59; milliseconds keep the input value.
	 */
	public static Date getLastDateForMonth(Date d) {
		Calendar calen = Calendar.getInstance();
		calen.setTime(d);
		int days = calen.getActualMaximum(Calendar.DATE);
		calen.set(Calendar.DATE, days);
		calen.set(Calendar.HOUR_OF_DAY, 23);
		calen.set(Calendar.MINUTE, 59);
		calen.set(Calendar.SECOND, 59);
		return calen.getTime();
	}

	/**
	 * getActualMinimum for DATE is 1, so this is 00:00:00 on the first of the month.
	 */
	public static Date getFirstDateForMonth(Date d) {
		Calendar calen = Calendar.getInstance();
		calen.setTime(d);
		int days = calen.getActualMinimum(Calendar.DATE);
		calen.set(Calendar.DATE, days);
		calen.set(Calendar.HOUR_OF_DAY, 0);
		calen.set(Calendar.MINUTE, 0);
		calen.set(Calendar.SECOND, 0);
		return calen.getTime();
	}

	/**
	 * The maximum DAY_OF_WEEK is 7, Saturday. It is set within the week as the default locale
	 * defines it, at 23:59:59.
	 */
	public static Date getLastDateForWeek(Date d) {
		Calendar calen = Calendar.getInstance();
		calen.setTime(d);
		int days = calen.getActualMaximum(Calendar.DAY_OF_WEEK);
		calen.set(Calendar.DAY_OF_WEEK, days);
		calen.set(Calendar.HOUR_OF_DAY, 23);
		calen.set(Calendar.MINUTE, 59);
		calen.set(Calendar.SECOND, 59);
		return calen.getTime();
	}
	
	public static Date getLastHourOfTheDay(Date d) {
		Calendar calen = Calendar.getInstance();
		calen.setTime(d);
		calen.set(Calendar.HOUR_OF_DAY, 23);
		calen.set(Calendar.MINUTE, 59);
		calen.set(Calendar.SECOND, 59);
		return calen.getTime();
	}
	public static Date getFirstHourOfTheDay(Date d) {
		Calendar calen = Calendar.getInstance();
		calen.setTime(d);
		calen.set(Calendar.HOUR_OF_DAY, 0);
		calen.set(Calendar.MINUTE, 0);
		calen.set(Calendar.SECOND, 0);
		return calen.getTime();
	}
	/**
	 * Keeps the hour and moves to mm:59:59 of it.
	 */
	public static Date getLastMinuteOfTheHour(Date d) {
		Calendar calen = Calendar.getInstance();
		calen.setTime(d);
		calen.set(Calendar.MINUTE, 59);
		calen.set(Calendar.SECOND, 59);
		return calen.getTime();
	}

	/**
	 * Same scan and result as getMonthIndexForMonthName, including 12 for an unknown name.
	 */
	public static int getIndexForMonth(String month) {
		int x = 0;
		for (String mName : months_full) {
			if (!mName.equalsIgnoreCase(month))
				x++;
			else
				break;
		}

		return x;
	}

	public static Date getLastDateForMonth(String monthName, int year) {
		int x = 0;
		for (String mName : months_full) {
			if (!mName.equalsIgnoreCase(monthName))
				x++;
			else
				break;
		}

		Calendar calen = Calendar.getInstance();
		// Setting the day to 1 before changing the month stops an overflow. If today is the 31st
		// and the target is February, day 31 would roll into March and getActualMaximum would then
		// report March's 31 days.
		calen.set(Calendar.DATE, 1);
		calen.set(Calendar.YEAR, year);
		calen.set(Calendar.MONTH, x);
		int days = calen.getActualMaximum(Calendar.DATE);
		calen.set(Calendar.DATE, days);
		calen.set(Calendar.HOUR_OF_DAY, 23);
		calen.set(Calendar.MINUTE, 59);
		calen.set(Calendar.SECOND, 59);
		return calen.getTime();
	}

	public static String getDateInEventExpression(Date date) {
		// Joins the text of a DateDuration between the date and now with formatDateNTime output,
		// separated by " | ".
		DateDuration durat = new DateDuration(date, new Date(), true);
		return durat.toString() + " | " + CommonDateUtils.formatDateNTime(date);
	}

	/**
	 * The end point is the present shifted by quantity units through getDateLongFromDate, forward
	 * for a positive quantity.
	 */
	public static List<Date> getAllDaysInPeriod(String period, Integer quantity) {
		Date presentDate = new Date();
		Date pastDate = getDateFromPastDate(presentDate, period, quantity);
		return getAllDaysInPeriod(new Date(), pastDate);
	}

	public static List<Date> getAllDaysInPeriod(Date dt, String period, Integer quantity) {
		Date presentDate = dt;
		Date pastDate = getDateFromPastDate(presentDate, period, quantity);
		return getAllDaysInPeriod(dt, pastDate);
	}

	/**
	 * Steps from presentDate to pastDate in fixed 24-hour increments, including both ends when
	 * they line up. With an end three days later, the list has 4 entries. An end that equals the
	 * start gives one entry, and an earlier end gives an empty list.
	 */
	public static List<Date> getAllDaysInPeriod(Date presentDate, Date pastDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(presentDate);
		long start = cal.getTimeInMillis();

		cal.setTime(pastDate);
		long end = cal.getTimeInMillis();

		List<Date> xDays = new ArrayList<>();
		for (long i = start; i <= end; i += DAY_PERIOD) {
			cal.setTimeInMillis(i);
			xDays.add(cal.getTime());
		}

		return xDays;
	}

	/**
	 * Any text other than "AM" (case ignored) adds 12 hours. ("PM", 3) becomes 15 and formats as
	 * "3 PM", while ("PM", 12) gives 24, which rolls to 00:00 of the next day and formats as "0
	 * AM".
	 */
	public static String computeTimeFromSlider(String readableCase, Integer time) {
		int hour = time;

		if (!readableCase.equalsIgnoreCase("AM")) {
			hour += 12;
		}

		return setBroadcastTime(hour, 0);
	}

	/**
	 * \p{Digit} matches a single character, so only the first digit is returned: "12 days" gives
	 * 1. Text with no digit gives 0.
	 */
	public static Integer getNumberInDateExpression(String dateStr) {
		String duration = dateStr;
		Matcher matcher = Pattern.compile("\\p{Digit}").matcher(duration);
		if (matcher.find()) {
			String numberStr = matcher.group();
			return Integer.parseInt(numberStr);

		}

		return 0;

	}

	/**
	 * Removes every occurrence of the first digit, then all whitespace. "3 days" gives "days", but
	 * "13 days" removes only the "1" and gives "3days". Text without digits gives "".
	 */
	public static String getExprInDateExpression(String dateStr) {
		String priorTime = dateStr;
		Matcher matcher = Pattern.compile("\\p{Digit}").matcher(priorTime);
		if (matcher.find()) {
			String num = matcher.group();
			String expr = priorTime.replaceAll(num, "").replaceAll("\\p{Space}", "");
			return expr;

		}

		return "";

	}

	/**
	 * Builds today at the given 24-hour time with seconds zeroed, then formats it; hours or
	 * minutes out of range roll over.
	 */
	public static String setBroadcastTime(int hour24, int min) {
		Calendar calen = Calendar.getInstance();
		calen.set(Calendar.HOUR_OF_DAY, hour24);
		calen.set(Calendar.MINUTE, min);
		calen.set(Calendar.SECOND, 0);
		return setBroadcastTime(calen.getTime());
	}

	/**
	 * Hours 0 through 12 keep their number and get " AM"; later hours lose 12 and get " PM".
	 * Minutes collapse to nothing below 30 and to ":30" from 30 up. 18:45 gives "6:30 PM" and
	 * 09:10 gives "9 AM". The time is also printed to standard output.
	 */
	public static String setBroadcastTime(Date d) {
		Calendar calen = Calendar.getInstance();
		calen.setTime(d);
		int hour = calen.get(Calendar.HOUR_OF_DAY);
		int min = calen.get(Calendar.MINUTE);

		System.out.println(calen.getTime());

		if (hour <= 12) {
			String snip = "" + hour;
			String failsafe = "";
			if (min >= 30) {
				failsafe += ":30";
			} else {
				failsafe += "";
			}

			snip += failsafe + " AM";
			return snip;
		} else {
			int hour12 = hour - 12;
			String snip = "" + hour12;
			String failsafe = "";

			if (min >= 30) {
				failsafe += ":30";
			} else {
				failsafe += "";
			}

			snip += failsafe + " PM";
			return snip;
		}

	}

	/**
	 * A null date gives "Time Unknown" instead of an exception.
	 */
	public static String formatTime(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat(TIME_PI);
		if (d != null) {
			return sdf.format(d);
		} else {
			return "Time Unknown";
		}
	}

	/*
	 * Get the STRING representation OF THE MONTH. month is 0-based. e.g., 0
	 * for January.
	 */
	public static String monthFullName(int month) {
		// Indexes outside 0 to 11 give an empty string.
		if (month < months_full.length && month >= 0) {
			return months_full[month];
		}
		return "";
	}

	/**
	 * Short names from months, for example 8 gives "Sept"; out-of-range indexes give "".
	 */
	public static String monthName(int month) {
		if (month < months.length && month >= 0) {
			return months[month];
		}
		return "";
	}

	/**
	 * A month outside 0 to 11 or a day below 1 gives "Not Provided"; there is no upper bound on
	 * the day. (1, 5) gives "Feb 5".
	 */
	public static String describeDate(int month, int date) {
		if (month < months.length && month >= 0) {
			if (date < 1) {
				return "Not Provided";
			} else {
				return monthName(month) + " " + date;
			}
		}
		return "Not Provided";
	}

	/**
	 * Same checks as describeDate with full names, so (8, 3) gives "September 3".
	 */
	public static String describeFullDate(int month, int date) {
		if (month < months_full.length && month >= 0) {
			if (date < 1) {
				return "Not Provided";
			} else {
				return monthFullName(month) + " " + date;
			}
		}
		return "Not Provided";
	}

	public static Date nextOneYear() {
		return nextNYears(1);
	}

	public static Date nextNYears(int n) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, n);
		Date d = cal.getTime();
		return d;
	}

	public static Date nextNYearsFromDate(Date date, int n) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.YEAR, n);
		Date d = cal.getTime();
		return d;
	}

	public static Date nextOneMonth() {
		return nextNMonths(1);
	}

	/**
	 * Calendar.add clamps the day to the target month's length, so 31 January plus one month lands
	 * on the last day of February.
	 */
	public static Date nextNMonths(int n) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, n);
		Date d = cal.getTime();
		return d;
	}

	public static Calendar nextNMonthsInCal(int n) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, n);
		return cal;
	}

	/**
	 * Midnight today in the default zone; milliseconds keep the current value.
	 */
	public static Date beginningOfTheDayFromMidnight() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);

		Date d = cal.getTime();
		return d;
	}

	public static Date endOfTheDayFromMidnight() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);

		Date d = cal.getTime();
		return d;
	}

	/**
	 * Day-of-week 1 is Sunday. It is set within the locale's week at 00:00:00.
	 */
	public static Date beginningOfTheWeekFromMidnight() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_WEEK, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);

		Date d = cal.getTime();
		return d;
	}

	/**
	 * One day before that Sunday, still at 00:00:00, so it is the start of the previous Saturday.
	 */
	public static Date endOfLastWeekFromMidnight() {
		Date date = beginningOfTheWeekFromMidnight();
		date = nextNDaysFromDate(date, -1);
		return date;
	}

	public static Date beginningOfTheDayFromMidnight(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);

		Date d = cal.getTime();
		return d;
	}

	public static Date endOfTheDayFromMidnight(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);

		Date d = cal.getTime();
		return d;
	}

	public static Date nextOneWeek() {
		return nextNWeeks(1);
	}

	public static Date lastOneWeek() {
		return nextNWeeks(-1);
	}

	/**
	 * Compares midnight of the given zero-based month and day in this year with now. If that
	 * midnight has passed, even earlier today, it uses next year. Either way the result is at
	 * 06:01, with seconds and milliseconds taken from now. Called in October with (8, 14), it
	 * returns 14 September of next year.
	 */
	public static Date getNext(int month_aschar, int day) {
		Calendar c = Calendar.getInstance();

		Calendar cnxt = Calendar.getInstance();
		cnxt.set(Calendar.MONTH, month_aschar);
		cnxt.set(Calendar.DAY_OF_MONTH, day);
		cnxt.set(Calendar.HOUR_OF_DAY, 0);
		cnxt.set(Calendar.MINUTE, 0);
		cnxt.set(Calendar.SECOND, 0);

		Calendar returnCal = Calendar.getInstance();
		if (cnxt.getTime().before(c.getTime())) {
			// The year is added before the month and day are set, so a day that does not exist in
			// the target year rolls over under the lenient Calendar.
			returnCal.add(Calendar.YEAR, 1);

			returnCal.set(Calendar.MONTH, month_aschar);
			returnCal.set(Calendar.DAY_OF_MONTH, day);
			returnCal.set(Calendar.HOUR_OF_DAY, 6);
			returnCal.set(Calendar.MINUTE, 1);

			return returnCal.getTime();
		} else {
			returnCal.set(Calendar.MONTH, month_aschar);
			returnCal.set(Calendar.DAY_OF_MONTH, day);
			returnCal.set(Calendar.HOUR_OF_DAY, 6);
			returnCal.set(Calendar.MINUTE, 1);
			
			return returnCal.getTime();
		}

	}

	/**
	 * Adding WEEK_OF_YEAR moves by 7·n days, keeping the time of day.
	 */
	public static Date nextNWeeks(int n) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.WEEK_OF_YEAR, n);
		Date d = cal.getTime();
		return d;
	}

	public static Date nextNWeeksFromDate(Date date, int n) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.WEEK_OF_YEAR, n);
		Date d = cal.getTime();
		return d;
	}

	/**
	 * Calendar.DATE is the same field as DAY_OF_MONTH, so this moves n calendar days from the
	 * given date.
	 */
	public static Date nextNDaysFromDate(Date date, int n) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE, n);
		Date d = cal.getTime();
		return d;
	}

	public static Date nextNMonthsFromDate(Date date, int n) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.MONTH, n);
		Date d = cal.getTime();
		return d;
	}

	/**
	 * Walks the zero-based month down to the nearest multiple of 3, the first month of its
	 * quarter. May (4) takes one step to April, and the result is 00:00:00 on the first of that
	 * month. The loop always ends because 0 is a multiple of 3.
	 */
	public static Date getLastQuarterBeginning(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int month = cal.get(Calendar.MONTH);
		int counter = 0;
		while ((month % 3) != 0) {
			month--;
			counter++;
		}

		// Moving back whole months can clamp the day, for example 31 May to 30 April, but the
		// month is still correct for the next step.
		cal.add(Calendar.MONTH, -counter);

		date = getFirstDateForMonthOfDate(cal.getTime());

		return date;
	}

	public static Date nextNMYearsFromDate(Date date, int n) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.YEAR, n);
		Date d = cal.getTime();
		return d;
	}

	public static Date nextOneDay() {
		return nextNDays(1);
	}

	/**
	 * At 23:xx the hour becomes 24, which the lenient Calendar turns into 00:00 of the next day.
	 */
	public static Date nextFullHour() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY) + 1);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		Date d = cal.getTime();
		return d;
	}

	/**
	 * Moves n hours and cuts to the top of that hour. 10:40 with n = 1 gives 11:00, and n = 0
	 * gives 10:00.
	 */
	public static Date nextFullHour(int n) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.HOUR_OF_DAY, n);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		Date d = cal.getTime();
		return d;
	}

	/**
	 * 10:40:25 becomes 10:41:00.000.
	 */
	public static Date nextFullMinute() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MINUTE, 1);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		Date d = cal.getTime();
		return d;
	}

	/**
	 * The minute field may pass 59 and rolls over, so 10:50 plus 15 gives 11:05:00.
	 */
	public static Date nextFullNminute(int mins) {
		Calendar cal = Calendar.getInstance();
		int min = cal.get(Calendar.MINUTE);
		cal.set(Calendar.MINUTE, min + mins);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		Date d = cal.getTime();
		return d;
	}

	/**
	 * Accepts text such as "3pm" or "11am" and returns today at that hour with the minutes
	 * cleared. The suffix is removed only in lower case and nothing else is trimmed, so "3PM" or
	 * "3 pm" fails parsing and gives null. hr % 12 turns "12pm" into noon and "12am" into
	 * midnight. Text with neither suffix gives null.
	 */
	public static Date getHourOfDay(String hour) {
		try {
			if (hour.toLowerCase().contains("pm")) {
				Integer hr = Integer.parseInt(hour.replaceAll("pm", ""));
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.HOUR, hr % 12);
				cal.set(Calendar.AM_PM, Calendar.PM);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);

				Date d = cal.getTime();
				return d;
			} else if (hour.toLowerCase().contains("am")) {
				Integer hr = Integer.parseInt(hour.replaceAll("am", ""));
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.HOUR, hr % 12);
				cal.set(Calendar.AM_PM, Calendar.AM);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);

				Date d = cal.getTime();
				return d;
			}
		} catch (NumberFormatException e) {

		}

		return null;
	}

	/**
	 * Today's date with the hour of d, on the hour; the day of d is ignored.
	 */
	public static Date getAtHour(Date d) {
		Calendar cal = Calendar.getInstance();
		Calendar dd = Calendar.getInstance();
		dd.setTime(d);
		cal.set(Calendar.HOUR_OF_DAY, dd.get(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		Date d2 = cal.getTime();
		return d2;

	}

	/**
	 * Today at d's hour with minutes and seconds at 59 and milliseconds cleared.
	 */
	public static Date getEndOfHour(Date d) {
		Calendar cal = Calendar.getInstance();
		Calendar dd = Calendar.getInstance();
		dd.setTime(d);
		cal.set(Calendar.HOUR_OF_DAY, dd.get(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 0);

		Date d2 = cal.getTime();
		return d2;

	}

	/**
	 * Today at hour i on the hour; the hour rolls over if it is out of range.
	 */
	public static Date setHour(int i, Date d2) {
		Calendar cal = Calendar.getInstance();
		Calendar dd = Calendar.getInstance();
		dd.setTime(d2);
		cal.set(Calendar.HOUR_OF_DAY, i);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		Date d = cal.getTime();
		return d;
	}

	/**
	 * A Date holds only an instant, so the result is the current instant; the GMT+1 zone affects
	 * only fields read from the Calendar.
	 */
	public static Date naijaNow() {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+1"));
		return cal.getTime();
	}

	public static Date naijaNow(Date d) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+1"));
		cal.setTime(d);
		return cal.getTime();
	}

	/**
	 * TimeZone.getTimeZone gives GMT for an unrecognised ID. The returned Date is the same instant
	 * as d, because the zone only changes field views.
	 */
	public static Date naijaNow(Date d, String tz) {
		TimeZone timezone = TimeZone.getTimeZone(tz);
		Calendar cal = Calendar.getInstance(timezone);
		cal.setTime(d);
		cal.setTimeZone(timezone);
		return cal.getTime();
	}

	public static Date naijaNow(long d) {
		TimeZone timezone = TimeZone.getTimeZone("GMT+1");
		Calendar cal = Calendar.getInstance(timezone);
		cal.setTimeInMillis(d);
		cal.setTimeZone(timezone);
		return cal.getTime();
	}

	/**
	 * The formatter runs in GMT+1, so the text shows the wall-clock time at UTC+1 whatever the
	 * default zone is. An instant at 12:00 UTC formats with "HH:mm" as "13:00". A null date gives
	 * "----".
	 */
	public static String formatDateNG(Date d, String dateExpr) {
		SimpleDateFormat formatter = new SimpleDateFormat(dateExpr);
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+1"));
		if (d == null) {
			return "----";
		} else {
			long dateTime = d.getTime();
			d = naijaNow(dateTime);
			return formatter.format(d);
		}
	}

	/**
	 * Same value as System.currentTimeMillis, since epoch milliseconds do not depend on the zone.
	 */
	public static long naijaTimeNow() {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+1"));
		return cal.getTimeInMillis();
	}

	/**
	 * True only when the current instant is strictly after d.
	 */
	public static Boolean hasDatePassed(Date d) {
		long time = CommonDateUtils.naijaTimeNow();
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+1"));
		cal.setTime(d);
		return time > cal.getTimeInMillis();
	}

	/**
	 * Pattern yyyy.MM.dd with zero padding; a null date gives "Date Unknown".
	 */
	public static String formatDate(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		if (d != null) {
			return sdf.format(d);
		} else {
			return "Date Unknown";
		}
	}

	/**
	 * Null gives null, an empty string gives the current instant, and text that cannot be parsed
	 * gives null. SimpleDateFormat is lenient by default, so month 13 rolls into the next year,
	 * and text after a valid prefix is ignored. The other parse methods below keep the same three
	 * rules.
	 */
	public static Date parseDate(String d) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		if (d == null) {
			return null;
		}
		if (d.equalsIgnoreCase("")) {
			return new Date();
		}
		Date date = null;
		try {
			date = sdf.parse(d);
		} catch (ParseException e) {
			return null;
		}
		return date;
	}
	
	/**
	 * Day-first pattern dd/MM/yyyy.
	 */
	public static Date parseDateInventory(String d) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		if (d == null) {
			return null;
		}
		if (d.equalsIgnoreCase("")) {
			return new Date();
		}
		Date date = null;
		try {
			date = sdf.parse(d);
		} catch (ParseException e) {
			return null;
		}
		return date;
	}

	/**
	 * Compact pattern yyyyMMdd, always 8 digits for a four-digit year.
	 */
	public static String formatDate2(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		if (d != null) {
			return sdf.format(d);
		} else {
			return "Date Unknown";
		}
	}

	/**
	 * Parses yyyyMMdd under the same null, empty and failure rules as parseDate.
	 */
	public static Date parseDate2(String d) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		if (d == null) {
			return null;
		}
		if (d.equalsIgnoreCase("")) {
			return new Date();
		}
		Date date = null;
		try {
			date = sdf.parse(d);
		} catch (ParseException e) {
			return null;
		}
		return date;
	}

	/**
	 * Parses expressions such as "Apr 12, 2014 21:14".
	 * 
	 * @param d value returned when the expression cannot be parsed
	 */
	public static Date parseDateSpecial(String dateExpr, Date d) {
		// Month abbreviations follow the default locale. Null gives null and an empty string gives
		// now, but a parse failure gives the caller's fallback d instead of null.
		SimpleDateFormat sdf = new SimpleDateFormat(
				"MMM dd, yyyy HH:mm");
		if (dateExpr == null) {
			return null;
		}
		if (dateExpr.equalsIgnoreCase("")) {
			return new Date();
		}
		Date date = null;
		try {
			date = sdf.parse(dateExpr);

			Calendar cal = Calendar.getInstance();
			cal.setTime(date);

			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);

			return cal.getTime();
		} catch (ParseException e) {
			return d;
		}
		
	}

	public static String formatDate3(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		if (d != null) {
			return sdf.format(d);
		} else {
			return "Date Unknown";
		}
	}
	
	/**
	 * Month-first pattern MM/dd/yyyy.
	 */
	public static String formatDateN(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		if (d != null) {
			return sdf.format(d);
		} else {
			return "Date Unknown";
		}
	}

	/**
	 * Day-first date with a 24-hour time; also used by getDateInEventExpression.
	 */
	public static String formatDateNTime(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		if (d != null) {
			return sdf.format(d);
		} else {
			return "Date Unknown";
		}
	}

	/**
	 * Year-first date with a 24-hour time, for example "yyyy/MM/dd HH:mm".
	 */
	public static String formatDateyyyyMMdd(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		if (d != null) {
			return sdf.format(d);
		} else {
			return "Date Unknown";
		}
	}
	
	public static Date parseDate3(String d) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		if (d == null) {
			return null;
		}
		if (d.equalsIgnoreCase("")) {
			return new Date();
		}
		Date date = null;
		try {
			date = sdf.parse(d);
		} catch (ParseException e) {
			return null;
		}
		return date;
	}
	
	/**
	 * Month-first counterpart of parseDate3.
	 */
	public static Date parseDate6(String d) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		if (d == null) {
			return null;
		}
		if (d.equalsIgnoreCase("")) {
			return new Date();
		}
		Date date = null;
		try {
			date = sdf.parse(d);
		} catch (ParseException e) {
			return null;
		}
		return date;
	}

	/**
	 * Parses "MMyyyy" such as "032024" and moves it to the last day of that month at 23:59:59.
	 */
	public static Date parseMonthYear(String d) {
		SimpleDateFormat sdf = new SimpleDateFormat("MMyyyy");
		if (d == null) {
			return null;
		}
		if (d.equalsIgnoreCase("")) {
			return new Date();
		}
		Date date = null;
		try {
			date = sdf.parse(d);

			return getLastDateForMonth(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Abbreviated month name in the default locale plus year, moved to 23:59:59 on the last day of
	 * that month.
	 */
	public static Date parseMonthNameYear(String d) {
		SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy");
		if (d == null) {
			return null;
		}
		if (d.equalsIgnoreCase("")) {
			return new Date();
		}
		Date date = null;
		try {
			date = sdf.parse(d);

			return getLastDateForMonth(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Day and month only, no year.
	 */
	public static String formatDate4(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM");
		if (d != null) {
			return sdf.format(d);
		} else {
			return "Date Unknown";
		}
	}

	public static String formatDate4x(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
		if (d != null) {
			return sdf.format(d);
		} else {
			return "Date Unknown";
		}
	}

	/**
	 * The quoted 'at' is literal text between the date and the 24-hour time.
	 */
	public static String formatDate4xLong(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy 'at' HH:mm");
		if (d != null) {
			return sdf.format(d);
		} else {
			return "Date Unknown";
		}

	}

	public static String formatDate5xLong(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		if (d != null) {
			return sdf.format(d);
		} else {
			return "Date Unknown";
		}

	}
	
	/**
	 * Missing fields default to the epoch, so "25/12" parses as 25 December of 1970 at 00:00.
	 */
	public static Date parseDate4(String d) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM");
		if (d == null) {
			return null;
		}
		if (d.equalsIgnoreCase("")) {
			return new Date();
		}
		Date date = null;
		try {
			date = sdf.parse(d);
		} catch (ParseException e) {
			return null;
		}
		return date;
	}
	/**
	 * Full month name and year. Unlike parseMonthNameYear, the result stays at 00:00 on the first
	 * of the month.
	 */
	public static Date parseMonthYearMMMMyyyy(String d) {
		SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy");
		if (d == null) {
			return null;
		}
		if (d.equalsIgnoreCase("")) {
			return new Date();
		}
		Date date = null;
		try {
			date = sdf.parse(d);
		} catch (ParseException e) {
			return null;
		}
		return date;
	}
	/**
	 * Takes the day from datePart and the hour, minute and second from timePart. Milliseconds stay
	 * those of datePart.
	 */
	public static Date joinDates(Date datePart, Date timePart) {
		Calendar c = Calendar.getInstance();
		c.setTime(datePart);

		Calendar c2 = Calendar.getInstance();
		c2.setTime(timePart);

		int hours = c2.get(Calendar.HOUR_OF_DAY);
		int mins = c2.get(Calendar.MINUTE);
		int sec = c2.get(Calendar.SECOND);

		c.set(Calendar.HOUR_OF_DAY, hours);
		c.set(Calendar.MINUTE, mins);
		c.set(Calendar.SECOND, sec);

		return c.getTime();
	}

	public static String formatDateTime(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		if (d != null) {
			return sdf.format(d);
		} else {
			return "Date Unknown";
		}
	}

	/**
	 * Only swaps the argument order.
	 */
	public static String formatDateTo(Date d, String pattern) {
		return formatDateTo(pattern, d);
	}

	/**
	 * The pattern is compiled before the try, so an invalid pattern throws
	 * IllegalArgumentException to the caller. A null date or a failure while formatting gives
	 * "00/00/0000".
	 */
	public static String formatDateTo(String pattern, Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		String name = "00/00/0000";
		 if (d != null) {
		 try {
		 name = sdf.format(d);
		 } catch (Exception e) {
		 }
		 }
		 return name;
	}

	/**
	 * Matches the formatDateTime pattern; on failure it prints the stack trace and returns null.
	 */
	public static Date parseDateTime(String d) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		if (d == null) {
			return null;
		}
		if (d.equalsIgnoreCase("")) {
			return new Date();
		}
		Date date = null;
		try {
			date = sdf.parse(d);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		return date;
	}
	
	/**
	 * An invalid pattern throws from the constructor before the null check. Any exception from
	 * parsing is printed and gives null.
	 */
	public static Date parseDateWithPattern(String d, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		if (d == null) {
			return null;
		}
		if (d.equalsIgnoreCase("")) {
			return new Date();
		}
		Date date = null;
		try {
			date = sdf.parse(d);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return date;
	}



	/**
	 * Each unit word is removed and then every "s" is removed before the number is read. "3 days"
	 * becomes "3 s", then "3 ", then 3, and the result is getBackDateFromToday("days", 3). The
	 * checks run in order and a later match overwrites an earlier one. Text without a known unit
	 * leaves expr empty and quantity 0, so the result is now. A leftover that is not a number
	 * throws NumberFormatException.
	 */
	public static Date prepareBackDateFromExpression(String dateW_Expr) {
		String expr = "";
		Integer quantity = 0;
		String val = dateW_Expr.toLowerCase();

		if (val.contains("hours") || val.contains("hour")) {
			expr = "hours";
			quantity = Integer.parseInt(val.toLowerCase().replaceAll("hour", "").replaceAll("s", "").trim());
		}

		if (val.contains("days") || val.contains("day")) {
			quantity = Integer.parseInt(val.toLowerCase().replaceAll("day", "").replaceAll("s", "").trim());
			expr = "days";
		}

		if (val.contains("weeks") || val.contains("week")) {
			quantity = Integer.parseInt(val.toLowerCase().replaceAll("week", "").replaceAll("s", "").trim());
			expr = "weeks";
		}

		if (val.contains("months") || val.contains("month")) {
			quantity = Integer.parseInt(val.toLowerCase().replaceAll("month", "").replaceAll("s", "").trim());
			expr = "months";
		}

		if (val.contains("years") || val.contains("year")) {
			quantity = Integer.parseInt(val.toLowerCase().replaceAll("year", "").replaceAll("s", "").trim());
			expr = "years";
		}

		return getBackDateFromToday(expr, quantity);
	}

	/**
	 * Same parsing as prepareBackDateFromExpression, but it shifts forward from now.
	 */
	public static Date prepareDateFromExpression(String dateW_Expr) {
		String expr = "";
		Integer quantity = 0;
		String val = dateW_Expr.toLowerCase();

		if (val.contains("hours") || val.contains("hour")) {
			expr = "hours";
			quantity = Integer.parseInt(val.toLowerCase().replaceAll("hour", "").replaceAll("s", "").trim());
		}

		if (val.contains("days") || val.contains("day")) {
			quantity = Integer.parseInt(val.toLowerCase().replaceAll("day", "").replaceAll("s", "").trim());
			expr = "days";
		}

		if (val.contains("weeks") || val.contains("week")) {
			quantity = Integer.parseInt(val.toLowerCase().replaceAll("week", "").replaceAll("s", "").trim());
			expr = "weeks";
		}

		if (val.contains("months") || val.contains("month")) {
			quantity = Integer.parseInt(val.toLowerCase().replaceAll("month", "").replaceAll("s", "").trim());
			expr = "months";
		}

		if (val.contains("years") || val.contains("year")) {
			quantity = Integer.parseInt(val.toLowerCase().replaceAll("year", "").replaceAll("s", "").trim());
			expr = "years";
		}

		return getDateFromToday(expr, quantity);
	}

/**
 * Prints scanForDate's result for a sample string.
 */
public static void main(String[] args){
	System.out.println(scanForDate("01/10/2012"));
}
/**
 * Tries each pattern in list order with lenient parsing, and the first that accepts the text wins.
 * Because of that leniency, an earlier pattern with fields in another order can accept a numeric
 * string. Each attempt prints "Found" or "Bad". If none parses, it looks for a short month name
 * from months inside the text and reads the rest as a day, so "5 Sept" gives day 5 of September
 * with the current year and time. Otherwise it returns null.
 */
public static Date scanForDate(String date){
	List<String> patterns = new ArrayList<>() ;
	patterns.add("MMMM yyyy");
	patterns.add("yyyy.MM.dd");
	patterns.add("yyyy:MM:dd");
	patterns.add("dd MMMM yyyy");
	patterns.add("dd MMM yyyy");
	patterns.add("MMM dd yyyy");
	patterns.add("MMMM dd yyyy");
	patterns.add("yyyy/MM/dd");
	patterns.add("dd/MM/yyyy");
	patterns.add("dd.MM.yyyy");
	patterns.add("dd:MM:yyyy");
	patterns.add("MMMM dd");
	patterns.add("MMMM yyyy");
	patterns.add("MMMMyyyy");
	patterns.add("MMMM,yyyy");
	patterns.add("MMM dd");
	patterns.add("dd MMMM");
	patterns.add("dd MMM");
	patterns.add("MMMM dd yyyy");
	
	Date d = null;
	Calendar parseCal = Calendar.getInstance();
	Calendar presentDate = Calendar.getInstance();
	
	// SimpleDateFormat.parse throws before parseCal is set, so parseCal still holds the current
	// instant when the month-name fallback runs.
	for(String pattern: patterns){
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try{
		d = sdf.parse(date);
		
		System.out.println("Found: "+pattern);
		
		parseCal.setTime(d);
		
		// Patterns without a year take the present year.
		if(pattern.contains("yyyy")){
			return d;
		} else{
			parseCal.set(Calendar.YEAR, presentDate.get(Calendar.YEAR));
		}
		
		return parseCal.getTime();
		}catch(Exception e){
			System.out.println("Bad: "+pattern);
		}
		
	}
	
	
	int count2 = 0;
	for(String month: months){
		if(date.toUpperCase().contains(month.toUpperCase())){
			try{
		// A matching name whose remainder is not a plain number, such as "Mar" inside "March 5",
		// throws NumberFormatException. That is caught, and the scan moves on to later names.
		int day = Integer.parseInt(date.toUpperCase().replaceAll(month.toUpperCase(), "").trim());
		parseCal.set(Calendar.MONTH, count2);
		parseCal.set(Calendar.DATE, day);
		
		return parseCal.getTime();
			}catch(NumberFormatException e){
			}
		}
		count2++;
	}
	
	
	return null;
}
	/**
	 * Prints results of several helpers to standard output.
	 */
	public static void maina(String[] args) throws ParseException {
		System.out.println(scanForDate("012012"));
	System.out.println(parseMonthYearMMMMyyyy("February 2012"));
		Calendar cal = Calendar.getInstance();
		int month = cal.get(Calendar.MONTH);
		System.out.println(month);
		System.out.println(new Date(0l));
		System.out.println(getNext(8, 14));

		Date date = parseDateWithPattern("25/09/2012", "dd/MM/yyyy");

		Date dn = new Date();
		System.out.println(date.after(dn));
		System.out.println(new Date());
		System.out.println(naijaNow());
		System.out.println(naijaNow(new Date(), "GMT+6"));

		Date da = nextNMonths(-3);
		System.out.println(da);

		Date d = parseDateWithPattern("2012.12.23#12.33", "yyyy.MM.dd#HH.mm");

		System.out.println(d);
		System.out.println(formatDateTo(new Date(), "yyyy.MM.dd#HH.mm"));

		String[] weekdays = "1".split(",");
		System.out.println(weekdays.length);

		System.out.println("Ratio: "
				+ getRatioTillFutureDateFromDaysBefore(new Date(), "Weeks", 3, nextNMonths(6)));

		da = new Date();
		System.out.println(da + "LW: " + getLastWorkingDate(da));

		da = nextNMonthsFromDate(da, 2);
		System.out.println(da + "LW: " + getLastWorkingDate(da));
		
		da = nextNMonthsFromDate(da, 2);
		System.out.println(da + "LW: " + getLastWorkingDate(da));
	}

	/**
	 * Despite the name, it starts from startPoint and moves forward by quant periods.
	 */
	public static Date getDateFromToday(Date startPoint, String period, Integer quant) {
		long daypointer = getDateLongFromDate(startPoint, period, quant);
		Calendar calen = Calendar.getInstance();
		calen.setTimeInMillis(daypointer);
		return calen.getTime();
	}

	/**
	 * Moves startPoint back by quant periods through getBackDateLongFromToday.
	 */
	public static Date getBackDateFromToday(Date startPoint, String period, Integer quant) {
		long daypointer = getBackDateLongFromToday(startPoint, period, quant);
		Calendar calen = Calendar.getInstance();
		calen.setTimeInMillis(daypointer);
		return calen.getTime();
	}

	public static Date getDateFromToday(String period, Integer quant) {
		long daypointer = getDateLongFromToday(period, quant);
		Calendar calen = Calendar.getInstance();
		calen.setTimeInMillis(daypointer);
		return calen.getTime();
	}

	public static Date getBackDateFromToday(String period, Integer quant) {
		long daypointer = getBackDateLongFromToday(period, quant);
		Calendar calen = Calendar.getInstance();
		calen.setTimeInMillis(daypointer);
		return calen.getTime();
	}

	public static List<DateDimension> getDatePeriodsForDateRange(String period, Integer quant, int year) {
		Calendar calen = Calendar.getInstance();
		calen.set(Calendar.YEAR, year);
		Date d = getFirstDateOfTheYear(calen.getTime());
		Date now  = new Date();
		long day1 = getDateLongFromToday(period, quant);

		return null;
	}

	/**
	 * Passes straight to getBackDateFromToday with the given date as the start.
	 */
	public static Date getBackDateFromSomeDate(Date date, String Hour, Integer quantity) {
		return getBackDateFromToday(date, Hour, quantity);
	}

	/**
	 * Milliseconds from the first date to the second one.
	 */
	public static long getDistanceBtw2Dates(Date start, Date end) {
		// Negative when end is before start.
		Calendar cal = Calendar.getInstance();
		cal.setTime(start);
		long starts = cal.getTimeInMillis();
		cal.setTime(end);
		long ends = cal.getTimeInMillis();

		return ends - starts;
	}

	public static Long getDateLongFromToday(String hour, Integer quantity) {
		return getDateLongFromDate(new Date(), hour, quantity);
	}

	/**
	 * Adds quant periods to pastDate, so a positive quant moves forward.
	 */
	public static Date getDateFromPastDate(Date pastDate, String period, Integer quant) {
		long daypointer = getDateLongFromDate(pastDate, period, quant);

		Calendar calen = Calendar.getInstance();
		calen.setTimeInMillis(daypointer);
		return calen.getTime();
	}

	/**
	 * Hours from now to now shifted by quant periods, truncated. ("Days", 2) gives 48, or one hour
	 * more or less across a daylight-saving change.
	 */
	public static Integer countHoursWithin(String period, Integer quant) {
		Date now = new Date();
		Date d = getDateFromPastDate(now, period, quant);
		return countHoursBetweenDates(now, d);
	}

	/**
	 * The period word is matched case-insensitively, with "Sec." also accepted for seconds. The
	 * names are distinct, so at most one branch fires. An unknown word leaves the date unchanged,
	 * and a negative quant moves back.
	 */
	public static Long getDateLongFromDate(Date fromDate, String period, Integer quant) {
		Calendar calen = Calendar.getInstance();
		calen.setTime(fromDate);
		if (period.equalsIgnoreCase("Seconds") || period.equalsIgnoreCase("Second") || period.equalsIgnoreCase("Sec.")) {
			calen.add(Calendar.SECOND, quant);
		}
		if (period.equalsIgnoreCase("Minutes") || period.equalsIgnoreCase("Minute")) {
			calen.add(Calendar.MINUTE, quant);
		}
		if (period.equalsIgnoreCase("Hours") || period.equalsIgnoreCase("Hour")) {
			calen.add(Calendar.HOUR_OF_DAY, quant);
		}
		if (period.equalsIgnoreCase("Days") || period.equalsIgnoreCase("Day")) {
			calen.add(Calendar.DATE, quant);
		}
		if (period.equalsIgnoreCase("Weeks") || period.equalsIgnoreCase("Week")) {
			calen.add(Calendar.WEEK_OF_YEAR, quant);
		}
		if (period.equalsIgnoreCase("Months") || period.equalsIgnoreCase("Month")) {
			calen.add(Calendar.MONTH, quant);
		}
		if (period.equalsIgnoreCase("Years") || period.equalsIgnoreCase("Year")) {
			calen.add(Calendar.YEAR, quant);
		}
		return calen.getTimeInMillis();
	}

	/**
	 * The mirror of getDateLongFromDate: each matched unit is subtracted by negating quant.
	 */
	public static Long getBackDateLongFromToday(Date fromDate, String period, Integer quant) {
		Calendar calen = Calendar.getInstance();
		calen.setTime(fromDate);
		if (period.equalsIgnoreCase("Seconds") || period.equalsIgnoreCase("Second") || period.equalsIgnoreCase("Sec.")) {
			calen.add(Calendar.SECOND, -quant);
		}
		if (period.equalsIgnoreCase("Minutes") || period.equalsIgnoreCase("Minute")) {
			calen.add(Calendar.MINUTE, -quant);
		}
		if (period.equalsIgnoreCase("Hours") || period.equalsIgnoreCase("Hour")) {

			calen.add(Calendar.HOUR_OF_DAY, -quant);
		}
		if (period.equalsIgnoreCase("Days") || period.equalsIgnoreCase("Day")) {
			calen.add(Calendar.DATE, -quant);
		}
		if (period.equalsIgnoreCase("Weeks") || period.equalsIgnoreCase("Week")) {
			calen.add(Calendar.WEEK_OF_YEAR, -quant);
		}
		if (period.equalsIgnoreCase("Months") || period.equalsIgnoreCase("Month")) {
			calen.add(Calendar.MONTH, -quant);
		}
		if (period.equalsIgnoreCase("Years") || period.equalsIgnoreCase("Year")) {
			calen.add(Calendar.YEAR, -quant);
		}

		return calen.getTimeInMillis();
	}

	/**
	 * Same subtraction as the Date overload, starting from the current instant.
	 */
	public static Long getBackDateLongFromToday(String period, Integer quant) {
		Calendar calen = Calendar.getInstance();
		if (period.equalsIgnoreCase("Seconds") || period.equalsIgnoreCase("Second") || period.equalsIgnoreCase("Sec.")) {
			calen.add(Calendar.SECOND, -quant);
		}
		if (period.equalsIgnoreCase("Minutes") || period.equalsIgnoreCase("Minute")) {
			calen.add(Calendar.MINUTE, -quant);
		}
		if (period.equalsIgnoreCase("Hours") || period.equalsIgnoreCase("Hour")) {
			calen.add(Calendar.HOUR_OF_DAY, -quant);
		}
		if (period.equalsIgnoreCase("Days") || period.equalsIgnoreCase("Day")) {
			calen.add(Calendar.DATE, -quant);
		}
		if (period.equalsIgnoreCase("Weeks") || period.equalsIgnoreCase("Week")) {
			calen.add(Calendar.WEEK_OF_YEAR, -quant);
		}
		if (period.equalsIgnoreCase("Months") || period.equalsIgnoreCase("Month")) {
			calen.add(Calendar.MONTH, -quant);
		}
		if (period.equalsIgnoreCase("Years") || period.equalsIgnoreCase("Year")) {
			calen.add(Calendar.YEAR, -quant);
		}
		return calen.getTimeInMillis();
	}

	// Hours and unknown periods yield 0.
	public static Long countMillisInUnitMetric(String period) {
		// The day, week and month values equal DAY_PERIOD, WEEK_PERIOD and MONTH_PERIOD; a year
		// is 365 days.
		if (period.equalsIgnoreCase("Days") || period.equalsIgnoreCase("Day")) {
			return 86400000l;
		}
		if (period.equalsIgnoreCase("Weeks") || period.equalsIgnoreCase("Week")) {
			return 604800000l;
		}
		if (period.equalsIgnoreCase("Months") || period.equalsIgnoreCase("Month")) {
			return 2419200000l;
		}
		if (period.equalsIgnoreCase("Years") || period.equalsIgnoreCase("Year")) {
			return 31536000000l;
		}
		return 0l;
	}

	/**
	 * A null argument gives 0. Otherwise it takes the milliseconds of the shift from now and
	 * divides by a fixed 24-hour day, so ("Weeks", 2) gives 14.
	 */
	public static Long countDaysWithin(String period, Integer quant) {
		if (period == null || quant == null) {
			return 0l;
		}
		long rawDayCount = getDateAdditionFromToday(period, quant);

		return rawDayCount / DAY_PERIOD;
	}

	/**
	 * Divides the millisecond gap by HOUR_PERIOD, truncating toward zero. 90 minutes gives 1, and
	 * an end 90 minutes earlier gives -1.
	 */
	public static Integer countHoursBetweenDates(Date start, Date end) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(start);
		long s = cal.getTimeInMillis();
		cal.setTime(end);
		long e = cal.getTimeInMillis();
		long dLong = e - s;
		Long dateMills = new Long(dLong);
		long hours = dateMills / new Long(HOUR_PERIOD);
		Integer iHours = new Long(hours).intValue();
		return iHours;
	}

	/**
	 * Whole 24-hour days between the dates, truncated toward zero and negative when end is
	 * earlier.
	 */
	public static Integer countDaysBetweenDates(Date start, Date end) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(start);
		long s = cal.getTimeInMillis();
		cal.setTime(end);
		long e = cal.getTimeInMillis();
		long dLong = e - s;
		Long dateMills = new Long(dLong);
		long hours = dateMills / new Long(DAY_PERIOD);
		Integer iHours = new Long(hours).intValue();
		return iHours;
	}

	/**
	 * The period is a length in milliseconds, so 3,600,000 counts hours; an int caps it at about
	 * 24.8 days. The division is in double, so a period of 0 gives Infinity, which intValue turns
	 * into Integer.MAX_VALUE, or NaN and so 0 when the dates are equal.
	 */
	public static Integer countPeriodsBetweenDates(int period, Date start, Date end) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(start);
		long s = cal.getTimeInMillis();
		cal.setTime(end);
		long e = cal.getTimeInMillis();
		long dLong = e - s;
		Double dateMills = new Double(dLong);
		Double hours = dateMills / new Double(period);
		Integer iHours = hours.intValue();
		return iHours;
	}

	/**
	 * Get Ratio of occurrence.
	 */
	public static double getRatioTillFutureDateFromDaysBefore(Date startNow, String period, Integer quant,
			Date juicyDate) {
		// Start is juicyDate moved back quant periods, and the ratio is hours from now to start
		// over hours from now to juicyDate, times 100. With juicyDate 10 days ahead and ("Days",
		// 3), start is 7 days ahead and the result is 168 / 240 · 100 = 70.0. It is negative once
		// start is behind now. Because the division is in double, a juicyDate less than an hour
		// ahead gives Infinity or NaN rather than an exception.
		if (juicyDate.before(startNow)) {
			return 0.00;
		}

		Date start = getBackDateFromSomeDate(juicyDate, period, quant);
		int finalDur = countHoursBetweenDates(startNow, juicyDate);
		int intiDur = countHoursBetweenDates(startNow, start);
		double ratio = new Double(intiDur) / new Double(finalDur) * new Double(100);
		return ratio;
	}

	/**
	 * Subtracts by setting the field to its value minus quant and relies on lenient normalisation.
	 * DATE 3 minus 5 becomes -2, which rolls back into the previous month. Seconds and minutes are
	 * not handled.
	 */
	public static Long getBackDateLongFromSomeDate(Date startNow, String period, Integer quant) {
		Calendar calen = Calendar.getInstance();

		calen.setTime(startNow);
		if (period.equalsIgnoreCase("Hours") || period.equalsIgnoreCase("Hour")) {
			calen.set(Calendar.HOUR_OF_DAY, calen.get(Calendar.HOUR_OF_DAY) - quant);
		}
		if (period.equalsIgnoreCase("Days") || period.equalsIgnoreCase("Day")) {
			calen.set(Calendar.DATE, calen.get(Calendar.DATE) - quant);
		}
		if (period.equalsIgnoreCase("Weeks") || period.equalsIgnoreCase("Week")) {
			calen.set(Calendar.WEEK_OF_YEAR, calen.get(Calendar.WEEK_OF_YEAR) - quant);

		}
		if (period.equalsIgnoreCase("Months") || period.equalsIgnoreCase("Month")) {
			calen.set(Calendar.MONTH, calen.get(Calendar.MONTH) - quant);

		}
		if (period.equalsIgnoreCase("Years") || period.equalsIgnoreCase("Year")) {
			calen.set(Calendar.YEAR, calen.get(Calendar.YEAR) - quant);
		}
		return calen.getTimeInMillis();
	}

	/**
	 * Length in milliseconds of a shift of quant periods starting now.
	 */
	public static long getDateAdditionFromToday(String period, Integer quant) {
		return getDateLongFromToday(period, quant) - System.currentTimeMillis();
	}

	/**
	 * Length of the shift from a given date, so it reflects real calendar lengths. From 31
	 * January, one "Month" clamps to the end of February and gives 28 or 29 days of milliseconds.
	 */
	public static long getDateAdditionFromDate(Date from, String period, Integer quant) {
		long dateLess = getDateLongFromDate(from, period, quant);
		Calendar cal = Calendar.getInstance();
		cal.setTime(from);
		return dateLess - cal.getTimeInMillis();
	}

	/**
	 * Plain millisecond addition; a negative time moves back.
	 */
	public static Date addLongToDate(Date from, Long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(from);
		long del = time + cal.getTimeInMillis();
		cal.setTimeInMillis(del);
		return cal.getTime();
	}

	/**
	 * Adds the shift length back onto from, which gives the same instant as
	 * getDateLongFromDate(from, period, quant).
	 */
	public static Date getDateAdditionFromDateAsDate(Date from, String period, Integer quant) {
		long fdat = getDateAdditionFromDate(from, period, quant);
		Calendar cal = Calendar.getInstance();
		cal.setTime(from);
		long del = fdat + cal.getTimeInMillis();

		Calendar cal2 = Calendar.getInstance();
		cal2.setTimeInMillis(del);
		return cal2.getTime();
	}

	/**
	 * The year is year + epochYear and the month is zero-based. The result is the last day of that
	 * month at 23:59:59, so (24, 2000, 1) gives 29 February 2024. Milliseconds keep the current
	 * value.
	 */
	public static Date getLastDateForMonthEpochYearStr(int year, int epochYear, int month) {
		Date date = constructDate(year + epochYear, month, 1);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int days = cal.getActualMaximum(Calendar.DATE);
		cal.set(Calendar.DATE, days);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		return cal.getTime();
	}

	/**
	 * Same year and month handling as getLastDateForMonthEpochYearStr, returning 00:00:00 on the
	 * first of the month.
	 */
	public static Date getFirstDateForMonthEpochYearStr(int year, int epochYear, int month) {
		Date date = constructDate(year + epochYear, month, 1);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.DATE, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		return cal.getTime();
	}

}
