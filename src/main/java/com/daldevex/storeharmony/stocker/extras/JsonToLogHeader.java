package com.daldevex.storeharmony.stocker.extras;

import com.daldevex.storeharmony.stocker.abstraction.ParseService;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the support server's JSON array of complaint headers into a list of header names.
 */
public class JsonToLogHeader extends ParseService {

    @Override
    public Object jsonToPojo(Object json) throws JSONException {
        JSONArray array = (JSONArray) json;
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            headers.add(array.getString(i));
        }
        return headers;
    }
}
