/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.daldevex.storeharmony.api.model;

public class StoreMobileCart {
}
