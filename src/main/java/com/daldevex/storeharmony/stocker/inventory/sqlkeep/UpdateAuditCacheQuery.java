/*
 * Supplies the WHERE clause SESSIONID=? and its argument for updating StockEditModel rows. The
 * session id comes from the model last passed to setClassObject, so that call has to precede
 * getWhereArgsParams. Neither method here throws NoKeyFoundException itself.
 */
package com.daldevex.storeharmony.stocker.inventory.sqlkeep;

import com.daldevex.droid.utils.keep.sqlite.NoKeyFoundException;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepUpdateParam;
import com.daldevex.storeharmony.stocker.inventory.models.StockEditModel;

public class UpdateAuditCacheQuery implements SQLKeepUpdateParam<StockEditModel> {

    private StockEditModel product;

    @Override
    public String[] getWhereArgsParams() throws NoKeyFoundException {
        return new String[]{product.getSessionId()};
    }

    @Override
    public void setClassObject(StockEditModel tClass) {
        this.product = tClass;
    }

    @Override
    public String getUpdateWhereQuery() throws NoKeyFoundException {
        return "SESSIONID=?";
    }
}
