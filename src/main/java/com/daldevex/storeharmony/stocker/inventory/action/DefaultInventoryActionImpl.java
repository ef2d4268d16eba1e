/*
 * Supplies the buttons for the inventory submenu. The constructor passes the listener, a null
 * second argument and the inventory_submenu_view layout to the base action manager.
 * getActionButtons then looks up seven buttons in the view it is given and appends them in a fixed
 * order to the caller's list.
 */
package com.daldevex.storeharmony.stocker.inventory.action;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.actions.ActionManagerImpl;
import com.daldevex.storeharmony.stocker.actions.StockerActionManagerListener;

import java.util.List;

public class DefaultInventoryActionImpl extends ActionManagerImpl<Product> {
    public DefaultInventoryActionImpl(StockerActionManagerListener callback) {
        super(callback, null, R.layout.inventory_submenu_view);
    }

    @Override
    public List<Button> getActionButtons(Dialog parent, View displayView, List<Button> items) {

        Button printCustomLabelItem = (Button)displayView.findViewById(R.id.createNewProductItem);
        items.add(printCustomLabelItem);
        Button deleteInvItem = (Button) displayView.findViewById(R.id.createQuickProduct);
        items.add(deleteInvItem);
        Button deleteAllInvItem = (Button) displayView.findViewById(R.id.deleteAllInventory);
        items.add(deleteAllInvItem);
        Button forwardUserACBItem = (Button) displayView.findViewById(R.id.listFinished);
        items.add(forwardUserACBItem);
        Button refreshInvItem = (Button) displayView.findViewById(R.id.refreshInventory);
        items.add(refreshInvItem);
        Button confirmTransfersItem = (Button) displayView.findViewById(R.id.acceptTransfersItem);
        items.add(confirmTransfersItem);
        Button listNewlyAddedItems = (Button) displayView.findViewById(R.id.listNewAdded);
        items.add(listNewlyAddedItems);

        return items;

    }
}
