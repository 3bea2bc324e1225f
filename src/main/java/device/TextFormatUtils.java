/*
 * String and date helpers: unquote strips one pair of surrounding double quotes and maps null or
 * empty input to an empty string, and formatDate renders millisecond timestamps as dd/MM/yyyy.
 */
package device;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TextFormatUtils {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");


    public static String unquote(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // The length check leaves a lone quote character as it is, even though it both starts and
        // ends with a quote.
        if ((value.length() >= 2) && (value.startsWith("\"" )) && (value.endsWith("\"" )))
            value = value.substring(1, value.length() -1);
        return value;
    }

    public static boolean isSameUnquoted(String s1, String s2) {
        return unquote(s1).equalsIgnoreCase(unquote(s2));
    }

    public static String formatDate(long timestamp) {
        return DATE_FORMAT.format(new Date(timestamp));
    }
}
