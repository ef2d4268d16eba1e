/*
 * RecyclerView adapter that shows each transfer group as a card with origin store, status, volume,
 * date and id. It copies the list it is given, so later changes to the caller's list do not show
 * up. Only the preview button is clickable. Its clicks go to the RecordSelectionListener with the
 * row position and the row view, and that view's tag holds the bound record.
 */
package com.daldevex.storeharmony.stocker.inventory.transfers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.InventoryDelegateGroupInfo;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class TransferListAdapter extends RecyclerView.Adapter<TransferListAdapter.MyAuditViewHolder> {

    /**
     * Looks up the card's views once when it is created, so binding only sets their text.
     */
    public class MyAuditViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView storeName;
        private TextView auditType;
        private TextView transferVolume;
        private ImageButton previewTransfer;
        private TextView transferId;
        private TextView auditDate;
        private View container;

        public MyAuditViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            storeName   = (TextView) itemView.findViewById(R.id.storeName);
            auditType = (TextView) itemView.findViewById(R.id.auditType);
            transferId = (TextView) itemView.findViewById(R.id.transferId);

            previewTransfer = (ImageButton) itemView.findViewById(R.id.previewTransfer);

            auditDate = (TextView) itemView.findViewById(R.id.auditDate);
            transferVolume = (TextView) itemView.findViewById(R.id.transferVolume);

            previewTransfer.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Forwards the clicked view, the row's adapter position, the whole row view and a null
            // extra argument; without a listener the click is ignored.
            if(recordListener != null)
                recordListener.itemClicked(view, getAdapterPosition(), container, null);

        }
    }

    private List<InventoryDelegateGroupInfo> auditFlowList;

    private RecordSelectionListener recordListener;

    public TransferListAdapter(RecordSelectionListener recordListener, List<InventoryDelegateGroupInfo> auditFlowList) {

        // The list is copied, so the adapter keeps its own snapshot.
        this.auditFlowList = new ArrayList<>(auditFlowList);
        this.recordListener = recordListener;
    }

    @Override
    public MyAuditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_transfer_adapter, parent, false);

        return new MyAuditViewHolder(item);
    }

    @Override
    public void onBindViewHolder(MyAuditViewHolder holder, int position) {

        InventoryDelegateGroupInfo inventoryDelegateGroupInfo = auditFlowList.get(position);

        holder.auditType.setText(inventoryDelegateGroupInfo.getStatus());
        holder.storeName.setText(inventoryDelegateGroupInfo.getOriginStoreName());

        // The singular "item" is used only when the volume is exactly 1.0; for example 2.0 or 0.5
        // gets "items".
        if(inventoryDelegateGroupInfo.getTotalVolume().doubleValue()==1.0)
            holder.transferVolume.setText(CommonUtils.formatDouble(inventoryDelegateGroupInfo.getTotalVolume().doubleValue()) + " item");
        else
            holder.transferVolume.setText(CommonUtils.formatDouble(inventoryDelegateGroupInfo.getTotalVolume().doubleValue()) + " items");

        holder.auditDate.setText(CommonUtils.formatDate(inventoryDelegateGroupInfo.getOriginDate()));
        holder.transferId.setText(inventoryDelegateGroupInfo.getTransferId());
        // The row view is tagged with its record, so the click listener can read the record from
        // the container it receives.
        holder.container.setTag(inventoryDelegateGroupInfo);

    }

    @Override
    public int getItemCount() {
        return auditFlowList.size();
    }
}
