/*
 * Turns an object into madex text by reading its declared fields through reflection. encodeValue
 * chooses the form of each value and calls back into encodeObjectToMadex for nested objects, so an
 * object graph becomes nested brace groups. appendEntry adds the ';' separators and drops nulls,
 * and escape guards the characters the parser treats as structure. getDeclaredFields returns only
 * the object's own class fields, so fields from superclasses are not written.
 */
package com.daldevex.droid.utils.tools;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * Writes an object's declared fields as madex text (see {@link MadexParserUtils}), the form that
 * {@link MadexObject#mergeWith} reads back: dates as epoch milliseconds, lists, arrays, maps and other
 * objects as nested madex text in braces. Null, static and transient fields are left out.
 */
public class MadexDataEncoder {

    public static String encodeObjectToMadex(Object object) {
        StringBuilder sb = new StringBuilder();
        for (Field field : object.getClass().getDeclaredFields()) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                    || field.getName().equalsIgnoreCase("serialVersionUID")) {
                continue;
            }
            try {
                // setAccessible lets private fields be read; if a read still fails, the stack
                // trace is printed and that field is simply absent from the output.
                field.setAccessible(true);
                appendEntry(sb, field.getName(), field.get(object));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    private static void appendEntry(StringBuilder sb, String key, Object value) {
        if (value == null) {
            return;
        }
        // The separator goes before every entry but the first, so the output reads "a=1;b=2" with
        // no leading or trailing ';'. Nulls return before this point, so they leave no empty slot.
        if (sb.length() > 0) {
            sb.append(';');
        }
        sb.append(key).append('=').append(encodeValue(value));
    }

    private static String encodeValue(Object value) {
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum) {
            return escape(value.toString());
        }
        StringBuilder nested = new StringBuilder();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Map keys pass through escape here, but appendEntry writes field names and list
                // indexes exactly as given.
                appendEntry(nested, escape(String.valueOf(e.getKey())), e.getValue());
            }
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) value) {
                // Items are keyed by position, and i counts every item including nulls: ["x",
                // null, "y"] gives "{0=x;2=y}".
                appendEntry(nested, String.valueOf(i++), item);
            }
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                appendEntry(nested, String.valueOf(i), Array.get(value, i));
            }
        } else {
            nested.append(encodeObjectToMadex(value));
        }
        // The nested text is wrapped as it stands. The parser ends the group by counting brace
        // depth and skips any backslash-escaped character, so escaped braces inside strings don't
        // close it.
        return "{" + nested + "}";
    }

    private static String escape(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            // A line break is written as backslash-n, which the parser turns back into a line
            // break. Structural characters only get a backslash in front: "a;b" becomes "a\;b".
            if (c == '\n') {
                sb.append("\\n");
                continue;
            }
            if (c == '\\' || c == ';' || c == '=' || c == '{' || c == '}' || c == '\r') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
