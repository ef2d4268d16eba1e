/*
 * Gives SQLKeep a where clause and an argument that match NewStockModel rows on the SESSIONID
 * column. The outer class reads the session id from the object passed to setClassObject, so that
 * call must come before getQueryParams. ById takes the id in its constructor instead.
 */
package com.daldevex.storeharmony.stocker.inventory.models;

import com.daldevex.droid.utils.keep.sqlite.AbstractSQLQueryParameter;

public class UniqueCacheProductQuery extends AbstractSQLQueryParameter<NewStockModel> {

    private NewStockModel product;

    @Override
    public void setClassObject(NewStockModel newStockModel) {
        product = newStockModel;
    }

    @Override
    public String[] getQueryParams() {
        return new String[]{product.getSessionId()};
    }

    @Override
    public String getQuery() {
        return "SESSIONID=?";
    }

    @Override
    public String getQueryOrdering() {
        // No ordering clause is supplied.
        return null;
    }

    public static class ById extends AbstractSQLQueryParameter<NewStockModel> {

        private String sessionId;
        private NewStockModel product;

        /**
         * This id is the only value bound to the placeholder, and the object given to
         * setClassObject does not change the query.
         */
        public ById(String id) {
            this.sessionId = id;
        }

        @Override
        public void setClassObject(NewStockModel newStockModel) {
            product = newStockModel;
        }

        @Override
        public String[] getQueryParams() {
            return new String[]{sessionId};
        }

        @Override
        public String getQuery() {
            return "SESSIONID=?";
        }

        @Override
        public String getQueryOrdering() {
            return null;
        }
    }
}
