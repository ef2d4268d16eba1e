package com.daldevex.droid.utils.keep.sqlite;

/**
 * A row was to be found by its key, but the entity has no KeepId field or no value in it.
 */
public class NoKeyFoundException extends Exception {

    public NoKeyFoundException(String message) {
        super(message);
    }
}
