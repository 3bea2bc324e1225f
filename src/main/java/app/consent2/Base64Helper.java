/*
 * Encodes a BinaryData's bytes as one line of URL-safe Base64 without padding.
 */
package app.consent2;

import android.util.Base64;

public class Base64Helper {

    public static String encodeToBase64(BinaryData input) {
        // 11 = URL_SAFE | NO_WRAP | NO_PADDING
        return Base64.encodeToString(input.toByteArray(), 11);
    }
}
