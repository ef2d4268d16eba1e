/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.daldevex.storeharmony.stocker.abstraction;

public class AbstractDataModel {
}
