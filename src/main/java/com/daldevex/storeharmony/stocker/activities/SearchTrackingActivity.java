package com.daldevex.storeharmony.stocker.activities;

import android.app.Activity;

/**
 * Callbacks around a search's start and end, plus its activity.
 */
public interface SearchTrackingActivity {

    public void onSearchStart();

    public void onSearchComplete();

    /**
     * Returns the activity encountering this search
     */
    public Activity thisActivity();

}
