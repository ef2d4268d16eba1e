/*
 * Supplies the point-of-sale submenu for products. The constructor passes the listener and the
 * pos_submenu_view layout to the shared action-manager base, and getActionButtons appends this
 * menu's eight buttons, found in the given view, to the caller's list.
 */
package com.daldevex.storeharmony.stocker.posales.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.actions.ActionManagerImpl;
import com.daldevex.storeharmony.stocker.actions.StockerActionManagerListener;

import java.util.List;

public class DefaultPOSActionImpl extends ActionManagerImpl<Product> {

    public DefaultPOSActionImpl(StockerActionManagerListener actionListener) {
        super(actionListener, null, R.layout.pos_submenu_view);
    }

    /**
     * Changes and returns the list it is given, so any buttons already in it stay ahead of these.
     * If an id is not in the view, findViewById returns null and a null entry is added.
     */
    @Override
    public List<Button> getActionButtons(Dialog menuDialog, View v, List<Button> menuButtons) {
        // Sales module menu section
        menuButtons.add((Button)v.findViewById(R.id.detailSalesButton));
        // The buttons are appended in this order, and the list keeps them in that order.
        menuButtons.add((Button) v.findViewById(R.id.sellServicesItemsMenu));
        menuButtons.add((Button) v.findViewById(R.id.sellServiceNotesMenu));
        menuButtons.add((Button) v.findViewById(R.id.saveCartForLaterMenu));
        menuButtons.add((Button)v.findViewById(R.id.clearCartMenu));
        menuButtons.add((Button)v.findViewById(R.id.showSavedCheckouts));
        menuButtons.add((Button)v.findViewById(R.id.addNewCustomer));
        menuButtons.add((Button)v.findViewById(R.id.invoiceAndShare));

        return menuButtons;
    }

}
