package com.daldevex.storeharmony.stocker.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for fragments that receive callbacks from background work (location, network). A callback
 * given to runTaskCallback runs on the UI thread while the fragment is attached; one that arrives
 * while it is detached waits and runs on the next attach.
 */
public class TaskFragment extends Fragment {

    private final Object mLock = new Object();
    private boolean mReady = false;
    private final List<Runnable> mPendingCallbacks = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        synchronized (mLock) {
            mReady = true;
            for (Runnable runnable : mPendingCallbacks) {
                runNow(runnable);
            }
            mPendingCallbacks.clear();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        synchronized (mLock) {
            mReady = false;
        }
    }

    protected void runTaskCallback(Runnable runnable) {
        synchronized (mLock) {
            if (mReady) {
                runNow(runnable);
            } else {
                mPendingCallbacks.add(runnable);
            }
        }
    }

    private void runNow(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }
}
