package com.daldevex.droid.utils.keep.sqlite;

/**
 * Selects the rows an update or delete of an entity applies to: a where clause with one
 * placeholder per argument. setClassObject is called with the entity first.
 */
public interface SQLKeepUpdateParam<T> {

    void setClassObject(T object);

    String[] getWhereArgsParams() throws NoKeyFoundException;

    String getUpdateWhereQuery() throws NoKeyFoundException;
}
