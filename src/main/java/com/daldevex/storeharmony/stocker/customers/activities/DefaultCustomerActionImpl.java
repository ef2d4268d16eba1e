/*
 * Action manager for the customer list's floating button. It uses the customer_submenu_view layout
 * and exposes four of its buttons, whose ids match the cases
 * CustomerRecordActivity.onActionExecuted handles.
 */
package com.daldevex.storeharmony.stocker.customers.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.actions.ActionManagerImpl;
import com.daldevex.storeharmony.stocker.actions.StockerActionManagerListener;

import java.util.List;

public class DefaultCustomerActionImpl extends ActionManagerImpl<CustomerProfile>   {

    public DefaultCustomerActionImpl(StockerActionManagerListener stockerActionManagerListener) {
        // The listener receives the button actions; the second argument is passed as null.
        super(stockerActionManagerListener, null, R.layout.customer_submenu_view);
    }

    @Override
    public List<Button> getActionButtons(Dialog dialog, View bview, List<Button> currentList) {
        // Appends to the list passed in and returns it; each button is looked up in bview, the
        // view inflated for the dialog.
        currentList.add((Button) bview.findViewById(R.id.sendSmSButton));
        currentList.add((Button) bview.findViewById(R.id.showMessageLog));
        currentList.add((Button) bview.findViewById(R.id.addNewCustomer));
        currentList.add((Button) bview.findViewById(R.id.refreshCustomerList));
        return currentList;
    }
}
