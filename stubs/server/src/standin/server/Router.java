/*
 * Stand-in server (stands in for the app's remote REST API): routing and its auth rule.
 * A call is accepted when its Basic password (or user) or its `token` argument is a live session, or, on the
 * unauthenticated routes, when the key equals the configured apiKey.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Router implements HttpHandler {

    enum Auth {OPEN, KEY, SESSION}

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Auth auth;
        final Handler handler;

        Route(String method, String path, Auth auth, Handler handler) {
            this.method = method;
            this.auth = auth;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{([A-Za-z]+)}").matcher(path);
            StringBuilder re = new StringBuilder();
            int last = 0;
            while (m.find()) {
                re.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            re.append(Pattern.quote(path.substring(last))).append("/?");
            this.pattern = Pattern.compile(re.toString());
        }
    }

    private final Db db;
    private final List<Route> routes = new ArrayList<>();

    Router(Db db) {
        this.db = db;
    }

    Router add(String method, String path, Auth auth, Handler h) {
        routes.add(new Route(method, path, auth, h));
        return this;
    }

    /** Adds the route under the REST base path /api. */
    Router api(String method, String path, Auth auth, Handler h) {
        return add(method, "/api" + path, auth, h);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            Req r = new Req(ex, db, body);
            Route route = find(r);
            Object out;
            if (route == null) {
                out = new Res.Fail(404, "No such endpoint: " + r.method + " " + r.path);
            } else {
                try {
                    synchronized (db) {
                        authorize(route, r);
                        out = route.handler.handle(r);
                    }
                } catch (Res.Fail f) {
                    out = f;
                } catch (Exception e) {
                    db.log("error in " + r.method + " " + r.path + ": " + e);
                    e.printStackTrace();
                    out = new Res.Fail(500, "Server error: " + e);
                }
            }
            if (out instanceof Res.Fail) {
                Res.Fail f = (Res.Fail) out;
                send(ex, f.status, "application/json", Res.fail(f.getMessage()).o.toString().getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof Res.Raw) {
                Res.Raw raw = (Res.Raw) out;
                send(ex, raw.status, raw.contentType, raw.bytes);
            } else {
                JsonElement json = out instanceof Res ? ((Res) out).o
                        : out instanceof JsonElement ? (JsonElement) out : Json.GSON.toJsonTree(out);
                send(ex, 200, "application/json; charset=utf-8", Json.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private Route find(Req r) {
        Route pathOnly = null;
        int pathMatches = 0;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            if (route.method.equals(r.method) || (r.method.equals("HEAD") && route.method.equals("GET"))) {
                bind(route, m, r);
                return route;
            }
            pathOnly = route;
            pathMatches++;
        }
        // Verb differs but the path names one operation only: serve it (a client may send a body with GET).
        if (pathMatches == 1) {
            Matcher m = pathOnly.pattern.matcher(r.path);
            m.matches();
            bind(pathOnly, m, r);
            return pathOnly;
        }
        return null;
    }

    private static void bind(Route route, Matcher m, Req r) {
        for (int i = 0; i < route.names.size(); i++) {
            r.vars.put(route.names.get(i), java.net.URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
        }
    }

    private void authorize(Route route, Req r) {
        if (route.auth == Auth.OPEN) return;
        if (route.auth == Auth.KEY) {
            for (String k : new String[]{r.basicPass, r.basicUser, r.p("key", "apiKey", "api_key"), r.header("api_key")}) {
                if (db.apiKey.equals(k)) return;
            }
            throw new Res.Fail(401, "Invalid API key");
        }
        for (String t : new String[]{r.basicPass, r.basicUser, r.p("token", "tk", "sessionId"), r.header("sessiontoken")}) {
            Db.Session s = t == null ? null : db.sessions.get(t);
            if (s != null && s.expired()) {
                db.sessions.remove(t);
            } else if (s != null && db.accounts.containsKey(s.userId)) {
                r.session = s;
                return;
            }
        }
        throw new Res.Fail(401, "Session expired or invalid, please sign in again");
    }

    private static void send(HttpExchange ex, int status, String ctype, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", ctype);
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
