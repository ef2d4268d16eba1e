/*
 * Fills spinner rows for recent bank alerts: a record with no hash id is shown as a fixed prompt,
 * and any other record as its sender, receive time and formatted value.
 */
package com.daldevex.storeharmony.stocker.payment.fragment;

import android.content.Context;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.tools.CommonDataUtils;
import com.daldevex.storeharmony.api.model.BankProcessedText;
import com.daldevex.storeharmony.stocker.abstraction.AbstractListAdapter;

import java.util.List;

public class RecentBankAlertSpinnerAdapter extends AbstractListAdapter<BankProcessedText> {

    public RecentBankAlertSpinnerAdapter(Context context, List<BankProcessedText> list) {
        super(context, list);
    }

    @Override
    public void updateRow(BankProcessedText item, ListItemViewHolder holder) {
        // A null hash id marks the placeholder entry, so it gets the prompt text and "--" instead
        // of alert details.
        if (item.getHashId() == null) {
            holder.recordHeader.setText("Select A Bank Alert");
            holder.recordInfo.setText("--");

        } else {
            // The header is the sender, then " on ", then the formatted date and time; value1 goes
            // through formatToOrdinaryViewable for the info line.
            holder.recordHeader.setText(item.getFromSender() + " on " + CommonDateUtils.formatDateNTime(item.getDateReceived()));
            holder.recordInfo.setText(CommonDataUtils.formatToOrdinaryViewable(item.getValue1()));
        }
    }
}
