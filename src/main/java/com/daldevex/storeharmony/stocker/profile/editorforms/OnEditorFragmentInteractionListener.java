/*
 * Declares the single callback a host gets with a saved record of type T.
 */
package com.daldevex.storeharmony.stocker.profile.editorforms;

public interface OnEditorFragmentInteractionListener<T> {
    void onFormSaved(T record);
}
