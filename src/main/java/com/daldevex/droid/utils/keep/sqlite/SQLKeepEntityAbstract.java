package com.daldevex.droid.utils.keep.sqlite;

import com.daldevex.droid.utils.keep.KeepDataEntity;
import com.daldevex.droid.utils.keep.KeepType;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Base of the entities kept in SQLite, one table per class with a column per field. It holds no
 * fields of its own, so the same classes travel unchanged as JSON.
 */
public abstract class SQLKeepEntityAbstract<T> implements KeepDataEntity<T>, Serializable {

    @Override
    public Type getListType(KeepType type) {
        return null;
    }

    @Override
    public String[] getUniqueKeys() {
        return null;
    }

    /**
     * Neutral part of a subclass's equals: subclasses that compare their own fields get true for any
     * object of the same class; the others keep identity.
     */
    @Override
    public boolean equals(Object o) {
        return this == o || (o != null && o.getClass() == getClass() && comparesFields());
    }

    @Override
    public int hashCode() {
        return comparesFields() ? getClass().getName().hashCode() : System.identityHashCode(this);
    }

    private boolean comparesFields() {
        try {
            return getClass().getMethod("equals", Object.class).getDeclaringClass() != SQLKeepEntityAbstract.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
