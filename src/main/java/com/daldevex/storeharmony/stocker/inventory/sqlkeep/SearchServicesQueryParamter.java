/*
 * Selects products whose ITEMFORM exactly equals a form string, ordered by ITEMNAME descending.
 * The no-argument constructor fixes that string to SERVICE, while the other constructor takes any
 * form. The object handed to setClassObject is stored but plays no part in the query.
 */
package com.daldevex.storeharmony.stocker.inventory.sqlkeep;

import com.daldevex.droid.utils.keep.sqlite.AbstractSQLQueryParameter;
import com.daldevex.storeharmony.api.model.Product;

public class SearchServicesQueryParamter extends AbstractSQLQueryParameter<Product> {
    final private String typeForm;
    private Product p;

    public SearchServicesQueryParamter() {
        typeForm = "SERVICE";
    }

    public SearchServicesQueryParamter(String typeForm) {
        this.typeForm = typeForm;
    }

    @Override
    public void setClassObject(Product tClass) {
        p= tClass;
    }

    @Override
    public String[] getQueryParams() {
        return new String[]{typeForm};
    }

    @Override
    public String getQuery() {
        return "ITEMFORM = ?";
    }

    @Override
    public String getQueryOrdering() {
        return "ITEMNAME DESC";
    }
}
