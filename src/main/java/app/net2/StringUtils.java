/*
 * Static string helpers that parse the digits before and after the third character, mask text,
 * write null markers and escape semicolons for output, cut at a token's first character, encode
 * bytes as hex, compute a salted SHA-256 and join strings.
 */
package app.net2;

import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {
    public static Integer parseFirstThree(String raw) {
        // Requires more than three characters, all of them digits: "12345" gives 123, while "123"
        // and "12a45" give null.
        if (!TextUtils.isEmpty(raw) && raw.length() > 3 && TextUtils.isDigitsOnly(raw)) {
            try {
                return Integer.parseInt(raw.substring(0, 3));
            } catch (NumberFormatException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static String maskString(String raw) {
        if (raw == null) {
            return null;
        }
        int lRaw = raw.length();
        StringBuilder build = new StringBuilder();
        for (int i = 0; i < lRaw; i++) {
            // Appends one X per character, so the length is kept and "" stays empty.
            build.append("X");
        }
        return build.toString();
    }

    public static String toNullableString(Object object) {
        // Two characters, a backslash followed by N, stand for null.
        String nullableString = "\\N";
        if (object != null) {
            nullableString = String.valueOf(object);
        }
        return nullableString;
    }

    public static String toSafeString(Object object) {
        String safeString = "\\N"; // marker for null values
        if (object != null) {
            safeString = escapeSemicolons(String.valueOf(object));
        }
        return safeString;
    }

    public static String escapeSemicolons(String string) {
        // In a replacement string the backslash escapes the dot, so each semicolon becomes a plain
        // dot and "a;b" gives "a.b".
        return string.replaceAll(";", "\\.");
    }

    public static Integer parseAfterThree(String raw) {
        // No digit check here: "12345" gives 45, "123-4" gives -4, and a non-numeric tail gives
        // null.
        if (!TextUtils.isEmpty(raw) && raw.length() > 3) {
            try {
                return Integer.parseInt(raw.substring(3));
            } catch (NumberFormatException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static String substringBefore(String pInput, String pToken) {
        if (pInput == null || pToken == null || pToken.length() == 0) {
            return null;
        } else {
            // Only the token's first character is searched for: "key=value" with "=" gives "key",
            // and a missing character gives null.
            int index = TextUtils.indexOf(pInput, pToken.charAt(0));
            if (index == -1) {
                return null;
            } else {
                return TextUtils.substring(pInput, 0, index);
            }
        }
    }

    public static String substringAfter(String pInput, String pToken) {
        if (pInput == null || pToken == null) {
            return null;
        } else {
            int index = TextUtils.indexOf(pInput, pToken.charAt(0));
            // When the character is missing, index is -1, so the whole input is returned.
            return TextUtils.substring(pInput, index + 1, pInput.length());
        }
	}

    public static String toHexUpper(byte[] byteArray) {
        // Signum 1 reads the bytes as unsigned, and a width of two digits per byte keeps leading
        // zero bytes, so {0x00, 0x1A} gives "001A".
        return String.format("%0" + (byteArray.length*2) + "X", new BigInteger(1, byteArray));
    }

	public static String toHexLower(byte[] in) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < in.length; i++) {
			// Masking turns negative bytes into values from 0 to 255, so (byte) -1 becomes "ff";
			// values below 16 get a leading zero.
			int b = in[i] & 0xFF;
			if (b < 0x10)
				sb.append('0');
			sb.append(Integer.toString(b, 16));
		}
		return sb.toString();
	}

    public static String sha256Hex(String plainText, String salt) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        if (salt == null) {
            salt = "";
        }
        // A null salt hashes the plain text alone. The text is encoded with the platform default
        // charset, and the result is 64 uppercase hex characters.
        md.update((plainText + salt).getBytes());

        return toHexUpper(md.digest());
    }

    public static String join(String joiner, String... items) {
        StringBuilder builder = new StringBuilder();
        if (items == null || items.length == 0) {
            return builder.toString();
        }
        // The joiner goes between items only, so "," with a, b, c gives "a,b,c"; a null item
        // appears as "null".
        for (int i = 0; i < items.length - 1; i++) {
            builder.append(items[i]);
            builder.append(joiner);
        }
        builder.append(items[items.length - 1]);
        return builder.toString();
    }


    public static String empty(int nbChar) {
        return "";
    }

}
