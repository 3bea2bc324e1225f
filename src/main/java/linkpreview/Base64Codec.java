package linkpreview;

import java.util.Base64;

/**
 * Base64 decoding done in plain Java (MIME alphabet, line breaks allowed), apart from
 * android.util.Base64.
 */
public final class Base64Codec {

    private Base64Codec() {
    }

    public static byte[] decode(String text) {
        return Base64.getMimeDecoder().decode(text);
    }

    /**
     * True when the text is non-empty and decodes as Base64.
     */
    public static boolean isValid(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        try {
            Base64.getDecoder().decode(text.replaceAll("\\s", ""));
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
