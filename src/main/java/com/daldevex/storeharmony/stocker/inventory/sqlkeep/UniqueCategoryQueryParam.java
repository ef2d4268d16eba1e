/*
 * Looks up one category row by CATEGORYID, taking the id from the Category passed to
 * setClassObject. That call therefore has to come before getQueryParams. No ordering is given,
 * since getQueryOrdering returns null.
 */
package com.daldevex.storeharmony.stocker.inventory.sqlkeep;

import com.daldevex.droid.utils.keep.sqlite.AbstractSQLQueryParameter;
import com.daldevex.storeharmony.api.model.Category;

public class UniqueCategoryQueryParam extends AbstractSQLQueryParameter<Category> {
    private Category product;

    @Override
    public void setClassObject(Category tClass) {
        product = tClass;
    }

    @Override
    public String[] getQueryParams() {
        return new String[]{product.getCategoryId()};
    }

    @Override
    public String getQuery() {
        return "CATEGORYID=?";
    }

    @Override
    public String getQueryOrdering() {
        return null;
    }
}
