/*
 * Turns the gap between two dates, or a raw millisecond count, into a display value plus unit text
 * such as "1 Hr 2 Mins 5 Secs". Every constructor runs process1 once on the absolute difference.
 * process1 picks the largest unit that fits, stores its count in duration, and hands the remainder
 * to process2, which recurses into process1 unless processOnce is set. Each unit label goes
 * through addMetric, where the nest field caps how many labels are kept. Instances built from a
 * raw count keep it in rawDiff so add can combine them without dates.
 */
package com.daldevex.droid.utils.date;

import com.daldevex.droid.utils.tools.MadexDateUtils;

import java.io.Serializable;
import java.util.Date;

public class DateDuration implements Serializable {

	private Date start;
	private Date end;
	private int minutes;
	private int hours;

	private Long duration;
	private String metric;
	private boolean processOnce;

	private int nest;
	private int nestingIndex;
	
	private boolean simple;

	/**
	 * Only set by the Long constructors; being transient, it is not serialised.
	 */
	private transient Long rawDiff;

	public DateDuration(Date start, Date end) {
		this.start = start;
		if (end == null) {
			this.end = new Date();
		} 
		this.metric = "";
		this.end = end;
		process1(prepareDiff(), true);
	}
	
	public DateDuration(Date start, Date end, boolean processOnce) {
		this.start = start;
		this.processOnce = processOnce;
		if (end == null) {
			this.end = new Date();
		} 
		this.end = end;
		this.metric = "";
		process1(prepareDiff(), true);
	}
	
	public DateDuration(Date start, Date end, boolean processOnce, int nest) {
		this.start = start;
		this.nest = nest;
		this.processOnce = processOnce;
		if (end == null) {
			this.end = new Date();
		} 
		this.end = end;
		this.metric = "";
		process1(prepareDiff(), true);
	}

	private Long prepareDiff() {
		if (this.start == null) {
			this.start = new Date();
		}
		if (this.end == null) {
			this.end = new Date();
		}
		// Signed start minus end, so a start before the end gives a negative value; process1 and
		// add take the absolute value later.
		return this.start.getTime() - this.end.getTime();
	}
	
	public long getDifference() {
		// For an instance built from a raw count, start and end are null, so this fills both with
		// the current time and returns about zero.
		return prepareDiff();
	}
	
	public DateDuration(Long diff) {
		this.rawDiff = diff;
		process1(diff, true);
	}

	private long diffForAdd() {
		return rawDiff != null ? rawDiff : prepareDiff();
	}
	
	public DateDuration(Long diff, boolean unused) {
		this(diff);
	}
	
	public DateDuration add(DateDuration duration) {
		// Signed differences are summed before taking the absolute value, so two date-based
		// durations of opposite sign partly cancel.
		long sum = Math.abs(diffForAdd() + duration.diffForAdd());
		return new DateDuration(Long.valueOf(sum));
	}

	public boolean isProcessOnce() {
		return processOnce;
	}

	public void setProcessOnce(boolean processOnce) {
		this.processOnce = processOnce;
	}

	// Sets the duration and metric for the largest fitting unit; the remainder
	// is appended in smaller units unless processOnce is set.
	private void process1(Long diff, boolean first) {
		 
		// Thresholds: under 1000 ms stays in milliseconds, then seconds, minutes, hours, days, and
		// from 365 days on, years.
		diff = Math.abs(diff);
		if (diff >= 1000 && diff < 60000) {
			 // in seconds
			Long duration = diff/1000;
			// The seconds branch does not recurse, so leftover milliseconds are dropped.
			if (first) {
				setDuration(duration);
				if (duration == 1L || duration < 1L) {
					setMetric("Sec.");
				} else {
					setMetric("Secs");
				}
			} else {
				if (duration == 1L) {
					addMetric(duration + " Sec");
				} else {
					addMetric(duration + " Secs");
				}
			}
		} else if (diff >= 60000 && diff < 3600000) {
			Long duration = diff/60000;
			
			if (first) {
				setDuration(duration);
				if (duration == 1L || duration < 1L) {
					setMetric("Min");
				} else {
					setMetric("Mins");
				}
			} else {
				if (duration == 1L) {
					addMetric(duration + " Min");
				} else {
					addMetric(duration + " Mins");
				}
			}
			// Trace for 3,725,000 ms: the hour branch sets duration 1 and metric "Hr", the
			// remainder 125,000 adds "2 Mins", and its remainder 5,000 adds "5 Secs".
			process2(diff - (duration * 60000));
		} else if (diff >= 3600000 && diff < 86400000) {
			 // in hours
			Long duration = diff/3600000;
			
			if (first) {
				setDuration(duration);
				if (duration == 1L || duration < 1L) {
					setMetric("Hr");
				} else {
					setMetric("Hrs");
				}
			} else {
				if (duration == 1L) {
					addMetric(duration + " Hr");
				} else {
					addMetric(duration + " Hrs");
				}
			}
			process2(diff - (duration * 3600000));
		} else if (diff >= 86400000 && diff < 31536000000L) {
			//  in days
			Long duration = diff/86400000;
			if (first) {
				setDuration(duration);
				if (duration == 1L || duration < 1L) {
					addMetric("Day");
				} else {
					addMetric("Days");
				}
			} else {
				addMetric(duration + " Days");
			}
			process2(diff - (duration * 86400000));
		} else if (diff >= 31536000000D) {
			// in years
			Double doubleDiff = new Double(diff.doubleValue()/31536000000D);
			// Years are computed in floating point and truncated, then the remainder subtracts
			// whole 365-day years.
			Long duration = doubleDiff.longValue();
			if (first) {
				setDuration(duration);
				if (duration == 1L || duration < 1L) {
					addMetric("Yr");
				} else {
					addMetric("Yrs");
				}
			} else {
				addMetric(duration + " Yrs");
			}
			process2(diff - (duration * 86400000 * 365));
		} else {
			// in milliseconds
			if (first) {
				// Reached for zero too, giving duration 0 and "msecs".
				setDuration(diff);
				setMetric("msecs");
			} else {
				addMetric(diff + " msecs");
			}
		}
	}
	
	private void process2(long diff) {
		if (diff > 0) {
			// With processOnce only the largest unit is reported, e.g. "1 Hr" for the trace above.
			if (!processOnce) {
				process1(diff, false);
			}
		}
	}

	public Long getDuration() {
		return duration;
	}
	
	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
		// Integer division: 150 minutes sets hours to 2; neither field is touched by the duration
		// processing.
		this.setHours(minutes/60);
	}

	public int getHours() {
		return hours;
	}

	public void setHours(int hours) {
		this.hours = hours;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	public String getMetric() {
		return this.metric;
	}

	public void setMetric(String metric) {
		// Appends rather than replaces, so it is subject to the same nest limit.
		this.addMetric(metric);
	}
	
	public void addMetric(String metric) {
		// nestingIndex counts every label offered; with nest 3 the first two are kept and later
		// ones dropped, while nest zero or below keeps all.
		this.nestingIndex++;
		if (nest <= 0 || nest > nestingIndex) {
			if (this.metric == null || this.metric.isEmpty()) {
				this.metric = metric;
			} else {
				this.metric = this.metric + " " + metric;
			}
		} 
	}

	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public String toString() {
		return this.getDuration() + " " + this.getMetric();
	}
	
	public String toFullString() {
		return this.getDuration() + " " + this.getMetric() + " ago on " + MadexDateUtils.formatDate(getStart(), "yyyy/MM/dd HH:mm a");
	}
	
	public String toFullString2() {
		return MadexDateUtils.formatDate(getStart(), "dd/MM/yy HH:mm") + " (" + this.getDuration() + " " + this.getMetric() + " ago )";
	}

}
