/*
 * Wraps a parsed key/value response and reads typed values from it. Both constructors keep the raw
 * string and parse it once through MadexParserUtils.stringToHashTable, and every getter reads that
 * map by key. mergeWith copies values into another object by matching its declared field names to
 * keys and calling public setters, using the typed getters to convert each string. Nested values
 * are themselves parser input, so the list and object getters parse them again into new maps or
 * MadexObject instances.
 */
package com.daldevex.droid.utils.tools;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MadexObject implements Serializable {

    /**
     * Parsed view of madexResponseStr, read by every getter; keys match exactly, case included.
     */
    private Map<String, String> madexExpr;
    private final String madexResponseStr;

    public MadexObject(String madexResponseStr) {
        this.madexResponseStr = madexResponseStr;
        this.madexExpr = MadexParserUtils.stringToHashTable(madexResponseStr);
    }

    public MadexObject(String madexResponseStr, Object object) {
        this.madexResponseStr = madexResponseStr;
        this.madexExpr = MadexParserUtils.stringToHashTable(madexResponseStr);
        // The target's matching fields are set before the constructor returns; the returned object
        // is not kept.
        mergeWith(object);
    }

    public Map<String, String> getMadexExpr() {
        return madexExpr;
    }

    public String getMadexResponseStr() {
        return madexResponseStr;
    }

    // Copies matching values into the object's declared fields through their public setters.
    public final Object mergeWith(final Object object) {
        // Only fields declared on the object's own class are seen, not inherited ones; at most one
        // type branch below matches a given field.
        for (Field field : object.getClass().getDeclaredFields()) {
            String key = field.getName();
            // Keys missing from the map are skipped, so the field keeps its current value.
            if (key.equalsIgnoreCase("serialVersionUID") || get(key) == null) {
                continue;
            }
            if (field.getType() == String.class) {
                String value = get(key);
                if (value != null) {
                    assignValuesToObject(object, field, value);
                }
            }
            // Class.toString() of a primitive is just its name, such as "long", so boxed and
            // primitive fields both match. getLong returns 0 rather than null for text that won't
            // parse, so such a field is set to 0.
            if (field.getType() == Long.class || field.getType().toString().equals("long")) {
                Long value = getLong(key);
                if (value != null) {
                    assignValuesToObject(object, field, value);
                }
            }
            if (field.getType() == Double.class || field.getType().toString().equals("double")) {
                Double value = getDouble(key);
                if (value != null) {
                    assignValuesToObject(object, field, value);
                }
            }
            if (field.getType() == Integer.class || field.getType().toString().equals("int")) {
                Integer value = getInt(key);
                if (value != null) {
                    assignValuesToObject(object, field, value);
                }
            }
            if (field.getType() == Boolean.class || field.getType().toString().equals("boolean")) {
                Boolean value = getBool(key);
                if (value != null) {
                    assignValuesToObject(object, field, value);
                }
            }
            // getDate returns null when parsing fails, so Date fields, unlike the numeric ones,
            // keep their value.
            if (field.getType() == Date.class) {
                Date value = getDate(key);
                if (value != null) {
                    assignValuesToObject(object, field, value);
                }
            }
        }

        return object;
    }

    private static void assignValuesToObject(Object object, Field field, Object value) {
        try {
            // The setter name is built from the field name, so field "amount" of type long needs
            // public setAmount(long). Any failure, such as a missing or non-public setter, is
            // swallowed and the field stays unchanged.
            Method method = object.getClass().getMethod("set" + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1), field.getType());

            if (method != null) {
                method.setAccessible(true);
                method.invoke(object, value);
            }
        } catch (Exception e) {

        }
    }

    public String get(String key) {
        return madexExpr.get(key);
    }

    public Long getLong(String key) {
        try {
            // Long.parseLong(null) throws NumberFormatException, so a missing key also yields 0.
            return Long.parseLong(get(key));
        } catch (NumberFormatException e) {
            return (long) 0;
        }
    }

    public Double getDouble(String key) {
        try {
            // Double.parseDouble(null) throws NullPointerException rather than
            // NumberFormatException, hence the second catch.
            return Double.parseDouble(get(key));
        } catch (NumberFormatException | NullPointerException e) {
            return (double) 0;
        }
    }

    @Override
    public String toString() {
        return "MadexObject{" + "madexResponseStr=" + madexResponseStr + '}';
    }

    public Integer getInt(String key) {
        try {
            return Integer.parseInt(get(key));
        } catch (Exception e) {
            return 0;
        }
    }

    public Boolean getBool(String key) {
        try {
            // parseBoolean gives true only for "true" in any case; null or any other text gives
            // false.
            return Boolean.parseBoolean(get(key));
        } catch (Exception e) {
            return false;
        }
    }

    public Date getDate(String key) {
        try {
            // The value is read as epoch milliseconds, so "0" gives the instant 1970-01-01T00:00Z.
            Long timeMillis = Long.parseLong(get(key));
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis);
            return calendar.getTime();
        } catch (Exception e) {
            return null;
        }
    }

    public String[] getStringArray(String key) {
        // The nested value is parsed again; element order follows the parsed map's value
        // iteration.
        Map<String, String> stringStringMap = MadexParserUtils.stringToHashTable(get(key));
        List<String> values = new ArrayList<>(stringStringMap.values());
        return values.toArray(new String[values.size()]);
    }

    public List<String> getStringObjectList(String key) {
        Map<String, String> stringStringMap = MadexParserUtils.stringToHashTable(get(key));
        return new ArrayList<>(stringStringMap.values());
    }

    public List<MadexObject> getObjectList(String key) {
        Map<String, String> stringStringMap = MadexParserUtils.stringToHashTable(get(key));
        List<String> values = new ArrayList<>(stringStringMap.values());
        List<MadexObject> retValue = new ArrayList<>();
        // Each nested value is treated as a full response string of its own.
        for (String madexResponse : values) {
            retValue.add(new MadexObject(madexResponse));
        }
        return retValue;
    }

    public MadexObject getObject(String key) {
        // A missing key passes null to the constructor and its parser.
        String madexResponse = get(key);
        return new MadexObject(madexResponse);
    }
}
