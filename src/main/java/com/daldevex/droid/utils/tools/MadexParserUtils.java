package com.daldevex.droid.utils.tools;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the madex key/value text: entries "key=value" separated by ';' or line breaks.
 * A value in braces, "key={a=1;b=2}", is kept as its raw madex text for a further parse.
 * Outside braces a backslash escapes the next character ("\n" is a line break).
 * {@link MadexDataEncoder} writes this format.
 */
public class MadexParserUtils {

    public static Map<String, String> stringToHashTable(String madex) {
        Map<String, String> table = new LinkedHashMap<>();
        if (madex == null) {
            return table;
        }
        int i = 0;
        int len = madex.length();
        while (i < len) {
            char c = madex.charAt(i);
            if (c == ';' || c == '\n' || c == '\r') {
                i++;
                continue;
            }
            StringBuilder key = new StringBuilder();
            while (i < len && madex.charAt(i) != '=' && !isSeparator(madex.charAt(i))) {
                if (madex.charAt(i) == '\\' && i + 1 < len) {
                    i++;
                }
                key.append(madex.charAt(i));
                i++;
            }
            if (i >= len || madex.charAt(i) != '=') {
                continue; // an entry with no '=' is skipped
            }
            i++;
            StringBuilder value = new StringBuilder();
            if (i < len && madex.charAt(i) == '{') {
                int depth = 0;
                int start = i + 1;
                while (i < len) {
                    char v = madex.charAt(i);
                    if (v == '\\') {
                        i += 2;
                        continue;
                    }
                    if (v == '{') {
                        depth++;
                    } else if (v == '}') {
                        depth--;
                        if (depth == 0) {
                            break;
                        }
                    }
                    i++;
                }
                value.append(madex, start, Math.min(i, len));
                i++;
            } else {
                while (i < len && !isSeparator(madex.charAt(i))) {
                    char v = madex.charAt(i);
                    if (v == '\\' && i + 1 < len) {
                        char next = madex.charAt(i + 1);
                        value.append(next == 'n' ? '\n' : next);
                        i += 2;
                        continue;
                    }
                    value.append(v);
                    i++;
                }
            }
            table.put(key.toString().trim(), value.toString());
        }
        return table;
    }

    private static boolean isSeparator(char c) {
        return c == ';' || c == '\n' || c == '\r';
    }
}
