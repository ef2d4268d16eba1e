package com.daldevex.droid.utils.keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a list field with the class of its elements. The list is kept as JSON; the entity's
 * getListType answers the full type for this annotation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface KeepType {
    Class<?> type();
}
