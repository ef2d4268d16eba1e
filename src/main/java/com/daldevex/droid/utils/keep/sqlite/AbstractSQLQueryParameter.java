package com.daldevex.droid.utils.keep.sqlite;

/**
 * A query on one domain: selection with placeholders, their values, the ordering and the largest
 * number of rows. Where it is used to find an entity's rows, setClassObject is called first. It
 * also serves as the where clause of an update or delete.
 */
public abstract class AbstractSQLQueryParameter<T> implements SQLKeepUpdateParam<T> {

    public abstract String[] getQueryParams();

    public abstract String getQuery();

    /**
     * The ORDER BY clause, or null for the stored order.
     */
    public String getQueryOrdering() {
        return null;
    }

    /**
     * The largest number of rows to return; 0 for all.
     */
    public int getMaxQuerySize() {
        return 0;
    }

    @Override
    public String[] getWhereArgsParams() {
        return getQueryParams();
    }

    @Override
    public String getUpdateWhereQuery() {
        return getQuery();
    }
}
