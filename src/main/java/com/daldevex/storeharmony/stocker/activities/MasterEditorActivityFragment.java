/*
 * Fragment whose view is the fragment_master_editor layout. It is inflated against the container
 * for layout parameters but not attached, because the fragment manager attaches it; the fragment
 * keeps no state of its own.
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
public class MasterEditorActivityFragment extends Fragment {

    public MasterEditorActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_master_editor, container, false);
    }
}
