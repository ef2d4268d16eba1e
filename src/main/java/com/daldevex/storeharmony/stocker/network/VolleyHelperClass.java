/*
 * Volley request that sends the given params map and turns the reply body into a JSONObject.
 * Volley calls getParams when it builds the body and parseNetworkResponse to decode the bytes. It
 * then calls deliverResponse with the parsed object for the success listener. Failures go to the
 * error listener passed to the super constructor.
 */
package com.daldevex.storeharmony.stocker.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A request that sends its params form-encoded and reads a JSON object back.
 */
public class VolleyHelperClass extends Request<JSONObject> {
    private final Map<String, String> params;
    private final Response.Listener<JSONObject> listener;

    public VolleyHelperClass(int method, String url, Map<String, String> params,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the reply's Content-Type header. HttpHeaderParser falls back
            // to its default charset when the header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The reply's cache headers decide how long Volley may reuse this parsed result.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            // An unknown charset, or a body that is not a JSON object, becomes a ParseError. It
            // reaches the error listener, not the success listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
