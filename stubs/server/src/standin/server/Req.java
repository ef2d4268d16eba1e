/*
 * Stand-in server (stands in for the app's remote REST API): one request, with its query/form parameters,
 * path variables, body, Basic credentials and the session and store it resolves to.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class Req {
    final HttpExchange ex;
    final Db db;
    final String method;
    final String path;
    final Map<String, String> params = new HashMap<>();
    final Map<String, String> vars = new HashMap<>();
    final byte[] body;
    String basicUser;
    String basicPass;
    Db.Session session;
    private JsonElement json;
    private boolean parsed;

    Req(HttpExchange ex, Db db, byte[] body) {
        this.ex = ex;
        this.db = db;
        this.method = ex.getRequestMethod().toUpperCase();
        this.path = ex.getRequestURI().getPath();
        this.body = body;
        parseQuery(ex.getRequestURI().getRawQuery());
        String ctype = ex.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        boolean looksJson = text.startsWith("{") || text.startsWith("[");
        if (ctype != null && ctype.toLowerCase().startsWith("application/x-www-form-urlencoded") && !looksJson) {
            parseQuery(text);
            parsed = true;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            try {
                String up = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
                int i = up.indexOf(':');
                basicUser = i < 0 ? up : up.substring(0, i);
                basicPass = i < 0 ? "" : up.substring(i + 1);
            } catch (IllegalArgumentException ignored) {
                // not Basic credentials we can read: treated as none
            }
        }
    }

    private void parseQuery(String q) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : decode(pair.substring(i + 1));
            params.putIfAbsent(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s; // sent unencoded (the support call does): keep as is
        }
    }

    /** The first of these names found among the path variables and parameters, or null. */
    String p(String... names) {
        for (String n : names) {
            String v = vars.get(n);
            if (v == null) v = params.get(n);
            if (v != null && !v.equals("null")) return v;
        }
        return null;
    }

    String need(String what, String... names) {
        String v = p(names);
        if (Json.blank(v)) throw Res.badRequest(what + " is required");
        return v.trim();
    }

    int intp(int def, String... names) {
        String v = p(names);
        try {
            return Json.blank(v) ? def : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    JsonElement json() {
        if (!parsed) {
            parsed = true;
            try {
                json = Json.parse(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw Res.badRequest("Body is not valid JSON: " + e.getMessage());
            }
        }
        return json;
    }

    /** The JSON object body, or an empty object when none was sent. */
    JsonObject obj() {
        JsonElement e = json();
        if (e != null && e.isJsonObject()) return e.getAsJsonObject();
        if (e == null || e.isJsonNull()) return new JsonObject();
        throw Res.badRequest("A JSON object was expected");
    }

    JsonArray arr() {
        JsonElement e = json();
        if (e != null && e.isJsonArray()) return e.getAsJsonArray();
        if (e != null && e.isJsonObject()) {
            JsonArray a = new JsonArray();
            a.add(e);
            return a;
        }
        return new JsonArray();
    }

    /**
     * AdvancedQuery: the JSON body, or (for calls that send it as query parameters) the same names among the
     * parameters.
     */
    JsonObject query() {
        JsonObject q = json() != null && json().isJsonObject() ? json().getAsJsonObject() : new JsonObject();
        for (String k : new String[]{"page", "pagesize", "startdate", "enddate", "filter", "category", "query", "xpath", "customerId", "sort"}) {
            if (!q.has(k) && params.get(k) != null) q.addProperty(k, params.get(k));
        }
        return q;
    }

    Db.Account account() {
        return session == null ? null : db.accounts.get(session.userId);
    }

    /**
     * The store the call acts on: the storeId argument when the signed-in person has an account in it, the
     * session's store when none is given.
     */
    Db.Shop shop() {
        if (session == null) throw new Res.Fail(401, "Not signed in");
        String sid = p("storeId", "storeid", "store");
        if (Json.blank(sid) || sid.equals(session.storeId)) return db.shops.get(session.storeId);
        Db.Shop s = db.shopByRef(sid);
        if (s == null) return db.shops.get(session.storeId);
        if (db.accountIn(account(), s.id) == null) throw new Res.Fail(403, "No access to store " + sid);
        return s;
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }
}
