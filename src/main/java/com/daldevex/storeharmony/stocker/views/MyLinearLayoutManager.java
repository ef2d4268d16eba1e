package com.daldevex.storeharmony.stocker.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Under an UNSPECIFIED measure spec, sizes the list from its first item only.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Holds the measured [width, height] of item 0 and is reused on every onMeasure.
     */
    private int[] mMeasuredDimension = new int[2];
    public MyLinearLayoutManager(Context context) {
        super(context);
    }
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        // Position 0 is fetched only when the adapter holds at least one item; otherwise the size is zero.
        if (state.getItemCount() > 0) {
            measureScrapChild(recycler, 0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), mMeasuredDimension);
        } else {
            mMeasuredDimension[0] = 0;
            mMeasuredDimension[1] = 0;
        }

        // Use the given size when it is bounded, otherwise the first child's measured size
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case View.MeasureSpec.AT_MOST:
                width = widthSize;
                break;
            case View.MeasureSpec.UNSPECIFIED:
                width = mMeasuredDimension[0];
                break;
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
                height = heightSize;
                break;
            case View.MeasureSpec.UNSPECIFIED:
                // Only one item counts: a 48px row gives a 48px tall list whatever the item count.
                height = mMeasuredDimension[1];
                break;
        }

        setMeasuredDimension(width, height);
    }
    /**
     * Measures a child view before it is attached to the RecyclerView
     * and writes its measured size into the given array.
     *
     * @param recycler    Recycler where we get our model from
     * @param position    Position in our model
     * @param widthSpec   Usual width MeasureSpec
     * @param heightSpec  Usual height MeasureSpec
     * @param measurement Dimension (0=Width, 1=Height) that we'll write our measurement into
     */
    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measurement) {
        View view = recycler.getViewForPosition(position);

        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

            final int hPadding = getPaddingLeft() + getPaddingRight();
            final int vPadding = getPaddingTop() + getPaddingBottom();

            // Padding is subtracted from the parent spec. A fixed LayoutParams size such as 48
            // becomes EXACTLY 48.
            final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, hPadding, p.width);
            final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, vPadding, p.height);

            view.measure(childWidthSpec, childHeightSpec);

            measurement[0] = view.getMeasuredWidth();
            measurement[1] = view.getMeasuredHeight();

            // Returns the measured view to the pool so layout can reuse it.
            recycler.recycleView(view);
        }
    }
}
