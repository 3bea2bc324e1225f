/*
 * Helpers for Retrofit and OkHttp calls. parseErrorBody turns a failed response's error body into
 * an AbstractError through the shared Gson instance. sanitizeHeaderValue, used by addSafeHeader,
 * rewrites a header value so that it keeps only printable ASCII and tab.
 */
package app.network.builders;

import com.google.gson.Gson;
import com.orange.care.core.model.erable.AbstractError;

import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Response;

import app.common3.AppLogger;
import okio.Buffer;

public class ApiHttpUtils {
    /**
     * Gson instances are thread-safe, so one static instance serves every call.
     */
    public static final Gson gson = new Gson();

    /**
     * Returns null when the response or its error body is null, or when reading or parsing fails
     * before assignment; failures are logged, not thrown. The HTTP status code is copied onto the
     * nested error only when the parsed body has one.
     */
    public static AbstractError parseErrorBody(Response<?> response) {
        AbstractError abstractError = null;
        ResponseBody errorBody;
        if (response != null && (errorBody = response.errorBody()) != null) {
            try {
                // string() consumes the body, so it can be read only once per response.
                String string = errorBody.string();
                AppLogger.verbose("RetrofitUtils", "readin error string : " + string);
                abstractError = gson.fromJson(string, AbstractError.class);
                if (abstractError.getError() != null) {
                    abstractError.getError().setHttpCode(response.code());
                }
            } catch (Exception e) {
                AppLogger.error("RetrofitUtils", "error reading error", e);
            }
        }
        return abstractError;
    }

    /**
     * Scans code points and returns the input unchanged when all are printable ASCII. At the first
     * code point outside 32..126 it copies the prefix into an okio Buffer and rewrites the rest.
     * Example: "ab" + U+00E9 gives "ab?". A value containing a tab is rebuilt but still holds the
     * tab. A null value throws.
     */
    public static String sanitizeHeaderValue(String value) {
        int length = value.length();
        int i = 0;
        while (i < length) {
            int codePoint = value.codePointAt(i);
            if (codePoint <= 31 || codePoint >= 127) {
                Buffer textBuffer = new Buffer();
                textBuffer.writeUtf8(value, 0, i);
                while (i < length) {
                    int tailCodePoint = value.codePointAt(i);
                    // control characters other than tab, and non-ASCII characters, become '?'
                    int replacement = tailCodePoint;
                    if (tailCodePoint <= 31 && tailCodePoint != 9) {
                        replacement = '?';
                    } else if (tailCodePoint >= 127) {
                        replacement = '?';
                    }
                    textBuffer.writeUtf8CodePoint(replacement);
                    // charCount advances past both halves of a surrogate pair, so the pair becomes
                    // a single '?'.
                    i += Character.charCount(tailCodePoint);
                }
                return textBuffer.readUtf8();
            }
            i += Character.charCount(codePoint);
        }
        return value;
    }

    /**
     * header() replaces any existing value for this name rather than adding a second one.
     */
    public static void addSafeHeader(Request.Builder builder, String name, String value) {
        builder.header(name, sanitizeHeaderValue(value));
    }
}
