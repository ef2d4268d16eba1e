package com.daldevex.droid.utils.keep;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Key-value keep: one stored instance per entity class (saveSingleEntity/loadSingleEntity), and a
 * numbered sequence of records per class (persistEntity/listEntities), each kept as JSON.
 * Sequence 0 is the oldest record; the count sits under the class name + DATA_INDEX_COUNT.
 */
public class KeepDataEntityManager {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive(date.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> new Date(json.getAsLong()))
            .create();

    private final SharedPreferences keep;

    public KeepDataEntityManager(Context context, String name) {
        this.keep = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The stored instance of the class, or a new one when none is stored.
     */
    public <T> T loadSingleEntity(Class<T> domain) {
        T entity = read(domain.getName(), domain);
        if (entity != null) {
            return entity;
        }
        try {
            return domain.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(domain + " needs a no-argument constructor", e);
        }
    }

    public boolean saveSingleEntity(KeepDataEntity<?> entity) {
        return keep.edit().putString(entity.getClass().getName(), GSON.toJson(entity)).commit();
    }

    /**
     * Appends the entity as the newest record of its class.
     */
    public synchronized boolean persistEntity(KeepDataEntity<?> entity) {
        Class<?> domain = entity.getClass();
        int count = countEntities(domain);
        return keep.edit()
                .putString(sequenceKey(domain, count), GSON.toJson(entity))
                .putInt(countKey(domain), count + 1)
                .commit();
    }

    public int countEntities(Class<?> domain) {
        return keep.getInt(countKey(domain), 0);
    }

    public <T> T loadEntityBySequence(Class<T> domain, int sequence) {
        return read(sequenceKey(domain, sequence), domain);
    }

    public synchronized <T> List<T> listEntities(Class<T> domain) {
        List<T> entities = new ArrayList<>();
        for (int i = 0, count = countEntities(domain); i < count; i++) {
            entities.add(loadEntityBySequence(domain, i));
        }
        return entities;
    }

    /**
     * Removes the first record with the same unique keys (or, for entities without keys, the same
     * content) and moves the later records down one place.
     */
    public synchronized boolean deleteEntity(KeepDataEntity<?> entity) {
        Class<?> domain = entity.getClass();
        String json = GSON.toJson(entity);
        int count = countEntities(domain);
        for (int i = 0; i < count; i++) {
            KeepDataEntity<?> stored = (KeepDataEntity<?>) loadEntityBySequence(domain, i);
            boolean same = entity.getUniqueKeys() != null
                    ? Arrays.equals(entity.getUniqueKeys(), stored.getUniqueKeys())
                    : json.equals(GSON.toJson(stored));
            if (same) {
                SharedPreferences.Editor editor = keep.edit();
                for (int j = i; j < count - 1; j++) {
                    editor.putString(sequenceKey(domain, j), keep.getString(sequenceKey(domain, j + 1), null));
                }
                return editor.remove(sequenceKey(domain, count - 1)).putInt(countKey(domain), count - 1).commit();
            }
        }
        return false;
    }

    private <T> T read(String key, Class<T> domain) {
        String json = keep.getString(key, null);
        return json == null ? null : GSON.fromJson(json, domain);
    }

    private static String sequenceKey(Class<?> domain, int sequence) {
        return domain.getName() + "#" + KeepConstants.DATA_INDEX + sequence;
    }

    private static String countKey(Class<?> domain) {
        return domain.getName() + "#" + KeepConstants.DATA_INDEX_COUNT;
    }
}
