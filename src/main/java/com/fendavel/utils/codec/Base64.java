package com.fendavel.utils.codec;

import java.nio.charset.StandardCharsets;

/**
 * Base64 (RFC 4648, standard alphabet, padded) for the chat transport.
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] encode(final byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }

    /**
     * Decodes the text into a UTF-8 string; null gives null, and text that is no Base64 throws
     * IllegalArgumentException.
     */
    public static String decode(final String encoded) {
        if (encoded == null) {
            return null;
        }
        return new String(java.util.Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8);
    }
}
