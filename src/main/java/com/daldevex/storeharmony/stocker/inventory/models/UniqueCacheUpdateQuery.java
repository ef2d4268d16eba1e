/*
 * Tells SQLKeep which NewStockModel row to update by matching SESSIONID against the session id of
 * the object passed to setClassObject. That call must come first, or getWhereArgsParams has no
 * object to read.
 */
package com.daldevex.storeharmony.stocker.inventory.models;

import com.daldevex.droid.utils.keep.sqlite.NoKeyFoundException;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepUpdateParam;

public class UniqueCacheUpdateQuery implements SQLKeepUpdateParam<NewStockModel> {

    private NewStockModel product;

    @Override
    public String[] getWhereArgsParams() throws NoKeyFoundException {
        return new String[]{product.getSessionId()};
    }

    @Override
    public void setClassObject(NewStockModel newStockModel) {
        product = newStockModel;
    }

    @Override
    public String getUpdateWhereQuery() throws NoKeyFoundException {
        return "SESSIONID=?";
    }

}
