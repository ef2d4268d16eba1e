/*
 * Holds the views of one store row, fills its labels from a Store, and forwards clicks to a
 * RecordSelectionListener together with the row's adapter position and container. Only the
 * switchStore button is given a listener in the constructor.
 */
package com.daldevex.storeharmony.stocker.profile.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;

public class StoreProfileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener {

    private RecordSelectionListener clickListener;
    private View container;

    private TextView storeNameLabel;
    private TextView storeAddressLabel;
    private TextView storeId;
    private TextView storeMobileNo;
    private Button switchStore;
    private TextView remarksInfo;


    public StoreProfileViewHolder(View container, RecordSelectionListener clickListener) {
        super(container);
        this.container = container;
        this.clickListener = clickListener;

        storeNameLabel = container.findViewById(R.id.storeNameLabel);
        storeAddressLabel = container.findViewById(R.id.storeAddressLabel);
        storeId = container.findViewById(R.id.storeId);
        storeMobileNo = container.findViewById(R.id.storeMobileNo);
        switchStore = container.findViewById(R.id.switchStore);

        switchStore.setOnClickListener(this);
    }

    public View getContainer() {
        return container;
    }

    /**
     * Copies business name, address, id and category into the four labels, with the category going
     * into the storeMobileNo label.
     */
    public void updateContent(Store store){
        storeNameLabel.setText(store.getBusinessname());
        storeAddressLabel.setText(store.getAddress());
        storeId.setText(store.getId());
        storeMobileNo.setText(store.getCategory());
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is being removed
            // or not yet laid out, and the event argument is null for plain clicks.
            clickListener.itemClicked(v, getAdapterPosition(), container, null);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the press-down action is forwarded. Returning true consumes every touch event, so
        // the view's own click handling never runs for it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (clickListener != null) {
                clickListener.itemClicked(v, getAdapterPosition(), container, event);
            }
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
