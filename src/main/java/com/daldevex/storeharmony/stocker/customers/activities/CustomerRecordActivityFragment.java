/*
 * Fragment that only inflates fragment_customer_record and returns it. It passes attachToRoot as
 * false because the fragment manager adds the view to the container itself.
 */
package com.daldevex.storeharmony.stocker.customers.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.daldevex.storeharmony.stocker.R;

/**
 * A placeholder fragment containing a simple view.
 */
public class CustomerRecordActivityFragment extends Fragment {

    /**
     * The public no-argument constructor lets the framework re-create the fragment after a
     * configuration change.
     */
    public CustomerRecordActivityFragment() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_customer_record, container, false);
        return root;
    }
}
