/*
 * Builds random text keys by drawing each character from a fixed 62-character set with one shared
 * SecureRandom, and makes random UUID strings.
 */
package com.daldevex.droid.utils.tools;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Random keys and ids.
 */
public class CommonRandomUtil {

    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generateKey(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) returns 0 to 61, so every pick is uniform over the set; a length of 0
            // gives an empty key.
            sb.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        return sb.toString();
    }

    public static String getRandomUUID() {
        return UUID.randomUUID().toString();
    }
}
