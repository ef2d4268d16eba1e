/*
 * Looks up one product row by ITEMID, reading the id from the Product last passed to
 * setClassObject, so that call must come before getQueryParams. getQueryOrdering returns null.
 */
package com.daldevex.storeharmony.stocker.inventory.sqlkeep;

import com.daldevex.droid.utils.keep.sqlite.AbstractSQLQueryParameter;
import com.daldevex.storeharmony.api.model.Product;

public class UniqueProductQuery extends AbstractSQLQueryParameter<Product> {
    private Product product;

    @Override
    public void setClassObject(Product tClass) {
        product = tClass;
    }

    @Override
    public String[] getQueryParams() {
        return new String[]{product.getItemId()};
    }

    @Override
    public String getQuery() {
        return "ITEMID=?";
    }

    @Override
    public String getQueryOrdering() {
        return null;
    }
}
