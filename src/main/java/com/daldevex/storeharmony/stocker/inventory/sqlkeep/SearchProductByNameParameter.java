/*
 * Finds products whose barcode or name contains the search text, ordered by ITEMNAME ascending.
 * The object given to setClassObject is ignored.
 */
package com.daldevex.storeharmony.stocker.inventory.sqlkeep;

import com.daldevex.droid.utils.keep.sqlite.AbstractSQLQueryParameter;
import com.daldevex.storeharmony.api.model.Product;

public class SearchProductByNameParameter extends AbstractSQLQueryParameter<Product> {
    final private String search;

    public SearchProductByNameParameter(String search) {
        this.search = search;
    }

    @Override
    public void setClassObject(Product tClass) {

    }

    @Override
    public String[] getQueryParams() {
        // One pattern goes to each placeholder, in clause order. For example, "42" binds "%42%"
        // twice, and an empty search binds "%%" to both.
        return new String[]{"%"+search+"%","%"+search+"%"};
    }

    @Override
    public String getQuery() {
        return "ITEMBARCODE LIKE ? OR " +
                "ITEMNAME LIKE ?";
    }

    @Override
    public String getQueryOrdering() {
        return "ITEMNAME ASC";
    }
}
