/*
 * Selects products whose CATEGORY column contains the given category's name anywhere in it, by
 * wrapping the name in % wildcards for LIKE. Results are ordered by ITEMNAME descending.
 */
package com.daldevex.storeharmony.stocker.inventory.sqlkeep;

import com.daldevex.droid.utils.keep.sqlite.AbstractSQLQueryParameter;
import com.daldevex.storeharmony.api.model.Category;
import com.daldevex.storeharmony.api.model.Product;

public class SearchByCategoryQueryParamter extends AbstractSQLQueryParameter<Product> {
    final private Category category;
    private Product p;

    public SearchByCategoryQueryParamter(Category category) {
        this.category = category;

    }

    @Override
    public void setClassObject(Product tClass) {
        p= tClass;
    }

    @Override
    public String[] getQueryParams() {
        // The name is read on every call. For example, a category named Dairy binds "%Dairy%",
        // which also matches "Frozen Dairy".
        return new String[]{"%"+ category.getName() +"%"};
    }

    @Override
    public String getQuery() {
        return "CATEGORY LIKE ?";
    }

    @Override
    public String getQueryOrdering() {
        return "ITEMNAME DESC";
    }
}
