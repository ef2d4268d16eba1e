/*
 * Fragment that only inflates fragment_product_note_pos into its container without attaching it,
 * with the empty public constructor the framework needs to recreate it.
 */
package com.daldevex.storeharmony.stocker.posales.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.daldevex.storeharmony.stocker.R;

public class ProductNotePOSActivityFragment extends Fragment {

    public ProductNotePOSActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_note_pos, container, false);
    }
}
