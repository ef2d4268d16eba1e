/*
 * Hashes text with SHA-256 over its UTF-8 bytes, and hands hex conversion in both directions to
 * CommonDataUtils.
 */
package com.daldevex.droid.utils.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex and hash helpers; hex encoding is done by {@link CommonDataUtils}.
 */
public class ObjectHexUtils {

    public static String stringHashSHA256(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return CommonDataUtils.encodeBinToHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is required on every Java platform, so this case is not expected to occur.
            // It is rethrown unchecked so that callers need no catch.
            throw new IllegalStateException(e);
        }
    }

    public static String encodeBinToHex(byte[] binBytes) {
        return CommonDataUtils.encodeBinToHex(binBytes);
    }

    public static byte[] decodeHexToBin(String encoding) {
        return CommonDataUtils.decodeHexToBin(encoding);
    }
}
