/*
 * Builds the SQL filter that selects the stored CustomerProfile row whose CUSTOMERID column equals
 * the id of the profile given to setClassObject; setClassObject must be called before
 * getQueryParams, which reads that profile.
 */
package com.daldevex.storeharmony.stocker.customers.models;

import com.daldevex.droid.utils.keep.sqlite.AbstractSQLQueryParameter;
import com.daldevex.storeharmony.api.model.CustomerProfile;

public class CustomerQueryParameter  extends AbstractSQLQueryParameter<CustomerProfile> {

    private CustomerProfile profile;

    @Override
    public void setClassObject(CustomerProfile object) {
        this.profile = object;
    }

    @Override
    public String getQuery() {
        return "CUSTOMERID=?";
    }


    @Override
    public String getQueryOrdering() {
        // A null ordering leaves the row order to the database.
        return null;
    }

    @Override
    public String[] getQueryParams() {
        return new String[]{profile.getCustomerId()};
    }
}
