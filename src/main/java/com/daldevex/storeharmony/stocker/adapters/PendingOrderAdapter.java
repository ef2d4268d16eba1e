/*
 * Backs a RecyclerView of pending orders held as OrderWrapper items, sorted into reverse natural
 * order when the adapter is built. Each row's holder looks up the name, quantity, price and time
 * text views and two image buttons. Clicks on the upload button or on the whole row go to an
 * optional listener, together with the upload button.
 */
package com.daldevex.storeharmony.stocker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.interfaces.InventoryItemClickListener;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PendingOrderAdapter extends RecyclerView.Adapter<PendingOrderAdapter.MyViewHolder> {
    public static final int CONTAINER_ID = 0;
    private LayoutInflater inflater;

    /**
     * The initializer is replaced by the constructor argument.
     */
    List<OrderWrapper> inventoryList = new ArrayList<>();
    private InventoryItemClickListener clickListener;


    public PendingOrderAdapter(Context context, List<OrderWrapper> inventoryList) {
        inflater = LayoutInflater.from(context);
        this.inventoryList = inventoryList;


        // Sorts the caller's list in place, largest first by OrderWrapper's natural ordering;
        // OrderWrapper must implement Comparable or the sort throws ClassCastException.
        Collections.sort(inventoryList, Collections.<OrderWrapper>reverseOrder());
    }

    /**
     * Lists set here are not sorted, unlike the one passed to the constructor.
     */
    public void setInventoryList(List<OrderWrapper> inventoryList) {
        int oldSize = this.inventoryList.size();
        this.inventoryList = inventoryList;
        // A same, non-zero size is treated as changed contents, so rows 0 to size-1 are rebound in
        // place; for example, 5 orders replaced by 5 notify range (0, 5). A size change or an
        // empty list falls back to a full data-set change.
        if(this.inventoryList.size() != 0 && this.inventoryList.size() == oldSize){
            notifyItemRangeChanged(0, this.inventoryList.size());
        }else {
            notifyDataSetChanged();
        }
    }

    public void setClickListener(InventoryItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pending_order, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override public void onBindViewHolder(MyViewHolder holder, int position) {
        OrderWrapper current = inventoryList.get(position);
    }

    @Override public int getItemCount() {
        return inventoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView productName;
        private TextView productQuantity;
        private TextView productPrice;
        private ImageButton uploadOrder;
        private ImageButton productImage;
        private TextView timeAgo;
        private View container;

        public MyViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            // Every row root gets id 0, shared by all rows.
            itemView.setId(CONTAINER_ID);
            productPrice = (TextView) itemView.findViewById(R.id.productPrice);
            productName = (TextView) itemView.findViewById(R.id.productName);
            productQuantity = (TextView) itemView.findViewById(R.id.productQuantity);
            timeAgo = (TextView) itemView.findViewById(R.id.timeAgo);

            uploadOrder = (ImageButton) itemView.findViewById(R.id.uploadOrder);
            productImage = (ImageButton) itemView.findViewById(R.id.productImage);

            // The upload button and the row root route to the same onClick, so only the view
            // argument tells them apart.
            uploadOrder.setOnClickListener(this);

            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // The third argument is always the upload button, whichever view was tapped.
                clickListener.itemClicked(view, getAdapterPosition(), uploadOrder);
            }
        }
    }
}
