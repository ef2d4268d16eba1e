/*
 * Callbacks for JSON replies, split by array or object and by success or failure, each with the
 * status code; failures receive a plain Object.
 */
package com.daldevex.storeharmony.stocker.interfaces;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ParseJSONInterface {

    void onSuccessJSONArray(JSONArray responseArray, int statusCode);

    void onFailureJSONArray(Object json, int statusCode);

    void onSuccessJSONObject(JSONObject responseBody, int statusCode);

    void onFailureJSONObject(Object error, int statusCode);

}
