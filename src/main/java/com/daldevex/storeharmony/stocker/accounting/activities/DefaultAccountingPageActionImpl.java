/*
 * Supplies the accounting page's action dialog: the base class gets the listener, no object
 * reference and the menu_accounting_activity layout. getActionButtons appends that layout's
 * query-by-date and summary buttons, in that order, to the given list and returns the same list.
 */
package com.daldevex.storeharmony.stocker.accounting.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.actions.ActionManagerImpl;
import com.daldevex.storeharmony.stocker.actions.StockerActionManagerListener;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;

import java.util.List;

public class DefaultAccountingPageActionImpl extends ActionManagerImpl<OrderWrapper> {


    public DefaultAccountingPageActionImpl(StockerActionManagerListener listener) {
        super(listener, null, R.layout.menu_accounting_activity);

    }


    @Override
    public List<Button> getActionButtons(Dialog dialog, View rootView, List<Button> actionList) {

        Button queryByDate = (Button) rootView.findViewById(R.id.queryByDateButton);
        // A lookup that finds no such id adds null to the list.
        actionList.add(queryByDate);


        Button displaySummary = (Button) rootView.findViewById(R.id.displaySummaryButton);
        actionList.add(displaySummary);


        return actionList;
    }
}
