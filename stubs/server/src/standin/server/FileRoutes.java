/*
 * Stand-in server: stands in for the app's cloud file storage (uploads to /service/cloudput,
 * /service/cloudget/{id}, /service/productimage) and its support service (complaint headers from
 * /service/getSupportList, complaints to /service/logComplaint).
 */
package standin.server;

import com.google.gson.JsonObject;
import standin.server.Router.Auth;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class FileRoutes {
    private FileRoutes() {
    }

    static void register(Router r) {
        for (String base : new String[]{"", "/api"}) {
            r.add("POST", base + "/service/cloudput", Auth.OPEN, FileRoutes::upload);
            r.add("GET", base + "/service/cloudget/{id}", Auth.OPEN, FileRoutes::download);
            r.add("GET", base + "/service/productimage", Auth.OPEN, FileRoutes::productImage);
            r.add("GET", base + "/service/getSupportList", Auth.OPEN, q -> Json.arr(q.db.seed, "supportHeaders").deepCopy());
            r.add("GET", base + "/service/logComplaint", Auth.SESSION, FileRoutes::logComplaint);
        }
    }

    /**
     * Stores an uploaded file: multipart/form-data (the first part that carries a file) or the raw body. Like the
     * file store it stands in for, it takes the caller's app id (appId, a store id or the app's cloud id), not a
     * session. Answers {"status":"ok","cloudId":id,"path":"/service/cloudget/<id>"}.
     */
    static Object upload(Req q) {
        String ctype = q.ex.getRequestHeaders().getFirst("Content-Type");
        byte[] bytes = q.body;
        String name = q.p("name", "filename");
        String type = ctype;
        if (ctype != null && ctype.toLowerCase().startsWith("multipart/")) {
            Part part = firstFilePart(q.body, ctype);
            if (part == null) throw Res.badRequest("No file in the upload");
            bytes = part.bytes;
            name = part.filename;
            type = part.contentType;
        }
        if (bytes.length == 0) throw Res.badRequest("The file is empty");
        String id = q.db.code(8);
        while (q.db.files.containsKey(id)) id = q.db.code(8);
        String owner = q.p("appId", "storeId");
        q.db.files.put(id, new Db.StoredFile(id, name, type == null ? "application/octet-stream" : type, bytes, owner));
        q.db.log("stored file " + id + " (" + bytes.length + " bytes, " + name + ") for " + owner);
        return Json.of("status", "ok", "success", true, "cloudId", id, "path", "/service/cloudget/" + id, "size", bytes.length);
    }

    /** A file by its id; a product's id gives its main picture (the vendor feed asks so). */
    static Object download(Req q) {
        Db.StoredFile f = q.db.files.get(q.vars.get("id"));
        for (Db.Shop s : q.db.shops.values()) {
            JsonObject p = s.products.get(q.vars.get("id"));
            if (f == null && p != null) f = q.db.files.get(Json.str(p, "itemPictureId1", ""));
        }
        if (f == null) throw Res.notFound("No such file");
        return new Res.Raw(200, f.contentType, f.bytes);
    }

    static Object productImage(Req q) {
        String itemId = q.need("itemId", "itemId");
        for (Db.Shop s : q.db.shops.values()) {
            JsonObject p = s.products.get(itemId);
            if (p == null) continue;
            Db.StoredFile f = q.db.files.get(Json.str(p, "itemPictureId1", ""));
            if (f != null) return new Res.Raw(200, f.contentType, f.bytes);
        }
        throw Res.notFound("No picture for " + itemId);
    }

    /** clientId, tk, title, body, status, priority, id, rem, gps. Answers {"status":"ok"} once stored. */
    static Object logComplaint(Req q) {
        String title = q.p("title");
        String body = q.p("body");
        if (Json.blank(body)) return Json.of("status", "error", "message", "Describe the problem");
        String id = Json.blank(q.p("id")) ? q.db.id("CMP") : q.p("id");
        JsonObject c = Json.of("id", id, "clientId", q.p("clientId"), "userId", q.session.userId, "title", title, "body", body,
                "status", Json.blank(q.p("status")) ? "PENDING" : q.p("status"), "priority", q.p("priority"),
                "rem", q.p("rem"), "gps", q.p("gps"), "date", Json.now());
        q.db.complaints.add(c);
        q.db.log("complaint " + id + " from " + q.session.userId + ": " + title);
        return Json.of("status", "ok", "id", id);
    }

    static final class Part {
        String filename;
        String contentType;
        byte[] bytes;
    }

    static Part firstFilePart(byte[] body, String ctype) {
        String boundary = null;
        for (String piece : ctype.split(";")) {
            piece = piece.trim();
            if (piece.startsWith("boundary=")) boundary = piece.substring(9).replace("\"", "");
        }
        if (boundary == null) return null;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Part fallback = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            int end = next - 2; // CRLF before the delimiter
            Part p = new Part();
            p.bytes = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, end));
            for (String h : headers.split("\r\n")) {
                String lower = h.toLowerCase();
                if (lower.startsWith("content-type:")) p.contentType = h.substring(13).trim();
                int fn = lower.indexOf("filename=");
                if (lower.startsWith("content-disposition:") && fn >= 0) {
                    p.filename = h.substring(fn + 9).trim().replace("\"", "");
                }
            }
            if (p.filename != null) return p;
            if (fallback == null) fallback = p;
            pos = next;
        }
        return fallback;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
