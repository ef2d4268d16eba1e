/*
 * Empty class with no fields, constructors beyond default, or methods.
 */
package com.daldevex.storeharmony.stocker.interfaces;

public class Keys {

}
