/*
 * Binds one order row in a list and forwards taps on it to an OrderClickListener. The order field
 * is shared between the two bind methods and the tap handler. setObject fills all five text views
 * and stores the order. setOrderHistory resets it to null. onClick reports only a stored order.
 * Because holders are recycled, each bind has to set that field again.
 */
package com.daldevex.storeharmony.stocker.invoices.reports;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.activities.OrderClickListener;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;

/**
 * Row for one order. Bound either from a saved OrderWrapper or from an OrderHistoryItem. A tap on
 * the row layout reports the order set by setObject when the row was last bound from one.
 */
public class SalesInvoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView dateInfo;
    private TextView transactionId;
    private TextView priceInfo;
    private TextView status;
    private TextView customerName;
    /**
     * Read by onClick. It is null before the first setObject call and after any setOrderHistory
     * call.
     */
    private OrderWrapper order;
    private OrderClickListener listener;
    private LinearLayout salesInvoiceItemLayout;

    public SalesInvoiceViewHolder(View itemView, OrderClickListener listener) {
        super(itemView);
        this.listener = listener;
        dateInfo = (TextView) itemView.findViewById(R.id.dateInfo);
        transactionId = (TextView) itemView.findViewById(R.id.transactionId);
        priceInfo = (TextView) itemView.findViewById(R.id.priceInfo);
        status = (TextView) itemView.findViewById(R.id.status);
        customerName = (TextView) itemView.findViewById(R.id.customerName);
        salesInvoiceItemLayout = (LinearLayout) itemView.findViewById(R.id.salesInvoiceItemLayout);
        // The listener is attached to the inner layout, not to itemView itself.
        salesInvoiceItemLayout.setOnClickListener(this);
    }

    public void setObject(OrderWrapper order) {
        this.order = order;
        Log.v("Report: ", "" + order.getStatus());
        dateInfo.setText(CommonDateUtils.formatDateNTime(order.getPostedDate()));
        transactionId.setText(order.getOrderId());
        priceInfo.setText(CommonUtils.formatToFinanceStandard(order.getTotalNetPrice()));
        // A true getSuccessful shows "posted" and a false one shows "pending".
        status.setText((order.getSuccessful()) ? "posted" : "pending");
        // getCustomer must not return null here, or binding throws.
        customerName.setText(order.getCustomer().getFirstname());
    }

    public void setOrderHistory(OrderHistoryItem object) {
        // Clearing the field stops a recycled holder, last bound with setObject, from reporting
        // that earlier order when tapped.
        this.order = null;
        // This is blanked for the same reason, since history items put no customer name in this
        // row.
        customerName.setText("");
        // History rows show a relative time, while setObject shows the formatted date and time.
        dateInfo.setText(Utility.getTimeAgo(object.getSalesOriginTime()));
        transactionId.setText(object.getReceiptNo());
        priceInfo.setText(CommonUtils.formatToFinanceStandard(object.getTotalSubTotalAmount()));
        // Every history row shows "posted", whatever the item holds.
        status.setText("posted");
    }

    @Override
    public void onClick(View view) {
        // Rows bound from history have no order, so a tap on them does nothing.
        if (order == null) {
            return;
        }
        Log.v("ORDER", "Selected: " + order.getOrderId());
        // The listener comes from the constructor and may be null.
        if (listener != null) {
            listener.onOrderClicked(order.getOrderId(), order);
        }
    }
}
