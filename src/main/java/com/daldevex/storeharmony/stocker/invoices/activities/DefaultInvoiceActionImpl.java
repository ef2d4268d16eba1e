/*
 * Supplies the invoice list's submenu actions on top of ActionManagerImpl, using the invoices
 * submenu layout and contributing that layout's date-query, refresh and new-invoice buttons.
 */
package com.daldevex.storeharmony.stocker.invoices.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.actions.ActionManagerImpl;
import com.daldevex.storeharmony.stocker.actions.StockerActionManagerListener;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;

import java.util.List;

public class DefaultInvoiceActionImpl extends ActionManagerImpl<OrderWrapper> {


    public DefaultInvoiceActionImpl(StockerActionManagerListener activity) {
        super(activity, null, R.layout.invoices_submenu_view);

    }

    @Override
    public List<Button> getActionButtons(Dialog filterDialog, View v, List<Button> extras) {
        //SubMenu
        Button queryByDateButton = v.findViewById(R.id.queryByDateButton);
        Button refreshAction = v.findViewById(R.id.refreshInvoiceList);
        Button addSales = v.findViewById(R.id.addNewInvoice);

        // Appends to and returns the caller's own list rather than a copy, so any buttons already
        // in extras stay first; a null list throws here.
        extras.add(queryByDateButton);
        extras.add(refreshAction);
        extras.add(addSales);


        return extras;
    }
}
