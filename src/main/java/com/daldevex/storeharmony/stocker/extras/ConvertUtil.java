package com.daldevex.storeharmony.stocker.extras;

import android.graphics.Color;

/**
 * Value conversions.
 */
public class ConvertUtil {

    // "#RRGGBB" or "#AARRGGBB" as a colour int
    public static int hexColorToInt(String hex) {
        return Color.parseColor(hex);
    }
}
