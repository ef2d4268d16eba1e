/*
 * Declares an empty class with no fields or methods.
 */
package com.daldevex.storeharmony.stocker.activities;

public class StoreHarmonyFirebase {
}
