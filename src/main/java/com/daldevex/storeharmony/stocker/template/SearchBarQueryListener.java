/*
 * Base listener for a SearchView's query text, close and suggestion events. Each callback returns
 * false so that SearchView carries out its default handling, and subclasses override only the
 * events they need. Subclasses must also supply a fragment id and their activity.
 */
package com.daldevex.storeharmony.stocker.template;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

public abstract class SearchBarQueryListener implements SearchView.OnQueryTextListener,
        SearchView.OnCloseListener, SearchView.OnSuggestionListener {
    public abstract String getFragmentId();
    public abstract FragmentActivity getActivity();

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onClose() {
        return false;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        return false;
    }


    @Override
    public boolean onSuggestionClick(int position) {
        return false;
    }
}
