/*
 * Abstract holder of a BaseDbHelper whose subclasses define open().
 */
package com.daldevex.storeharmony.stocker.abstraction;

import android.database.SQLException;

public abstract class BaseDbManager {

    public BaseDbHelper ourHelper;

    public abstract void open() throws SQLException;
}
