/*
 * Holds one row for a cloud sales record. updateContent writes an OrderHistoryItem's date, receipt
 * number, sub-total, amount paid, customer info and remarks into the row's views. The constructor
 * attaches a touch listener to the edit image button. A press-down on that button reports the
 * view, the adapter position, the row container and the event to the RecordSelectionListener.
 * onClick forwards the same call with a null event, and the checkbox change handler does nothing.
 */
package com.daldevex.storeharmony.stocker.invoices.reports;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;

import java.util.Locale;

public class SalesInvoicesCloudRecordViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener {

    /**
     * The whole itemView. It is passed to every listener call, and the adapter tags it with the
     * bound record.
     */
    private View container;
    private TextView dateOfSale;
    private TextView transactionId;
    private TextView totalAmountValue;
    private TextView paymentsAmount;
    private TextView remarksInfo;
    private TextView customerName;
    private ImageButton imageButton;
    private CheckBox invoiceSelectCheck;
    private RecordSelectionListener clickListener;

    public SalesInvoicesCloudRecordViewHolder(View v, RecordSelectionListener clickListener) {
        super(v);
        container = v;
        this.clickListener = clickListener;
        transactionId = (TextView) v.findViewById(R.id.transactionId);
        dateOfSale = (TextView) v.findViewById(R.id.dateInfo);
        totalAmountValue = (TextView) v.findViewById(R.id.priceInfo);
        paymentsAmount = (TextView) v.findViewById(R.id.paymentsAmount);
        customerName = (TextView) v.findViewById(R.id.customerName);
        // The status view is used to show the sales remarks.
        remarksInfo = (TextView) v.findViewById(R.id.status);
        imageButton = (ImageButton) v.findViewById(R.id.editInvoiceItem);
        invoiceSelectCheck = (CheckBox) v.findViewById(R.id.invoiceSelectCheck);
        // A touch listener is used instead of a click listener, so the callback fires as soon as
        // the button is pressed down.
        imageButton.setOnTouchListener(this);
        invoiceSelectCheck.setOnCheckedChangeListener(this);
    }

    public View getContainer() {
        return container;
    }

    public void updateContent(OrderHistoryItem orderHistoryItem) {
        String dateOfSaleString = CommonDateUtils.formatDateNTime(orderHistoryItem.getSalesOriginTime());
        dateOfSale.setText(dateOfSaleString);
        transactionId.setText(orderHistoryItem.getReceiptNo());
        // Both amounts are formatted with the same en-NG locale, so they look the same in the row.
        Locale locale = new Locale("en", "NG");
        String totalCurrencyStr = CommonUtils.formatToOrdinaryViewable(orderHistoryItem.getTotalSubTotalAmount(), locale);
        totalAmountValue.setText(totalCurrencyStr);
        // The string variable is reused for the amount paid.
        totalCurrencyStr = CommonUtils.formatToOrdinaryViewable(orderHistoryItem.getTotalPaid(), locale);
        paymentsAmount.setText(totalCurrencyStr);
        customerName.setText(orderHistoryItem.getCustomerInfo());
        remarksInfo.setText(orderHistoryItem.getSalesRemarks());
    }

    @Override
    public void onClick(View v) {
        if (null != clickListener) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is no
            // longer bound to a position, so the listener has to handle that value.
            clickListener.itemClicked(v, getAdapterPosition(), container, null);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN triggers the listener, and move and up events are ignored, so one press
        // gives one call.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (null != clickListener)
                clickListener.itemClicked(view, getAdapterPosition(), container, motionEvent);
        }
        // Returning true consumes every touch event, so the button's own touch handling never sees
        // them.
        return true;
    }
}
