/*
 * Base adapter that tracks one selected row, moved with the D-pad up and down keys or by tapping a
 * row. The selection shows through the row view's selected state. Subclasses must call
 * super.onBindViewHolder, which is where that state is set.
 */
package com.daldevex.storeharmony.stocker.adapters;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class TrackSelectionAdapter<VH extends TrackSelectionAdapter.ViewHolder> extends
        RecyclerView.Adapter<VH> {
    /**
     * Holds the index of the selected row, starting at the first row; it is not adjusted when
     * items are inserted or removed.
     */
    private int focusedItem = 0;

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Replaces any key listener already set on the RecyclerView. Only key-down events move the
        // selection, and returning true consumes the key.
        recyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            return tryMoveSelection(layoutManager, 1);
                        case KeyEvent.KEYCODE_DPAD_UP:
                            return  tryMoveSelection(layoutManager, -1);
                    }
                }

                return false;
            }
        });
    }

    /**
     * With 5 items and the selection at 4, moving by +1 gives 5, which is out of range, so false
     * lets the key go on to other handlers. Otherwise both the old and new rows rebind and the
     * list scrolls to the new one.
     */
    private boolean tryMoveSelection(RecyclerView.LayoutManager lm, int direction) {
        int tryFocusItem = focusedItem + direction;

        // If still within valid bounds, move the selection, notify to redraw, and scroll
        if (tryFocusItem >= 0 && tryFocusItem < getItemCount()) {
            notifyItemChanged(focusedItem);
            focusedItem = tryFocusItem;
            notifyItemChanged(focusedItem);
            lm.scrollToPosition(focusedItem);
            return true;
        }

        return false;
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        holder.itemView.setSelected(focusedItem == position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redraw the old selection and the new
                    notifyItemChanged(focusedItem);
                    // Uses the position as currently laid out, which matches what the user tapped.
                    focusedItem = getLayoutPosition();
                    notifyItemChanged(focusedItem);
                }
            });
        }
    }
}
