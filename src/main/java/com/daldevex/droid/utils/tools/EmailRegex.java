package com.daldevex.droid.utils.tools;

/**
 * Email address pattern, written over several lines; readers strip the line breaks.
 */
public class EmailRegex {

    public static final String REGEX = "[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*\n"
            + "@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+\n"
            + "[a-z0-9](?:[a-z0-9-]*[a-z0-9])?";
}
