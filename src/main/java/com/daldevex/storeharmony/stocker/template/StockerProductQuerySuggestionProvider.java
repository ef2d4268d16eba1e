/*
 * Stores recent search queries for Android's search suggestions under an authority built from the
 * app's package name. AUTHORITY is computed when the class loads, so the application context must
 * already be available then.
 */
package com.daldevex.storeharmony.stocker.template;

import android.content.SearchRecentSuggestionsProvider;

import com.daldevex.storeharmony.stocker.MyApplication;

public class StockerProductQuerySuggestionProvider extends SearchRecentSuggestionsProvider {
    public final static String AUTHORITY =
            MyApplication.getAppContext().getPackageName() + ".content.StockerProductQuerySuggestionProvider";
    public final static int MODE = DATABASE_MODE_QUERIES;

    public StockerProductQuerySuggestionProvider() {
        // Registers the authority and mode with the base class, which needs them before it serves
        // any query.
        setupSuggestions(AUTHORITY, MODE);
    }
}
