/*
 * Builds a SQL filter that matches stored customers whose first name, last name or mobile number
 * contains the search text anywhere, sorted by first name in descending order.
 */
package com.daldevex.storeharmony.stocker.customers.models;

import com.daldevex.droid.utils.keep.sqlite.AbstractSQLQueryParameter;
import com.daldevex.storeharmony.api.model.CustomerProfile;

public class SearchCustomerQueryParameter extends AbstractSQLQueryParameter<CustomerProfile> {
    private final String search;

    public SearchCustomerQueryParameter(String searchtxt) {
        this.search = searchtxt;
    }

    @Override
    public String getQuery() {
        // The four ? placeholders are bound in order to the four values from getQueryParams, so
        // adding or removing a condition means changing both methods.
        return "firstname".toUpperCase()+" LIKE ? " +
                "OR "+"mobile".toUpperCase()+" LIKE ? " +
                "OR "+"lastname".toUpperCase()+" LIKE ? " +
                "OR "+"mobile".toUpperCase()+" LIKE ? " +
                "";
    }

    @Override
    public String getQueryOrdering() {
        return "firstname".toUpperCase() + " DESC";
    }

    @Override
    public String[] getQueryParams() {
        // Each value wraps the text in % wildcards, so a search for ann becomes %ann% and matches
        // Joanne as well as Ann; an empty search becomes %% and matches every non-null value.
        return new String[]{
                "%"+search+"%",
                "%"+search+"%",
                "%"+search+"%",
                "%"+search+"%"
        };
    }

    @Override
    public void setClassObject(CustomerProfile object) {
        //nothing to do in this case because parameters are passed via constructor
    }
}
