/*
 * Stand-in server (stands in for the app's remote REST API): answer shapes. `Result` as the app's model reads
 * it ({"success","message","fields","data","user"}, data always an object), failures, and raw replies.
 */
package standin.server;

import com.google.gson.JsonObject;

final class Res {
    final JsonObject o = new JsonObject();

    private Res(boolean success, String message) {
        o.addProperty("success", success);
        if (message != null) o.addProperty("message", message);
        o.add("data", new JsonObject());
    }

    static Res ok(String message) {
        return new Res(true, message);
    }

    static Res fail(String message) {
        return new Res(false, message);
    }

    Res data(String field, Object value) {
        Json.put(o.getAsJsonObject("data"), field, value);
        return this;
    }

    Res fields(Object value) {
        if (value != null) o.addProperty("fields", value.toString());
        return this;
    }

    Res user(JsonObject user) {
        o.add("user", user);
        return this;
    }

    /** A request the server refuses: answered with this HTTP status and a Result body. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static Fail badRequest(String message) {
        return new Fail(400, message);
    }

    static Fail notFound(String message) {
        return new Fail(404, message);
    }

    /** A non-JSON reply (stored files, PDFs). */
    static final class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
