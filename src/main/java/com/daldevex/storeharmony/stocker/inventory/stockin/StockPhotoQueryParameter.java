/*
 * Describes the SQLite lookup of StockPhoto rows for one stock session: rows whose SESSIONNO
 * equals the session code, newest ADDEDDATE first, capped at five rows unless a maximum is given.
 * The session code comes either from a NewStockModel's session id or from a string.
 */
package com.daldevex.storeharmony.stocker.inventory.stockin;

import com.daldevex.droid.utils.keep.sqlite.AbstractSQLQueryParameter;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;
import com.daldevex.storeharmony.stocker.inventory.models.StockPhoto;

public class StockPhotoQueryParameter extends AbstractSQLQueryParameter<StockPhoto> {

    /**
     * Row limit returned by getMaxQuerySize; five unless a constructor is given another value.
     */
    private final int queryMax;
    private final String sessionCode;

    public StockPhotoQueryParameter(NewStockModel newStockModel) {
    sessionCode = newStockModel.getSessionId();
    queryMax = 5;
}

public StockPhotoQueryParameter(String sessionCode) {
    this.sessionCode = sessionCode;
    queryMax = 5;
}

public StockPhotoQueryParameter(NewStockModel newStockModel, int max) {
    sessionCode =newStockModel.getSessionId();
    queryMax = max;
}

public StockPhotoQueryParameter(String sessionCode, int max) {
    this.sessionCode = sessionCode;
    queryMax = max;
}
    @Override
    public void setClassObject(StockPhoto object) {

    }

    @Override
    public String getQueryOrdering() {
        // Upper-casing gives "ADDEDDATE DESC", so the newest photos come first.
        return "addedDate".toUpperCase() + " DESC";
    }

    @Override
    public int getMaxQuerySize() {
        return queryMax;
    }

    @Override
    public String[] getQueryParams() {
        // The session code is the single value bound to the placeholder in getQuery.
        return (sessionCode !=null)? new String[]{sessionCode}: null;
    }

    @Override
    public String getQuery() {
        return "SESSIONNO=?";
    }
}
