/*
 * Selects products whose ITEMBARCODE equals the search string given at construction. The string is
 * bound to the single ? placeholder from a one-element array, and results are sorted by ITEMNAME
 * ascending. setClassObject ignores its argument, so the object passed in never changes the query.
 */
package com.daldevex.storeharmony.stocker.inventory.sqlkeep;

import com.daldevex.droid.utils.keep.sqlite.AbstractSQLQueryParameter;
import com.daldevex.storeharmony.api.model.Product;

public class BarcodeQueryParameter extends AbstractSQLQueryParameter<Product> {
    private final String search;

    public BarcodeQueryParameter(String search) {
        this.search = search;
    }

    @Override
    public void setClassObject(Product tClass) {

    }

    @Override
    public String[] getQueryParams() {
        return new String[]{search};
    }

    @Override
    public String getQuery() {
        return "ITEMBARCODE=?";
    }

    @Override
    public String getQueryOrdering() {
        return "ITEMNAME ASC";
    }

}
