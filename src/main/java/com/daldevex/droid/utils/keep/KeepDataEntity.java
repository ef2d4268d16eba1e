package com.daldevex.droid.utils.keep;

import java.lang.reflect.Type;

/**
 * An object the keep stores can hold.
 */
public interface KeepDataEntity<T> {

    /**
     * The full type of a list field marked with the given KeepType, or null to use the field's own
     * declared type.
     */
    Type getListType(KeepType type);

    /**
     * The values that tell one stored record from another, or null when the whole record does.
     */
    String[] getUniqueKeys();
}
