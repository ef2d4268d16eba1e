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
public class InvoiceDisplayActivityFragment extends Fragment  {

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public InvoiceDisplayActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_invoice_display, container, false);
    }

}
