/*
 * Abstract converter from a JSON value to a model object, which may throw JSONException.
 */
package com.daldevex.storeharmony.stocker.abstraction;

import org.json.JSONException;

public abstract class ParseService {

    public abstract Object jsonToPojo(Object json) throws JSONException;
}
