package com.daldevex.droid.utils.keep.sqlite;

/**
 * Selects the rows with the same KeepId value as the entity given to setClassObject. An entity
 * with no KeepId value matches no row.
 */
public class UniqueEntrySQLQueryParameter<T> extends AbstractSQLQueryParameter<T> {

    private T entity;

    @Override
    public void setClassObject(T object) {
        this.entity = object;
    }

    @Override
    public String[] getQueryParams() {
        Object key = SQLKeepDataEntityManager.keyValue(entity);
        return key == null ? null : new String[]{String.valueOf(key)};
    }

    @Override
    public String getQuery() {
        Object key = SQLKeepDataEntityManager.keyValue(entity);
        return key == null ? "0" : SQLKeepDataEntityManager.quote(SQLKeepDataEntityManager.keyField(entity.getClass()).getName()) + "=?";
    }
}
