package com.daldevex.droid.utils.keep.sqlite;

/**
 * Selects the rows whose column holds the given value (or no value, when it is null).
 */
public class SqlKeepQueryKeyId extends AbstractSQLQueryParameter<Object> {

    private final String key;
    private final String value;

    public SqlKeepQueryKeyId(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void setClassObject(Object object) {
    }

    @Override
    public String[] getQueryParams() {
        return value == null ? null : new String[]{value};
    }

    @Override
    public String getQuery() {
        return value == null ? key + " IS NULL" : key + "=?";
    }
}
