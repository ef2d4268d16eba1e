/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.daldevex.storeharmony.stocker.home.fragments;

public class OrderManagementPageFragment {
}
