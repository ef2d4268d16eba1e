/*
 * Declares an empty public class with no members.
 */
package com.daldevex.storeharmony.stocker.connectivity.serial;

public class SerialResponseParsers {
}
