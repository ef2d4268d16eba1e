/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.daldevex.storeharmony.stocker.ribble;

public class RibblesMainApplication {
}
