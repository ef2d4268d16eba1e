/*
 * Shared constants: two data-name strings, two date-format patterns and an integer year value.
 */
package com.daldevex.droid.utils.keep;

public class KeepConstants {
	public static final String DATA_INDEX="INDEX";
	public static final String DATA_INDEX_COUNT="COUNT";
	
	public static final String SDATE_PATTERN_JUSTDATE = "yyyy.MM.dd";
	/**
	 * This pattern adds hour and minute after a '#', for example "2015.03.07#14.05".
	 */
	public static final String SDATE_PATTERN = "yyyy.MM.dd#HH.mm";
	public static final int PHC_DATA_EPOCH = 2010;

}
