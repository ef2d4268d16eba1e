/*
 * Supplies the action buttons for the point-of-sale services submenu: the parent ActionManagerImpl
 * is built with the listener, a null second argument and the pos_submenu_services layout, and the
 * sales-detail and clear-cart buttons of that layout are offered as actions.
 */
package com.daldevex.storeharmony.stocker.posales.service;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.actions.ActionManagerImpl;
import com.daldevex.storeharmony.stocker.actions.StockerActionManagerListener;

import java.util.List;

public class DefaultServicesPOSActionImpl extends ActionManagerImpl<Product> {

    public DefaultServicesPOSActionImpl(StockerActionManagerListener listener) {
        super(listener, null, R.layout.pos_submenu_services);
    }

    @Override
    public List<Button> getActionButtons(Dialog modalDialog, View dialogLayout, List<Button> buttons) {
        buttons.add((Button) dialogLayout.findViewById(R.id.detailSalesButton));
        buttons.add((Button) dialogLayout.findViewById(R.id.clearCartMenu));
        return buttons;
    }
}
