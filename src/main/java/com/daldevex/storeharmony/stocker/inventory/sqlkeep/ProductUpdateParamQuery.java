/*
 * Supplies the WHERE clause and argument for updating one product row: ITEMID=? bound to the item
 * id of the Product given to setClassObject. setClassObject must be called first, because
 * getWhereArgsParams reads that stored product.
 */
package com.daldevex.storeharmony.stocker.inventory.sqlkeep;

import com.daldevex.droid.utils.keep.sqlite.NoKeyFoundException;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepUpdateParam;
import com.daldevex.storeharmony.api.model.Product;

public class ProductUpdateParamQuery implements SQLKeepUpdateParam<Product> {
    private Product product;

    @Override
    public void setClassObject(Product tClass) {
        this.product = tClass;
    }

    @Override
    public String[] getWhereArgsParams() throws NoKeyFoundException {
        return new String[]{product.getItemId()};
    }

    @Override
    public String getUpdateWhereQuery() throws NoKeyFoundException {
        return "ITEMID=?";
    }
}
