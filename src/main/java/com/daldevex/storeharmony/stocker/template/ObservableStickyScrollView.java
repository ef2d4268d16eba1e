/*
 * Overrides onScrollChanged to call the super version first and then forward the new and old
 * positions to the registered listener, if any.
 */
package com.daldevex.storeharmony.stocker.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position to a listener.
 */
public class ObservableStickyScrollView extends ScrollView {

    /**
     * Called on every scroll change: x and y are the new scroll offsets, oldX and oldY the ones
     * just before.
     */
    public interface OnScrollViewListener {
        void onScrollChanged(ObservableStickyScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    private OnScrollViewListener onScrollViewListener;

    public ObservableStickyScrollView(Context context) {
        super(context);
    }

    public ObservableStickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableStickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one listener is kept; setting another replaces it, and null stops the reports.
     */
    public void setOnScrollViewListener(OnScrollViewListener listener) {
        this.onScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // Scroll changes made while no listener is set are not reported.
        if (onScrollViewListener != null) {
            onScrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
