/*
 * Contract for implementers to supply the shared HarmonyGlobalContext.
 */
package com.daldevex.storeharmony.stocker.abstraction;

public interface FragmentDataInterface {


    public HarmonyGlobalContext getGlobalContext();



}
