package com.fendavel.utils;

/**
 * Null-safe string helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(final String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(final String str) {
        return !isEmpty(str);
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(final String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * True for non-empty text made of digits only.
     */
    public static boolean isDigits(final String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces every occurrence of search; null text gives null.
     */
    public static String replace(final String text, final String search, final String replacement) {
        if (isEmpty(text) || isEmpty(search) || replacement == null) {
            return text;
        }
        return text.replace(search, replacement);
    }

    /**
     * Joins the values with the separator; null values are written as empty text and a null
     * iterable gives null.
     */
    public static String join(final Iterable<?> values, final String separator) {
        if (values == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object value : values) {
            if (!first) {
                sb.append(separator);
            }
            first = false;
            if (value != null) {
                sb.append(value);
            }
        }
        return sb.toString();
    }
}
