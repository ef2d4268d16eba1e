/*
 * Lists categories with each one's name and product count, from a list the adapter holds itself.
 * setCategoryList swaps that list and redraws every row, and a tap anywhere on a row goes to the
 * click listener with its position and the row view.
 */
package com.daldevex.storeharmony.stocker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.model.Category;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.interfaces.InventoryItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SalesCategoryAdapter extends RecyclerView.Adapter<SalesCategoryAdapter.MyViewHolder> {


    private LayoutInflater inflater;
    List<Category> categoryList = new ArrayList<Category>();
    private InventoryItemClickListener clickListener;

    /**
     * The caller's list is kept by reference, so later edits to it show up only after a notify
     * call.
     */
    public SalesCategoryAdapter(Context context, List<Category> categoryList) {
        inflater = LayoutInflater.from(context);
        this.categoryList = categoryList;
    }

    /**
     * Replaces the whole list and rebinds every row, because no finer-grained change is computed.
     */
    public void setCategoryList(List<Category> categoryList){
        this.categoryList = categoryList;
        notifyDataSetChanged();
    }

    public void setClickListener(InventoryItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.floating_category_view, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Category category = categoryList.get(position);

        holder.categoryName.setText(category.getName());
        // Appending "" turns the count into text; passing a bare int to setText would be treated
        // as a string resource id.
        holder.categoryTotal.setText(category.getTotalproducts() + "");

    }

    @Override
    public int getItemCount() {
        int dataSize = categoryList.size();
        return dataSize;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View container;
        private TextView categoryName, categoryTotal;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.container = itemView;

            // The name and count are shown in views with the ids productName and avaliableQty.
            categoryName = (TextView) itemView.findViewById(R.id.productName);
            categoryTotal = (TextView) itemView.findViewById(R.id.avaliableQty);
            // The whole row is clickable, not just a child view.
            container.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            if(clickListener != null){
                clickListener.itemClicked(v, getAdapterPosition(), container);
            }

        }
    }



}
