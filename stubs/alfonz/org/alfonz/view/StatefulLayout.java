// Stand-in for alfonz-view's StatefulLayout: a layout whose child at index `state` is shown (0 content, 1 progress, 2 empty), kept across instance state.
package org.alfonz.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class StatefulLayout extends FrameLayout {

    private static final String KEY_STATE = "org.alfonz.view.StatefulLayout.state";

    public interface OnStateChangeListener {
        void onStateChange(View view, int state);
    }

    private int state = 0;
    private OnStateChangeListener onStateChangeListener;

    public StatefulLayout(Context context) {
        super(context);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListener = listener;
    }

    public void saveInstanceState(Bundle outState) {
        outState.putInt(KEY_STATE, state);
    }

    /** Shows the saved state again; with nothing saved the layout stays as it is. */
    public void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_STATE)) {
            setState(savedInstanceState.getInt(KEY_STATE));
        }
    }

    private void setState(int newState) {
        state = newState;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == state ? VISIBLE : GONE);
        }
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChange(this, state);
        }
    }
}
