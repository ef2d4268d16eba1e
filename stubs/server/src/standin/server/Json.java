/*
 * Stand-in server (stands in for the app's remote REST API): JSON helpers. Dates go out as "yyyy-MM-dd HH:mm:ss",
 * which every client format reads (java.util.Date and joda DateTime alike); they are read in any of the formats
 * the client may send (its date-time and date formats, ISO, epoch milliseconds).
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

final class Json {
    static final String DATETIME = "yyyy-MM-dd HH:mm:ss";
    static final Gson GSON = new GsonBuilder().setDateFormat(DATETIME).disableHtmlEscaping().create();

    private static final String[] READ_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss",
            DATETIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "dd/MM/yyyy", "MMM d, yyyy h:mm:ss a", "MMM d, yyyy"};

    private Json() {
    }

    static JsonElement parse(String text) {
        if (text == null || text.isBlank()) return null;
        return JsonParser.parseString(text);
    }

    static String fmt(Date d) {
        return d == null ? null : new SimpleDateFormat(DATETIME).format(d);
    }

    static String now() {
        return fmt(new Date());
    }

    /** Reads a date sent in any of the client's formats, or as epoch milliseconds; null if none fits. */
    static Date date(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return new Date(e.getAsLong());
        return date(e.getAsString());
    }

    static Date date(String s) {
        if (s == null || s.isBlank()) return null;
        s = s.trim();
        if (s.matches("-?\\d{10,}")) return new Date(Long.parseLong(s));
        for (String f : READ_FORMATS) {
            SimpleDateFormat df = new SimpleDateFormat(f, java.util.Locale.ENGLISH);
            df.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = df.parse(s, pos);
            if (d != null && pos.getIndex() == s.length()) return d;
        }
        return null;
    }

    static String str(JsonObject o, String k) {
        if (o == null) return null;
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String str(JsonObject o, String k, String def) {
        String s = str(o, k);
        return s == null ? def : s;
    }

    static long lng(JsonObject o, String k) {
        String s = str(o, k);
        if (s == null || s.isBlank()) return 0L;
        try {
            return Math.round(Double.parseDouble(s.trim()));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    static double dbl(JsonObject o, String k) {
        String s = str(o, k);
        if (s == null || s.isBlank()) return 0d;
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    static boolean bool(JsonObject o, String k) {
        String s = str(o, k);
        return s != null && Boolean.parseBoolean(s.trim());
    }

    static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    /** Builds a JsonObject from key/value pairs; null values are left out. */
    static JsonObject of(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) return;
        if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.add(k, new JsonPrimitive((Number) v));
        else if (v instanceof Boolean) o.add(k, new JsonPrimitive((Boolean) v));
        else if (v instanceof Date) o.addProperty(k, fmt((Date) v));
        else o.addProperty(k, v.toString());
    }
}
