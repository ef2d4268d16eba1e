/*
 * A fragment that inflates fragment_inventory_page and keeps no state.
 */
package com.daldevex.storeharmony.stocker.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.daldevex.storeharmony.stocker.R;

/**
 * A placeholder fragment containing a simple view.
 */
public class InventoryPageActivityFragment extends Fragment {

    /**
     * An empty public constructor lets the system recreate the fragment after process or
     * configuration changes.
     */
    public InventoryPageActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_inventory_page, container, false);
        return view;
    }
}
