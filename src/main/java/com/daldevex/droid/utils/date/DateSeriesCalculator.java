/*
 * Builds series of dates, and of day-bounded ranges (DateDimension), that repeat at a given unit
 * and step across a span measured from startIndexDate. Unit strings are matched case-insensitively
 * against the singular and plural words below. The Date-series methods all append to the one
 * instance list dateSeries and return it, so repeated calls on one object pile up entries until
 * setDateSeries swaps the list; the DateDimension methods build a fresh list per call.
 * getTimeSeries2 and getDateDimensionSeries get span and step lengths from
 * MadexDateUtils.getDateFromToday and divide one by the other, while the five-argument
 * getTimeSeries uses the fixed millisecond constants below.
 */
package com.daldevex.droid.utils.date;

import com.daldevex.droid.utils.tools.MadexDateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class DateSeriesCalculator {


    /**
     * Scan step of the minute-by-minute loop in the five-argument getTimeSeries, and also the
     * repeat step there when the repeat unit matches none of the words.
     */
    private static final long INCREMENT = 1000 * 60; // Every minute in millisecond
    public static final String MINUTE_WORD = "Minutes";
    public static final String MINUTE_WORD1 = "Minute";
    public static final String HOUR_WORD = "Hours";
    public static final String HOUR_WORD1 = "Hour";
    public static final String DAY_WORD = "Days";
    public static final String DAY_WORD1 = "Day";
    public static final String WEEK_WORD = "Weeks";
    public static final String WEEK_WORD1 = "Week";
    public static final String MONTH_WORD = "Months";
    public static final String MONTH_WORD1 = "Month";
    public static final String YEAR_WORD = "Years";
    public static final String YEAR_WORD1 = "Year";
    /**
     * Millisecond lengths read only by the five-argument getTimeSeries; products up to WEEK_ALERT
     * are computed in int and fit (604,800,000 for a week), while MONTH_ALERT and YEAR_ALERT use
     * the L suffix to compute in long.
     */
    private static final long MINUTE_ALERT = 1000 * 60; // 60 seconds in ms
    private static final long HOUR_ALERT = 1000 * 60 * 60; // 60 minute in ms
    private static final long DAY_ALERT = 24 * 1000 * 60 * 60; // 24 hr in ms
    private static final long WEEK_ALERT = 7 * 24 * 1000 * 60 * 60; // 7 days in ms
    private static final long MONTH_ALERT = 28L * 24 * 1000 * 60 * 60; // 28 days in ms
    private static final long YEAR_ALERT = 356L * 24 * 1000 * 60 * 60;
    private long markerPoint ;

    /**
     * Anchor for every overload that takes no start date; it is read at call time, so setToday
     * changes later series.
     */
    public Date startIndexDate;

    /**
     * Created once in the constructor and never cleared by this class; getDateSeries hands out
     * this same list, so callers see later appends.
     */
    private LinkedList<Date> dateSeries;
    private String repeatTimeUnit;
    private int repeatTimeValue;
    private String spanTimeUnit;
    private int spanTimeValue;
    /**
     * Read only by getTimeSeries2: true steps through calendar fields, false (the default) adds a
     * fixed millisecond length.
     */
    private boolean alignDates;

    public DateSeriesCalculator()
    {
        // Anchors the series at the current time.
        this(new Date());
    }

    public DateSeriesCalculator(Date todayDate)
    {
        startIndexDate = todayDate;
        dateSeries = new LinkedList<Date>();
    }

    /**
     * The span comes from the chained ternaries, each testing one unit and otherwise passing on
     * the previous result, so a span unit outside minute to month, a year span included, yields 0
     * and endMarker equals startMarker. The repeat step comes from the if chain, defaulting to one
     * minute. The setters only record the arguments for the getters.
     */
    public List<Date> getTimeSeries(String repeatTimeUnit, int repeatTimeValue, String spanTimeUnit, int spanTimeValue,boolean includeStart)
    {
        long startMarker =  startIndexDate.getTime();

        setRepeatTimeUnit(repeatTimeUnit);
        setRepeatTimeValue(repeatTimeValue);
        setSpanTimeUnit(spanTimeUnit);
        setSpanTimeValue(spanTimeValue);

        long minute = (( spanTimeUnit.equalsIgnoreCase(MINUTE_WORD)  ) || (spanTimeUnit.equalsIgnoreCase(MINUTE_WORD1)) ) ? MINUTE_ALERT* spanTimeValue : 0;
        long hour = ( ( spanTimeUnit.equalsIgnoreCase(HOUR_WORD) ) || (spanTimeUnit.equalsIgnoreCase(HOUR_WORD1))) ?  HOUR_ALERT * spanTimeValue : minute;
        long day = ((spanTimeUnit.equalsIgnoreCase(DAY_WORD)) || (spanTimeUnit.equalsIgnoreCase(DAY_WORD1))) ? DAY_ALERT * spanTimeValue : hour;
        long week = ((spanTimeUnit.equalsIgnoreCase(WEEK_WORD)) || (spanTimeUnit.equalsIgnoreCase(WEEK_WORD1))) ? WEEK_ALERT * spanTimeValue : day;
        long month = ((spanTimeUnit.equalsIgnoreCase(MONTH_WORD)) || (spanTimeUnit.equalsIgnoreCase(MONTH_WORD1))) ? MONTH_ALERT * spanTimeValue : week;
        long endMarker = startMarker + month;


        long marker = INCREMENT;
        if((repeatTimeUnit.equalsIgnoreCase(MINUTE_WORD)) || (repeatTimeUnit.equalsIgnoreCase(MINUTE_WORD1)))  {
            marker = MINUTE_ALERT* repeatTimeValue;
            markerPoint = MINUTE_ALERT;
        }
        if((repeatTimeUnit.equalsIgnoreCase(HOUR_WORD) ) || (repeatTimeUnit.equalsIgnoreCase(HOUR_WORD1)))
        {
            marker = HOUR_ALERT * repeatTimeValue;
            markerPoint = HOUR_ALERT ;
        }
        if((repeatTimeUnit.equalsIgnoreCase(DAY_WORD)) || ( repeatTimeUnit.equalsIgnoreCase(DAY_WORD1)))
        {
            marker = DAY_ALERT * repeatTimeValue;
            markerPoint = DAY_ALERT ;
        }
        if( (repeatTimeUnit.equalsIgnoreCase(WEEK_WORD)) || (repeatTimeUnit.equalsIgnoreCase(WEEK_WORD1))) {
            marker = WEEK_ALERT * repeatTimeValue;
            markerPoint = WEEK_ALERT;
        }
        if( repeatTimeUnit.equalsIgnoreCase(MONTH_WORD) || (repeatTimeUnit.equalsIgnoreCase(MONTH_WORD1))) {
            marker = MONTH_ALERT * repeatTimeValue;
            markerPoint = MONTH_ALERT;
        }
        if( repeatTimeUnit.equalsIgnoreCase(YEAR_WORD) || (repeatTimeUnit.equalsIgnoreCase(YEAR_WORD1))) {
            marker = YEAR_ALERT * repeatTimeValue;
            markerPoint = YEAR_ALERT;
        }


        Calendar cal = Calendar.getInstance();
        cal.setTime(startIndexDate);

        if(includeStart){
            dateSeries.add(startIndexDate);
        }


        // Walks from start to end inclusive one minute at a time; a hit occurs when the scan point
        // lies in the first minute after a multiple of marker counted from the epoch, but the
        // stored dates are start plus whole steps. Example: hour step, one-day span, start 30
        // minutes past an epoch hour gives 1441 scan points and 24 hits; a start exactly on an
        // epoch hour gives 25. A repeatTimeValue of 0 makes marker 0 and the modulo throws
        // ArithmeticException.
        while(startMarker <= endMarker)
        {
            if(startMarker %  marker < INCREMENT)
            {
                // Each hit advances cal by marker (the full repeat step). cal starts at
                // startIndexDate, so the emitted dates are spaced by the repeat step from the start.
                cal.setTimeInMillis(cal.getTimeInMillis()+marker);
                Date done = cal.getTime();
                dateSeries.add(done);
            }
            startMarker += INCREMENT;
        }

        return dateSeries;
    }

    /**
     * Same as the five-argument form with includeStart false, so the start date itself is not
     * added.
     */
    @Deprecated
    public List<Date> getTimeSeries(String repeatTimeUnit, int repeatTimeValue, String spanTimeUnit, int spanTimeValue)
    {
        return getTimeSeries(repeatTimeUnit,repeatTimeValue,spanTimeUnit,spanTimeValue, false);
    }

    /**
     * The int argument reaches getTimeSeries2 as the span value; the repeat step is fixed at one
     * repeatTimeUnit.
     */
    public List<Date> getTimeSeries(String repeatTimeUnit, int repeatTimeValue, String spanTimeUnit)
    {
        return getTimeSeries2(startIndexDate,1,repeatTimeUnit,repeatTimeValue,spanTimeUnit);
    }

    //getTimeSeries(1,"hour",7,"days")  -- From today span the next 7 days
    public List<Date> getTimeSeries(int repeatTimeValue, String repeatTimeUnit, int spanTimeValue, String spanTimeUnit)
    {
        return getTimeSeries2(startIndexDate,repeatTimeValue,repeatTimeUnit,spanTimeValue,spanTimeUnit);
    }

    /**
     * Uses the given start date instead of the field, with a repeat step of one unit.
     */
    public List<Date> getTimeSeries(Date startIndexDate ,  String repeatTimeUnit, int spanTimeValue, String spanTimeUnit)
    {
        return getTimeSeries2(startIndexDate ,1,repeatTimeUnit,spanTimeValue,spanTimeUnit);
    }

    //getTimeSeries(1,"hour",7,"days")  -- From today span the next 7 days
    public List<Date> getTimeSeries2(Date startIndexDate ,int repeatTimeValue, String repeatTimeUnit, int spanTimeValue, String spanTimeUnit)
    {
        // Always adds the start date and the first step's date, even when the span is shorter than
        // one step, and cal is left at that second date so the loop continues from it. Without
        // alignDates every step reuses the first step's millisecond length, so later entries do
        // not follow varying month lengths or daylight-saving shifts as the calendar-field branch
        // does.
        Calendar cal = Calendar.getInstance();
        cal.setTime(startIndexDate);
        long startIndexMarker= cal.getTimeInMillis();

        Date endSpanDate =  MadexDateUtils.getDateFromToday(startIndexDate, spanTimeUnit, spanTimeValue);
        cal.setTime(endSpanDate);
        long spanMarker= cal.getTimeInMillis() - startIndexMarker;

        Date repeatEndDate =  MadexDateUtils.getDateFromToday(startIndexDate,repeatTimeUnit,repeatTimeValue);
        cal.setTime(repeatEndDate);
        long repeatMarker =cal.getTimeInMillis() - startIndexMarker;

        dateSeries.add(startIndexDate);
        dateSeries.add(repeatEndDate);


        // Integer division drops a partial last step; a zero-length step throws
        // ArithmeticException here.
        long totalMarkers = spanMarker / repeatMarker;

        // Starting at 1, this adds totalMarkers - 1 dates after the two added above. With 168 whole
        // steps, the list gains 169 entries in total.
        for(int i =1;i< totalMarkers ;i++)
        {

            // The aligned branch sets calendar fields past their range and relies on the lenient
            // default Calendar to roll over (HOUR_OF_DAY 25 becomes 01 the next day).
            if(alignDates == true)
            {
                // A repeat unit outside these six words leaves cal unchanged, so the same date is
                // appended on every pass.
                if( repeatTimeUnit.equalsIgnoreCase(MINUTE_WORD)|| repeatTimeUnit.equalsIgnoreCase(MINUTE_WORD1)){ cal.set(Calendar.MINUTE,cal.get(Calendar.MINUTE) + repeatTimeValue); }
                if( repeatTimeUnit.equalsIgnoreCase(HOUR_WORD)|| repeatTimeUnit.equalsIgnoreCase(HOUR_WORD1)){ cal.set(Calendar.HOUR_OF_DAY,cal.get(Calendar.HOUR_OF_DAY) + repeatTimeValue); }
                if(repeatTimeUnit.equalsIgnoreCase(DAY_WORD)|| repeatTimeUnit.equalsIgnoreCase(DAY_WORD1)){ cal.set(Calendar.DATE, cal.get(Calendar.DATE) +repeatTimeValue); }
                if(repeatTimeUnit.equalsIgnoreCase(WEEK_WORD)|| repeatTimeUnit.equalsIgnoreCase(WEEK_WORD1)){cal.set(Calendar.WEEK_OF_YEAR, cal.get(Calendar.WEEK_OF_YEAR) +repeatTimeValue); }
                if(repeatTimeUnit.equalsIgnoreCase(MONTH_WORD)|| repeatTimeUnit.equalsIgnoreCase(MONTH_WORD1)){ cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) +repeatTimeValue);}
                if(repeatTimeUnit.equalsIgnoreCase(YEAR_WORD)|| repeatTimeUnit.equalsIgnoreCase(YEAR_WORD1)){  cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) +repeatTimeValue);}
            }
            else
            {
                //direct numeric increment
                cal.setTimeInMillis(cal.getTimeInMillis() + repeatMarker);
            }

            Date done = cal.getTime();
            dateSeries.add(done);
        }

        return dateSeries;
    }

    /*
    Range Calculation
    Intervals(number)
    StartOfDay
     */

    public List<DateDimension> getLastNTimeDimension(boolean alignToToday,int totalTicks,int ticksFrequency,String ticksInterval)
    {
        // Builds dimensions from before the start year up to startIndexDate, reverses them so the
        // newest is first, then keeps totalTicks of them; alignToToday skips that newest one.
        // Example: four quarterly ticks make monthsBack 6 + 3 * 4 = 18, passed as -18 to
        // nextNMonthsFromDate. subList throws IndexOutOfBoundsException when fewer than totalTicks
        // (plus one when aligning) dimensions exist, and the result is a view over lb.
        Date firstOfTheYear = MadexDateUtils.getFirstDateOfTheYear(startIndexDate);
        // Dimensions are built from six months (plus the requested ticks, for month intervals)
        // before January 1 of the start year up to startIndexDate. This gives enough entries for
        // the requested number of ticks.
        int monthsBack = 6;
        if(ticksInterval.equalsIgnoreCase(MONTH_WORD) || ticksInterval.equalsIgnoreCase(MONTH_WORD1)){ monthsBack += ticksFrequency * totalTicks; }
        Date sixMonthsBefore = MadexDateUtils.nextNMonthsFromDate(firstOfTheYear, -monthsBack);


        List<DateDimension> lb = getDateDimensionSeries( sixMonthsBefore,  ticksFrequency,  ticksInterval,  startIndexDate);

        // Prints every dimension to standard output before and after the reversal.
        for(DateDimension l : lb) {System.out.println("----"+l);}
        Collections.reverse(lb);
        for(DateDimension l : lb) {System.out.println("----R--"+l);}
        if(alignToToday){
            lb = lb.subList(1,totalTicks+1);
        }else{
            lb = lb.subList(0,totalTicks);
        }
        return lb;
    }

    /**
     * Quarters are three-month ticks; the one-argument overload below always aligns to today and
     * so drops the newest dimension.
     */
    public List<DateDimension> getLastNQuarters(boolean alignToToday,int totalTicks){
        return getLastNTimeDimension(alignToToday, totalTicks,3,DateSeriesCalculator.MONTH_WORD);
    }

    public List<DateDimension> getLastNQuarters(int totalTicks){
        return getLastNTimeDimension(true, totalTicks,3,DateSeriesCalculator.MONTH_WORD);
    }

    /**
     * Steps one repeatTimeUnit at a time over spanTimeValue spanTimeUnits from startIndexDate.
     */
    public List<DateDimension> getDateDimensionSeries(String repeatTimeUnit, int spanTimeValue, String spanTimeUnit)
    {
        return getDateDimensionSeries(startIndexDate , 1,  repeatTimeUnit, spanTimeValue,  spanTimeUnit);
    }

    //getTimeSeries(1,"hour",7,"days")  -- From today span the next 7 days
    public List<DateDimension> getDateDimensionSeries(int repeatTimeValue, String repeatTimeUnit, int spanTimeValue, String spanTimeUnit)
    {

        return getDateDimensionSeries(startIndexDate ,repeatTimeValue,repeatTimeUnit,spanTimeValue,spanTimeUnit);
    }

    /**
     * The first dimension runs from the first hour of the start day to the last hour of the day
     * before repeatEndDate; totalMarkers more follow, giving totalMarkers + 1 entries. Separate
     * calendars for the end and step dates keep cal on the start date for the loop.
     */
    public List<DateDimension> getDateDimensionSeries(Date startIndexDate ,int repeatTimeValue, String repeatTimeUnit,Date endSpanDate)
    {
        List<DateDimension> dateDimension = new ArrayList<DateDimension>();

        Calendar cal = Calendar.getInstance();
        cal.setTime(startIndexDate);
        long startIndexMarker= cal.getTimeInMillis();

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endSpanDate);
        long spanMarker= endCal.getTimeInMillis() - startIndexMarker;

        Date repeatEndDate =  MadexDateUtils.getDateFromToday(startIndexDate,repeatTimeUnit,repeatTimeValue);
        Calendar repeatCal = Calendar.getInstance();
        repeatCal.setTime(repeatEndDate);
        long repeatMarker =repeatCal.getTimeInMillis() - startIndexMarker;

        dateDimension.add(new DateDimension(MadexDateUtils.getFirstHourOfTheDay(startIndexDate),MadexDateUtils.getLastHourOfTheDay(MadexDateUtils.nextNDaysFromDate(repeatEndDate,-1))));


        // Example: a 7-day span with a 1-day step gives 7, so eight dimensions in all, the last
        // starting on the end date's day.
        long totalMarkers = spanMarker / repeatMarker;
        System.out.println("Full Span : "  + spanMarker);
        System.out.println("Marker: " + repeatMarker);
        System.out.println("Total Span: " + totalMarkers );

        // cal starts at the start date and moves forward one repeat interval per dimension
        for(int i =0;i< totalMarkers ;i++)
        {
            // cal moves before each dimension is made, so the loop begins at the second step;
            // there is no minute case here, so a minute unit leaves cal unchanged and repeats one
            // dimension.
            if( repeatTimeUnit.equalsIgnoreCase(HOUR_WORD)|| repeatTimeUnit.equalsIgnoreCase(HOUR_WORD1)){ cal.set(Calendar.HOUR_OF_DAY,cal.get(Calendar.HOUR_OF_DAY) + repeatTimeValue); }
            if(repeatTimeUnit.equalsIgnoreCase(DAY_WORD)|| repeatTimeUnit.equalsIgnoreCase(DAY_WORD1)){ cal.set(Calendar.DATE, cal.get(Calendar.DATE) +repeatTimeValue); }
            if(repeatTimeUnit.equalsIgnoreCase(WEEK_WORD)|| repeatTimeUnit.equalsIgnoreCase(WEEK_WORD1)){cal.set(Calendar.WEEK_OF_YEAR, cal.get(Calendar.WEEK_OF_YEAR) +repeatTimeValue); }
            if(repeatTimeUnit.equalsIgnoreCase(MONTH_WORD)|| repeatTimeUnit.equalsIgnoreCase(MONTH_WORD1)){ cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) +repeatTimeValue);}
            if(repeatTimeUnit.equalsIgnoreCase(YEAR_WORD)|| repeatTimeUnit.equalsIgnoreCase(YEAR_WORD1)){  cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) +repeatTimeValue);}

            // Each dimension starts at the first hour of cal's day and ends at the last hour of
            // the day before one further step from that start, so ranges are trimmed to whole
            // days.
            Date tempStart = MadexDateUtils.getFirstHourOfTheDay(cal.getTime());
            Date tempEndNonInclusive = MadexDateUtils.getDateFromToday(tempStart,repeatTimeUnit,repeatTimeValue);
            dateDimension.add(new DateDimension(tempStart,MadexDateUtils.getLastHourOfTheDay(MadexDateUtils.nextNDaysFromDate(tempEndNonInclusive,-1))));
        }

        return dateDimension;
    }

    /**
     * Turns the span count and unit into an end date, then delegates to the date-bounded form.
     */
    public List<DateDimension> getDateDimensionSeries(Date startIndexDate ,int repeatTimeValue, String repeatTimeUnit, int spanTimeValue, String spanTimeUnit)
    {
        Date endSpanDate =  MadexDateUtils.getDateFromToday(startIndexDate, spanTimeUnit, spanTimeValue);

        return getDateDimensionSeries(startIndexDate , repeatTimeValue,  repeatTimeUnit, endSpanDate);
    }

    public boolean isAlignDates() {
        return alignDates;
    }

    public void setAlignDates(boolean alignDates) {
        this.alignDates = alignDates;
    }

    /**
     * Returns the live list the Date-series methods keep appending to.
     */
    public List<Date> getDateSeries() {
        return dateSeries;
    }

    /**
     * Later Date-series calls append to the given list, so passing a new list lets them start
     * empty.
     */
    public void setDateSeries(LinkedList<Date> dateSeries) {
        this.dateSeries = dateSeries;
    }


    public String getRepeatTimeUnit() {
        return repeatTimeUnit;
    }

    /**
     * The repeat and span fields are written only by the five-argument getTimeSeries and these
     * setters, and read only through the getters.
     */
    public void setRepeatTimeUnit(String repeatTimeUnit) {
        this.repeatTimeUnit = repeatTimeUnit;
    }

    public int getRepeatTimeValue() {
        return repeatTimeValue;
    }

    public void setRepeatTimeValue(int repeatTimeValue) {
        this.repeatTimeValue = repeatTimeValue;
    }

    public String getSpanTimeUnit() {
        return spanTimeUnit;
    }

    public void setSpanTimeUnit(String spanTimeUnit) {
        this.spanTimeUnit = spanTimeUnit;
    }

    public int getSpanTimeValue() {
        return spanTimeValue;
    }

    public void setSpanTimeValue(int spanTimeValue) {
        this.spanTimeValue = spanTimeValue;
    }

    public Date getToday() {
        return startIndexDate;
    }

    /**
     * Moves the anchor for later calls; entries already in dateSeries stay as they are.
     */
    public void setToday(Date today) {
        this.startIndexDate = today;
    }

}
