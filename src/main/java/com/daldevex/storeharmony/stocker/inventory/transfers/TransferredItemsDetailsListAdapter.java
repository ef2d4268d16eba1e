/*
 * RecyclerView adapter that shows products with their name, barcode and available quantity. Each
 * row's click goes to a RecordSelectionListener, along with the row's root view and a null
 * MotionEvent. The adapter works on its own copy of the list passed to the constructor.
 */
package com.daldevex.storeharmony.stocker.inventory.transfers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class TransferredItemsDetailsListAdapter extends RecyclerView.Adapter<TransferredItemsDetailsListAdapter.MyAuditViewHolder> {

    /**
     * Holds the row widgets and forwards row clicks to the adapter's listener.
     */
    public class MyAuditViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView itemName;
        private TextView barcode;
        private TextView qtyInfo;
        private ImageView productImage;
        private View container;

        public MyAuditViewHolder(View view) {
            super(view);
            this.container = view;
            view.setOnClickListener(this);
            itemName = (TextView) view.findViewById(R.id.itemName);
            barcode = (TextView) view.findViewById(R.id.barcode);
            qtyInfo = (TextView) view.findViewById(R.id.qtyInfo);
            productImage = (ImageView) view.findViewById(R.id.productImage);
        }

        @Override
        public void onClick(View v) {
            if (recordListener != null) {
                // The position may be RecyclerView.NO_POSITION while the row is being removed. The
                // root row view is passed as the third argument, and no touch event is supplied.
                recordListener.itemClicked(v, getAdapterPosition(), container, null);
            }
        }
    }

    private List<Product> auditFlowList;
    private RecordSelectionListener recordListener;


    public TransferredItemsDetailsListAdapter(RecordSelectionListener listener, List<Product> userList) {
        // Copies userList, so later changes to the caller's list do not show here. The list must
        // not be null.
        this.auditFlowList = new ArrayList<Product>(userList);
        this.recordListener = listener;
    }

    @Override
    public MyAuditViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inventory_quick_listview_item, parent, false);

        return new MyAuditViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyAuditViewHolder sub, int position) {
        Product selectedObject = auditFlowList.get(position);
        sub.itemName.setText(selectedObject.getItemName());
        sub.barcode.setText(selectedObject.getItemBarcode());
        // Exact equality picks the singular label. A quantity of 1.0 gets "unit", while 2.0 or 0.5
        // gets "units".
        if (selectedObject.getAvailableQty().doubleValue() == 1.0) {
            sub.qtyInfo.setText(CommonUtils.formatDouble(selectedObject.getAvailableQty().doubleValue()) + " unit");
        } else {
            sub.qtyInfo.setText(CommonUtils.formatDouble(selectedObject.getAvailableQty().doubleValue()) + " units");
        }

    }

    @Override
    public int getItemCount() {
        return auditFlowList.size();
    }


}
