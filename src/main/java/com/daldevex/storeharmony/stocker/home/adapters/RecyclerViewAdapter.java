package com.daldevex.storeharmony.stocker.home.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.home.models.DataModel;

import java.util.ArrayList;

/**
 * Grid adapter that shows DataModel tiles. It keeps the caller's list itself, so changes to that
 * list must be followed by a notify call.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.GridViewHolder> {

    // Define Data Members
    // Collection of data object displayed in RecyclerView
    ArrayList<DataModel> mValues;
    protected ItemListener mListener;
    Context mContext;

    /**
     * Constructor to initialize values
     *
     * @param context The current context
     * @param values  ArrayList of DataModel
     */
    public RecyclerViewAdapter(Context context, ArrayList values, ItemListener itemListener) {
        // The raw list must hold only DataModel elements, or binding throws ClassCastException.
        mValues = values;
        mContext = context;
        mListener = itemListener;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout for an individual row
        View view = LayoutInflater.from(mContext).inflate(R.layout.grid_recycler_view_item, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        // Populate the row with data using the GridViewHolder.
        holder.setData(mValues.get(position));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Custom Grid ViewHolder class
     */
    public class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView textView;
        public ImageView imageView;
        public RelativeLayout relativeLayout;

        DataModel item;
        private Drawable drwa;

        public GridViewHolder(View itemView) {
            super(itemView);
            // Register click listener onto whole itemView
            itemView.setOnClickListener(this);
            // Populate the ViewHolder members with
            // described in grid_recycler_view_item.xml
            textView = (TextView) itemView.findViewById
                    (R.id.textView);
            imageView = (ImageView) itemView.findViewById
                    (R.id.imageView);
            relativeLayout = (RelativeLayout) itemView.findViewById
                    (R.id.relativeLayout);

            Context context = relativeLayout.getContext();
            // The drawable is loaded once per holder and re-tinted on every bind.
            drwa = context.getResources().getDrawable(R.drawable.rounded_border_grey).mutate();
        }

        /**
         * Bind data to the GridViewHolder members
         *
         * @param item The DataModel object holds the data for each grid item
         */
        public void setData(DataModel item) {
            this.item = item;
            textView.setText(item.text);
            imageView.setImageResource(item.drawable);

            // The color must be "#RRGGBB". "#3F51B5" becomes "FF3F51B5", which is opaque ARGB. A
            // null color throws here.
            String colorCode = item.color.replaceFirst("#", "FF");
            // This is parsed as a long because 0xFF3F51B5 is above Integer.MAX_VALUE and would
            // fail as an int. intValue() then yields -12627531, the same ARGB bits.
            Long colorResourceLong = Long.parseLong(colorCode, 16);
            Log.v("TINT", "" + colorCode);
            //set color of the drawable
            DrawableCompat.setTint(drwa, colorResourceLong.intValue());
            relativeLayout.setBackground(drwa);
        }

        /**
         * Handle view's click event
         *
         * @param view The view that was clicked
         */
        @Override
        public void onClick(View view) {
            // The listener receives the item from the most recent bind; taps are ignored when no
            // listener is set.
            if (mListener != null) {
                mListener.onItemClick(item);
            }
        }
    }

    /**
     * Item Click listener interface for
     * handling RecyclerView item click events
     */
    public interface ItemListener {
        public void onItemClick(DataModel item);
    }
}
