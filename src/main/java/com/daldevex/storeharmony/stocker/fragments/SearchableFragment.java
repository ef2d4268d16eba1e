/*
 * Contract for fragments that take search queries from a SearchTrackingActivity, can reset their
 * views, and return themselves as a Fragment.
 */
package com.daldevex.storeharmony.stocker.fragments;

import androidx.fragment.app.Fragment;

import com.daldevex.storeharmony.stocker.activities.SearchTrackingActivity;

public interface SearchableFragment {

    public abstract void onSearchFragment(String query, boolean isStarting, SearchTrackingActivity searchTracker);
    public abstract void resetViews();

    Fragment thisFragment();
}
