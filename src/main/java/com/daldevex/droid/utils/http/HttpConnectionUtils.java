/*
 * Empty class that declares no fields, methods or constructors.
 */
package com.daldevex.droid.utils.http;

public class HttpConnectionUtils {

}
