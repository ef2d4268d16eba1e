package com.daldevex.droid.utils.tools;

import java.util.List;

/**
 * Wraps text into lines of at most the given width; the work is done by {@link CommonDataUtils#breakString}.
 */
public class WordUtils {

    public static List<String> wrapString(String text, int width) {
        return CommonDataUtils.breakString(text, width);
    }
}
