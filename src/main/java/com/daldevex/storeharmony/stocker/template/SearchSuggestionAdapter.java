/*
 * Fills search suggestion rows from a Cursor by inflating one layout per row and setting its title
 * from the SUGGEST_COLUMN_TEXT_1 column.
 */
package com.daldevex.storeharmony.stocker.template;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.daldevex.storeharmony.stocker.R;

public class SearchSuggestionAdapter extends CursorAdapter {

    public SearchSuggestionAdapter(Context context, Cursor cursor) {
        // Flags of 0 mean the adapter neither requeries nor registers a content observer on the
        // cursor by itself.
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.search_suggestion_item, parent, false);
    }

    @Override
    public void bindView(View suggestionRow, Context context, Cursor cursor) {
        // The root of the row layout must be a LinearLayout or this cast throws.
        LinearLayout suggestedItem = (LinearLayout) suggestionRow;

        TextView suggestedItemTextView = (TextView) suggestedItem.findViewById(R.id.search_suggestion_item_title);

        // The cursor must have this column; getColumnIndex returns -1 when it is absent, and
        // reading that index fails.
        String suggestedItemText = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));

        suggestedItemTextView.setText(suggestedItemText);
    }

    /**
     * changeCursor swaps in the new cursor and closes the old one; the context argument is not
     * used.
     */
    public void refill(Context context, Cursor cursor) {
        changeCursor(cursor);
    }

}
