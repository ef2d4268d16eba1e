/*
 * Holds the display labels for four printer types as string constants, with no state or behavior.
 */
package com.daldevex.storeharmony.api.modellocal;

public class FeatureConstants {
    public static final String PRINTER_TYPE_ONE = "Wifi Printer";
    public static final String PRINTER_TYPE_TWO = "Bluetooth Printer";
    public static final String PRINTER_TYPE_THREE = "Android Printer";
    public static final String PRINTER_TYPE_FOUR = "USB Printer";
}
