/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.daldevex.storeharmony.stocker.inventory.sqlkeep;

public class StandardProductQueryParameter  {
}
