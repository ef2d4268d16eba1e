/*
 * Declares an empty public class with no fields or methods.
 */
package com.daldevex.storeharmony.stocker.activities.intents;

public class IntendProcessorManager {
}
