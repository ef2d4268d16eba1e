/*
 * Selects StockEditModel rows whose SESSIONID equals the session id of the model last given to
 * setClassObject, which must be set before getQueryParams runs. getQueryOrdering returns null, so
 * no order is given.
 */
package com.daldevex.storeharmony.stocker.inventory.sqlkeep;

import com.daldevex.droid.utils.keep.sqlite.AbstractSQLQueryParameter;
import com.daldevex.storeharmony.stocker.inventory.models.StockEditModel;

public class UpdateAuditQueryParam extends AbstractSQLQueryParameter<StockEditModel> {

    private StockEditModel product;

    @Override
    public void setClassObject(StockEditModel tClass) {
        product= tClass;
    }

    @Override
    public String[] getQueryParams() {
        return new String[]{product.getSessionId()};
    }

    @Override
    public String getQuery() {
        return "SESSIONID=?";
    }

    @Override
    public String getQueryOrdering() {
        return null;
    }
}
