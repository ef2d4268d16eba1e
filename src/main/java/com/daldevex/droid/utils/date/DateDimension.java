/*
 * Holds a date range persisted through SQLKeepEntityAbstract whose getters normalise the stored
 * dates to day boundaries. Reading the start lazily defaults it to now and moves it forward to
 * limitBackDate when that limit is later. Reading the end falls back to the start's day when no
 * end is set, so callers get a whole-day range.
 */
package com.daldevex.droid.utils.date;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.daldevex.droid.utils.tools.MadexDateUtils;

import java.util.Date;

/**
 * Date dimension with start and end date.
 */
public class DateDimension extends SQLKeepEntityAbstract<DateDimension> {
	private Date startDate;
	private Date endDate;

	private Date limitBackDate;
	private Boolean limitToBackDate;

	// ===== GETTERS and SETTERS
	public Date getLimitBackDate() {
		return limitBackDate;
	}

	public void setLimitBackDate(Date limitBackDate) {
		this.limitBackDate = limitBackDate;
	}

	public Boolean isLimitToBackDate() {
		return limitToBackDate;
	}

	public void setLimitToBackDate(Boolean limitToBackDate) {
		this.limitToBackDate = limitToBackDate;
	}

	public Date getEndDate() {
		// With no end date the range ends at the end of the start day, and that start itself
		// passes through getStartDate's limit rule.
		if (endDate == null) {
			return MadexDateUtils.endOfTheDayFromMidnight(getStartDate());
		} else {
			return MadexDateUtils.endOfTheDayFromMidnight(endDate);
		}
	}

	public Date getStartDate() {
		// Sets the field, not just the returned value, so later toString calls see this date too.
		if (startDate == null) {
			startDate = new Date();
		}
		if (limitBackDate == null) {
			return MadexDateUtils.beginningOfTheDayFromMidnight(startDate);
		} else {
			// Example: a start of 2 March with a limit of 5 March returns the beginning of 5
			// March; a limit on or before the start leaves the start unchanged.
			if (limitBackDate.after(startDate)) {
				return MadexDateUtils.beginningOfTheDayFromMidnight(limitBackDate);
			} else {
				return MadexDateUtils.beginningOfTheDayFromMidnight(startDate);
			}
		}
	}

	public static DateDimension today() {
		return new DateDimension(new Date(), new Date());
	}

	public static DateDimension thisMonth() {
		return new DateDimension(MadexDateUtils.beginningOfTheDayFromMidnight(MadexDateUtils
				.getFirstDateForPresentMonth()), new Date());
	}

	/**
	 * @param startDate
	 *            the startDate to set
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * Default constructor
	 */
	public DateDimension() {
		this.startDate = new Date();
		this.endDate = new Date();
		this.limitToBackDate = false;
	}

	public DateDimension(Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.limitToBackDate = false;
	}

	public String toString() {
		// Prints the raw fields, not the day-normalised values from the getters.
		return "From " + startDate + " to " + endDate;
	}

	public String toExpressString() {
		return MadexDateUtils.formatDate3(startDate) + "-" + MadexDateUtils.formatDate3(endDate);
	}

	/**
	 * @param endDate
	 *            the endDate to set
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

}
