/*
 * Selects products whose ITEMID equals the id given at construction, bound to the single ?
 * placeholder and ordered by ITEMNAME ascending. The object given to setClassObject is ignored, so
 * only the constructor argument drives the query.
 */
package com.daldevex.storeharmony.stocker.inventory.sqlkeep;

import com.daldevex.droid.utils.keep.sqlite.AbstractSQLQueryParameter;
import com.daldevex.storeharmony.api.model.Product;

public class SearchProductByItemIdQuery extends AbstractSQLQueryParameter<Product> {
    final private String itemId;

    public SearchProductByItemIdQuery(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public void setClassObject(Product tClass) {

    }

    @Override
    public String[] getQueryParams() {
        return new String[]{itemId};
    }

    @Override
    public String getQuery() {
        return "ITEMID=?";
    }

    @Override
    public String getQueryOrdering() {
        return "ITEMNAME ASC";
    }
}
