/*
 * Reports a finished data action with its Result, or a failure with a cause text.
 */
package com.daldevex.storeharmony.stocker.interfaces;

import com.daldevex.storeharmony.api.model.Result;

public interface SaveDataListener{
    void onDataActionCompleted(Result result);
    void onDataActionFailed(String cause);
}
