/*
 * Declares a single callback for refreshing an item editor's view.
 */
package com.daldevex.storeharmony.stocker.posales.fragments;

public interface IViewUpdateForItemEditorFragment {

    public void updateView();

}
