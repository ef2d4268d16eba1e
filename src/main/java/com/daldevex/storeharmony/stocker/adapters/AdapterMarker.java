/*
 * Declares one method, setList, taking a raw List for implementers to adopt.
 */
package com.daldevex.storeharmony.stocker.adapters;

import java.util.List;

public interface AdapterMarker {
    void setList(List list);
}
