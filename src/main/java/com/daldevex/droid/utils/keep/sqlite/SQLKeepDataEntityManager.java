package com.daldevex.droid.utils.keep.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import com.daldevex.droid.utils.keep.KeepDataEntity;
import com.daldevex.droid.utils.keep.KeepType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SQLite keep: one table ("domain") per entity class, named after the class, with a column per
 * field. Strings, numbers, booleans (0/1), dates (epoch millis) and enums (by name) are kept as
 * they are; other fields, such as KeepType lists, as JSON. A domain is created, or given the
 * columns of new fields, when it is first used. Query parameters supply the selection, its values,
 * the ordering and the largest number of rows.
 */
public class SQLKeepDataEntityManager extends SQLiteOpenHelper {

    private static final String TAG = "SQLKeep";
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive(date.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> new Date(json.getAsLong()))
            .create();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private final Set<Class<?>> domains = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public SQLKeepDataEntityManager(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // domains are created on first use
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void createDomainIfNotExists(Class<?> domain) {
        domain(domain);
    }

    /**
     * Adds the columns of new fields, only when the domain's table exists.
     */
    public void updateDomainIfExists(Class<?> domain) {
        if (DatabaseUtils.queryNumEntries(getWritableDatabase(), "sqlite_master", "type='table' AND name=?",
                new String[]{domain.getSimpleName()}) > 0) {
            domain(domain);
        }
    }

    public void setActiveDomain(Class<?> domain) {
        // null: no one domain, each call names its own (getSqlKeepForDomain(null)).
        if (domain != null) {
            domain(domain);
        }
    }

    public void addTrackedDomain(Class<?> domain) {
        domain(domain);
    }

    public <T> boolean persistEntity(T entity) {
        return insert(domain(entity.getClass()), entity) != -1;
    }

    /**
     * Inserts the entity unless the query, given the entity, finds a row.
     */
    public <T> boolean persistEntityIfNotAvailable(Class<T> domain, T entity, AbstractSQLQueryParameter<? super T> query) {
        query.setClassObject(entity);
        SQLiteDatabase db = domain(domain);
        return count(db, domain, query.getQuery(), query.getQueryParams()) == 0 && insert(db, entity) != -1;
    }

    /**
     * Updates the rows with the entity's KeepId value, or inserts the entity when there are none.
     */
    public <T> boolean persistEntityOrUpdateIfAvailable(Class<T> domain, T entity) {
        Object key = keyValue(entity);
        SQLiteDatabase db = domain(domain);
        return (key != null && update(db, entity, quote(keyField(entity.getClass()).getName()) + "=?", new Object[]{key}) > 0)
                || insert(db, entity) != -1;
    }

    /**
     * Updates the rows the query finds for the entity, or inserts the entity when there are none.
     */
    public <T> boolean persistEntityOrUpdateIfAvailable(Class<T> domain, T entity, AbstractSQLQueryParameter<? super T> query) {
        query.setClassObject(entity);
        SQLiteDatabase db = domain(domain);
        return update(db, entity, query.getQuery(), query.getQueryParams()) > 0 || insert(db, entity) != -1;
    }

    /**
     * Inserts the entity when the query finds no row for it; otherwise updates the rows the update
     * parameter selects.
     */
    public <T> boolean persistEntityOrUpdateIfAvailable(Class<T> domain, T entity, AbstractSQLQueryParameter<? super T> query,
                                                        SQLKeepUpdateParam<? super T> update) {
        query.setClassObject(entity);
        SQLiteDatabase db = domain(domain);
        if (count(db, domain, query.getQuery(), query.getQueryParams()) == 0) {
            return insert(db, entity) != -1;
        }
        return updateEntity(entity, update);
    }

    /**
     * Inserts each entity for which the query, given that entity, finds no row.
     */
    public <T> void saveIfNotIncludedInQuery(Class<T> domain, List<T> entities, AbstractSQLQueryParameter<? super T> query) {
        if (entities == null) {
            return;
        }
        SQLiteDatabase db = domain(domain);
        db.beginTransaction();
        try {
            for (T entity : entities) {
                persistEntityIfNotAvailable(domain, entity, query);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates each entity's row by its KeepId value, inserting the entities not stored yet.
     */
    public <T> void updateListIfNotAvailableInDB(Class<T> domain, List<T> entities) throws NoKeyFoundException {
        if (entities == null) {
            return;
        }
        SQLiteDatabase db = domain(domain);
        db.beginTransaction();
        try {
            for (T entity : entities) {
                if (update(db, entity, keyWhere(entity), new Object[]{keyValue(entity)}) == 0) {
                    insert(db, entity);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates the entity's row, found by its KeepId value.
     */
    public <T> boolean updateEntity(T entity) throws NoKeyFoundException {
        return update(domain(entity.getClass()), entity, keyWhere(entity), new Object[]{keyValue(entity)}) > 0;
    }

    public <T> boolean updateEntity(T entity, SQLKeepUpdateParam<? super T> param) {
        param.setClassObject(entity);
        try {
            return update(domain(entity.getClass()), entity, param.getUpdateWhereQuery(), param.getWhereArgsParams()) > 0;
        } catch (NoKeyFoundException e) {
            Log.w(TAG, e);
            return false;
        }
    }

    public <T> boolean deleteEntity(T entity, SQLKeepUpdateParam<? super T> param) {
        param.setClassObject(entity);
        try {
            return execute(domain(entity.getClass()), "DELETE FROM " + table(entity.getClass()) + where(param.getUpdateWhereQuery()),
                    param.getWhereArgsParams()) > 0;
        } catch (NoKeyFoundException e) {
            Log.w(TAG, e);
            return false;
        }
    }

    /**
     * Deletes the rows the query finds.
     */
    public <T> int deleteEntity2(Class<T> domain, AbstractSQLQueryParameter<? super T> query) {
        return execute(domain(domain), "DELETE FROM " + table(domain) + where(query.getQuery()), query.getQueryParams());
    }

    public void deleteAllRecords(Class<?> domain) {
        execute(domain(domain), "DELETE FROM " + table(domain), null);
    }

    /**
     * The first row the query finds, or null.
     */
    public <T> T loadSingleItem(Class<T> domain, AbstractSQLQueryParameter<? super T> query) {
        List<T> items = query(domain, query.getQuery(), query.getQueryParams(), query.getQueryOrdering(), "1");
        return items.isEmpty() ? null : items.get(0);
    }

    public <T> List<T> searchItems(Class<T> domain, AbstractSQLQueryParameter<? super T> query) {
        int max = query.getMaxQuerySize();
        return query(domain, query.getQuery(), query.getQueryParams(), query.getQueryOrdering(), max > 0 ? String.valueOf(max) : null);
    }

    public <T> List<T> listItems(Class<T> domain) {
        return query(domain, null, null, null, null);
    }

    public <T> List<T> listItems(Class<T> domain, String orderBy) {
        return query(domain, null, null, orderBy, null);
    }

    public <T> List<T> listItems(Class<T> domain, String column, String direction) {
        return listItems(domain, column + " " + direction);
    }

    public <T> List<T> listItems(Class<T> domain, int offset, int size) {
        return query(domain, null, null, null, offset + "," + size);
    }

    /**
     * The distinct values one field holds across the domain, in order.
     */
    public List<String> listItemProperty(Class<?> domain, String property) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = domain(domain).rawQuery("SELECT DISTINCT " + quote(property) + " FROM " + table(domain)
                + " WHERE " + quote(property) + " IS NOT NULL ORDER BY 1", null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    static Field keyField(Class<?> domain) {
        for (Field field : fields(domain)) {
            if (field.isAnnotationPresent(KeepId.class)) {
                return field;
            }
        }
        return null;
    }

    static Object keyValue(Object entity) {
        Field key = entity == null ? null : keyField(entity.getClass());
        return key == null ? null : toSql(key, entity);
    }

    static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static String keyWhere(Object entity) throws NoKeyFoundException {
        if (keyValue(entity) == null) {
            throw new NoKeyFoundException("No KeepId value in " + entity.getClass().getName());
        }
        return quote(keyField(entity.getClass()).getName()) + "=?";
    }

    private SQLiteDatabase domain(Class<?> domain) {
        SQLiteDatabase db = getWritableDatabase();
        // A known domain takes no lock: a thread inside a transaction holds the connection that a
        // thread creating another domain under the lock waits for.
        if (domains.contains(domain)) {
            return db;
        }
        synchronized (domains) {
            if (!domains.contains(domain)) {
                StringBuilder columns = new StringBuilder();
                for (Field field : fields(domain)) {
                    columns.append(columns.length() == 0 ? "" : ",").append(quote(field.getName())).append(' ').append(affinity(field.getType()));
                }
                db.execSQL("CREATE TABLE IF NOT EXISTS " + table(domain) + " (" + columns + ")");
                Set<String> existing = new HashSet<>();
                try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table(domain) + ")", null)) {
                    while (cursor.moveToNext()) {
                        existing.add(cursor.getString(1).toLowerCase(Locale.ROOT));
                    }
                }
                for (Field field : fields(domain)) {
                    if (!existing.contains(field.getName().toLowerCase(Locale.ROOT))) {
                        db.execSQL("ALTER TABLE " + table(domain) + " ADD COLUMN " + quote(field.getName()) + " " + affinity(field.getType()));
                    }
                }
                domains.add(domain);
            }
        }
        return db;
    }

    private long insert(SQLiteDatabase db, Object entity) {
        List<Field> fields = fields(entity.getClass());
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Field field : fields) {
            if (field.isAnnotationPresent(KeepIDAuto.class) && get(field, entity) == null) {
                set(field, entity, UUID.randomUUID().toString());
            }
            columns.append(columns.length() == 0 ? "" : ",").append(quote(field.getName()));
            marks.append(marks.length() == 0 ? "?" : ",?");
        }
        SQLiteStatement statement = db.compileStatement("INSERT INTO " + table(entity.getClass()) + " (" + columns + ") VALUES (" + marks + ")");
        try {
            bind(statement, values(entity, fields), 0);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    private int update(SQLiteDatabase db, Object entity, String selection, Object[] args) {
        List<Field> fields = fields(entity.getClass());
        StringBuilder columns = new StringBuilder();
        for (Field field : fields) {
            columns.append(columns.length() == 0 ? "" : ",").append(quote(field.getName())).append("=?");
        }
        SQLiteStatement statement = db.compileStatement("UPDATE " + table(entity.getClass()) + " SET " + columns + where(selection));
        try {
            bind(statement, values(entity, fields), 0);
            bind(statement, args, fields.size());
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private static int execute(SQLiteDatabase db, String sql, Object[] args) {
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            bind(statement, args, 0);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private static long count(SQLiteDatabase db, Class<?> domain, String selection, Object[] args) {
        SQLiteStatement statement = db.compileStatement("SELECT COUNT(*) FROM " + table(domain) + where(selection));
        try {
            bind(statement, args, 0);
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    private <T> List<T> query(Class<T> domain, String selection, Object[] args, String orderBy, String limit) {
        String sql = "SELECT * FROM " + table(domain) + where(selection)
                + (TextUtils.isEmpty(orderBy) ? "" : " ORDER BY " + orderBy) + (limit == null ? "" : " LIMIT " + limit);
        List<T> items = new ArrayList<>();
        // The values are bound here rather than as selection strings, so a null value binds as NULL.
        try (Cursor cursor = domain(domain).rawQueryWithFactory((db, driver, table, query) -> {
            bind(query, args, 0);
            return new SQLiteCursor(driver, table, query);
        }, sql, null, null)) {
            while (cursor.moveToNext()) {
                items.add(read(domain, cursor));
            }
        }
        return items;
    }

    private static void bind(SQLiteProgram program, Object[] args, int offset) {
        for (int i = 0; args != null && i < args.length; i++) {
            Object value = args[i];
            if (value == null) {
                program.bindNull(offset + i + 1);
            } else if (value instanceof Long) {
                program.bindLong(offset + i + 1, (Long) value);
            } else if (value instanceof Double) {
                program.bindDouble(offset + i + 1, (Double) value);
            } else {
                program.bindString(offset + i + 1, value.toString());
            }
        }
    }

    private static <T> T read(Class<T> domain, Cursor cursor) {
        T entity;
        try {
            Constructor<T> constructor = domain.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(domain + " needs a no-argument constructor", e);
        }
        for (Field field : fields(domain)) {
            int index = cursor.getColumnIndex(field.getName());
            if (index >= 0 && !cursor.isNull(index)) {
                set(field, entity, fromSql(field, entity, cursor, index));
            }
        }
        return entity;
    }

    private static Object[] values(Object entity, List<Field> fields) {
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = toSql(fields.get(i), entity);
        }
        return values;
    }

    private static Object toSql(Field field, Object entity) {
        Object value = get(field, entity);
        if (value == null || value instanceof String) {
            return value;
        } else if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        } else if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        } else if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        } else if (value instanceof Date) {
            return ((Date) value).getTime();
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return GSON.toJson(value, type(field, entity));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object fromSql(Field field, Object entity, Cursor cursor, int index) {
        Class<?> type = field.getType();
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getLong(index) != 0;
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (Date.class.isAssignableFrom(type)) {
            return new Date(cursor.getLong(index));
        } else if (type.isEnum()) {
            return Enum.valueOf((Class) type, cursor.getString(index));
        }
        return GSON.fromJson(cursor.getString(index), type(field, entity));
    }

    private static String affinity(Class<?> type) {
        if (type == boolean.class || type == Boolean.class || type == long.class || type == Long.class || type == int.class
                || type == Integer.class || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || Date.class.isAssignableFrom(type)) {
            return "INTEGER";
        } else if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }

    /**
     * The type a JSON field is written and read as: the entity's answer for a KeepType list, else
     * the field's declared type.
     */
    private static Type type(Field field, Object entity) {
        KeepType keepType = field.getAnnotation(KeepType.class);
        Type listType = keepType != null && entity instanceof KeepDataEntity ? ((KeepDataEntity<?>) entity).getListType(keepType) : null;
        return listType != null ? listType : field.getGenericType();
    }

    private static List<Field> fields(Class<?> domain) {
        return FIELDS.computeIfAbsent(domain, d -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = d; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object entity, Object value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String table(Class<?> domain) {
        return quote(domain.getSimpleName());
    }

    private static String where(String selection) {
        return TextUtils.isEmpty(selection) ? "" : " WHERE " + selection;
    }
}
