/*
 * Reports a dialog list choice: position, typed selection, untyped cargo.
 */
package com.daldevex.storeharmony.stocker.interfaces;

public interface DialogListSelectionListener<T> {
     void onListItemSelected(int position, T selection, Object cargo);

}
