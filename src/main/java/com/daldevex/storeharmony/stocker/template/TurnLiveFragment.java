/*
 * Fragment that only shows the turn_live_payments_view layout; the view is inflated with
 * attachToRoot false because the fragment manager adds the returned view to the container itself.
 */
package com.daldevex.storeharmony.stocker.template;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.daldevex.storeharmony.stocker.R;

public class TurnLiveFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.turn_live_payments_view, container, false);
    }
}
