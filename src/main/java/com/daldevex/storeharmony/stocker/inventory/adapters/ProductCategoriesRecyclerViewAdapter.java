/*
 * Lists product categories, each row showing the category name and its product count, and reports
 * taps to a CategoryTouchListener. The miniMode flag picks one of two row layouts. Both layouts
 * must contain the four view ids that the holder looks up. updateCategories swaps the contents and
 * redraws all rows.
 */
package com.daldevex.storeharmony.stocker.inventory.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.model.Category;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.inventory.callbacks.CategoryTouchListener;

import java.util.List;

public class ProductCategoriesRecyclerViewAdapter extends RecyclerView.Adapter<ProductCategoriesRecyclerViewAdapter.ViewHolder> {

    /**
     * The constructor keeps the list passed in rather than copying it, so updateCategories changes
     * the caller's list as well.
     */
    private final List<Category> mValues;
    private final CategoryTouchListener opener;
    private boolean miniMode;

    /**
     * Leaves miniMode false, so rows use the full category layout.
     */
    public ProductCategoriesRecyclerViewAdapter(CategoryTouchListener opener, List<Category> items) {
        this.opener = opener;
        this.mValues = items;
    }

    public ProductCategoriesRecyclerViewAdapter(CategoryTouchListener opener, List<Category> items , boolean miniMode) {
        this.opener = opener;
        this.mValues = items;
        this.miniMode = miniMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = (!miniMode) ?  LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_category_fragment_view, parent, false) : LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_item_pos_category_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Storing the bound category on the holder lets onClick report the right item after rows
        // are recycled.
        holder.mItem = mValues.get(position);
        holder.listener = opener;

        holder.mIdView.setText(mValues.get(position).getName());
        // The count is joined with an empty string so setText receives text. An int passed
        // directly would be read as a resource id.
        holder.mContentView.setText(mValues.get(position).getTotalproducts()+"");
    }

    public void updateCategories(List<Category> homes) {
        // If homes is this adapter's own list, clear empties it before addAll, leaving no rows.
        mValues.clear();
        mValues.addAll(homes);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View mView;
        public final TextView mIdView;
        public final TextView mContentView;
        public Category mItem;
        public final LinearLayout lowerCategoryItemLayout;
        public final LinearLayout topLayoutItem;
        public CategoryTouchListener listener;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = view.findViewById(R.id.categoryName);
            mContentView = view.findViewById(R.id.categoryCount);
            lowerCategoryItemLayout = view.findViewById(R.id.lowerCategoryItemLayout);
            topLayoutItem = view.findViewById(R.id.topLayoutItem);

            // The whole row, the name and both inner layouts share one handler, so a tap on any of
            // them reports the same category.
            mView.setOnClickListener(this);
            mIdView.setOnClickListener(this);
            topLayoutItem.setOnClickListener(this);
            lowerCategoryItemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            listener.onItemClick(mItem);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
