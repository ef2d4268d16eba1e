/*
 * Adapter for cached new-stock entries that remembers one selected entry and hands it to the view
 * holder along with every row it binds.
 */
package com.daldevex.storeharmony.stocker.inventory.quickadd;

import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;

import java.util.List;

public class CachedStockEntryModelAdapter extends AbstractHomeReportAdapter<NewStockModel> {

    private NewStockModel selectedAccount;

    public CachedStockEntryModelAdapter(List<NewStockModel> list) {
        super(list);
    }

    /**
     * Returns the entry last passed to setDefaultSelectedAccount, or null before any call.
     */
    public NewStockModel getDefaultStore() {
        return selectedAccount;
    }


    /**
     * All rows are rebound because any row may gain or lose the selection; a null record is stored
     * as is.
     */
    public void setDefaultSelectedAccount(NewStockModel defaultRecord) {
        selectedAccount = defaultRecord;
        notifyDataSetChanged();  // should highlight the default account
    }


    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        // bind the new view here
        holder.updatePendingItem(getRecord(position),selectedAccount);
    }


}
