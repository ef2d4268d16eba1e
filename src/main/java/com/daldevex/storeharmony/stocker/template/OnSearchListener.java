package com.daldevex.storeharmony.stocker.template;

/**
 * Takes a search typed by the user.
 */
public interface OnSearchListener {
    void onSearch(String query);
}
