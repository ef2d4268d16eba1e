package com.daldevex.storeharmony.invoke;

import java.util.List;
import java.util.Map;

/**
 * A call that failed: the request could not be built or sent (code 0, with the cause), or the
 * server answered with an error status (code and response body kept).
 */
public class ApiException extends Exception {
    private int code = 0;
    private Map<String, List<String>> responseHeaders = null;
    private String responseBody = null;

    public ApiException(Throwable throwable) {
        super(throwable);
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable throwable, int code, Map<String, List<String>> responseHeaders, String responseBody) {
        super(message, throwable);
        this.code = code;
        this.responseHeaders = responseHeaders;
        this.responseBody = responseBody;
    }

    /** The HTTP status code, or 0 when no response arrived. */
    public int getCode() {
        return code;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    /** The body of the error response as text, or null when no response arrived. */
    public String getResponseBody() {
        return responseBody;
    }
}
