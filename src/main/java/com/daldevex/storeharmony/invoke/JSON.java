/*
 * ApiClient owns exactly one JSON and passes itself in. It calls serialize for request bodies and
 * deserialize when it reads responses. The adapters are inner classes that call back into that
 * client for formatting and parsing.
 */
package com.daldevex.storeharmony.invoke;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.joda.time.DateTime;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;

/**
 * The Gson an ApiClient writes request bodies and reads responses with. Its adapters write
 * java.util.Date with the client's date format and joda DateTime with its date-time format, read
 * at the moment of each call, so later setDateFormat/setDatetimeFormat calls take effect. A Gson
 * given to setGson replaces it whole, adapters included.
 */
public class JSON {
    /**
     * The adapters call the client's synchronized formatDate, formatDatetime and parseDate, so the
     * shared SimpleDateFormat instances are not used by two threads at once through this path.
     */
    private final ApiClient apiClient;
    private Gson gson;

    public JSON(ApiClient apiClient) {
        this.apiClient = apiClient;
        // registerTypeAdapter matches the exact type, so subclasses of java.util.Date fall back to
        // Gson's own handling instead of these adapters.
        gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateAdapter())
                .registerTypeAdapter(DateTime.class, new DateTimeAdapter())
                .create();
    }

    public Gson getGson() {
        return gson;
    }

    public JSON setGson(Gson gson) {
        this.gson = gson;
        return this;
    }

    public String serialize(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * A String return type skips Gson, so a plain-text body comes back unchanged instead of
     * failing to parse as JSON. The identity check works because each Class object is unique.
     */
    @SuppressWarnings("unchecked")
    public <T> T deserialize(String body, Type returnType) {
        if (returnType == String.class) {
            return (T) body;
        }
        return gson.fromJson(body, returnType);
    }

    private class DateAdapter extends TypeAdapter<Date> {
        @Override
        public void write(JsonWriter out, Date date) throws IOException {
            if (date == null) {
                out.nullValue();
            } else {
                out.value(apiClient.formatDate(date));
            }
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            // nextNull consumes the null token so the reader moves past it; skipping that step
            // would leave the reader stuck on the same token.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // An unparseable value throws JsonParseException from parseDate. ApiClient's response
            // handling turns that into an ApiException that keeps the body.
            return apiClient.parseDate(in.nextString());
        }
    }

    private class DateTimeAdapter extends TypeAdapter<DateTime> {
        @Override
        public void write(JsonWriter out, DateTime date) throws IOException {
            if (date == null) {
                out.nullValue();
            } else {
                // toDate gives the instant, which is then written with the client's date-time
                // format.
                out.value(apiClient.formatDatetime(date.toDate()));
            }
        }

        @Override
        public DateTime read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // Joda's DateTime(Object) constructor places the parsed instant in the default time
            // zone.
            return new DateTime(apiClient.parseDate(in.nextString()));
        }
    }
}
