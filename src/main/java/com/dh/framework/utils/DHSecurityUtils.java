/*
 * Hashing and encoding helpers built on java.security and java.util.Base64.
 */
package com.dh.framework.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public final class DHSecurityUtils {
    private DHSecurityUtils() {
    }

    /**
     * Lower-case hex MD5 of the text's UTF-8 bytes.
     */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x prints each signed byte as two lower-case digits, so byte -1 gives "ff" and
                // the 16-byte digest gives 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Base64Utils {
        private Base64Utils() {
        }

        /**
         * Base64 text without line breaks.
         */
        public static String encode(byte[] data) {
            // Uses the basic alphabet with padding, e.g. bytes {1, 2} give "AQI=".
            return Base64.getEncoder().encodeToString(data);
        }
    }
}
