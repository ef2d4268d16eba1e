/*
 * GridLayoutManager that derives its column count from the space it has and a fixed column width.
 * The count is recomputed on the next layout only after the width actually changes.
 */
package com.daldevex.storeharmony.stocker.home.adapters;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {

    private int columnWidth;
    /**
     * Starts true so the first layout pass always computes a span count.
     */
    private boolean columnWidthChanged = true;

    public AutoFitGridLayoutManager(Context context, int columnWidth) {
        /* Initially set spanCount to 1, will be changed automatically later. */
        super(context, 1);
        setColumnWidth(columnWidth);
    }

    public void setColumnWidth(int newColumnWidth) {
        // Zero, negative or unchanged widths are ignored and do not trigger a recompute.
        if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            columnWidthChanged = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (columnWidthChanged && columnWidth > 0) {
            int totalWidth = 0;
            int totalHeight = 0;

            if (getOrientation() == RecyclerView.VERTICAL) {
                totalWidth = getWidth() - getPaddingRight();
                totalHeight = getPaddingLeft();
            } else {
                totalWidth = getHeight() - getPaddingTop();
                totalHeight = getPaddingBottom();
            }

            // For example, vertical, width 1080, paddingRight 20, paddingLeft 20 and column 250
            // give (1060 − 20) / 250 = 4 spans; max(1, …) keeps one span when the view is narrower
            // or not yet measured.
            int spanCount = Math.max(1, (totalWidth - totalHeight)/ columnWidth);
            setSpanCount(spanCount);
            columnWidthChanged = false;
        }
        super.onLayoutChildren(recycler, state);
    }
}
