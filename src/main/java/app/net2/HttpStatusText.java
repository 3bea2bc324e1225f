/*
 * Turns an HTTP status code into a short reason phrase for six codes only; any other code,
 * including 200, gives "Unknown".
 */
package app.net2;

import java.net.HttpURLConnection;

public final class HttpStatusText {

    public static String toStatusText(int status) {
        switch (status) {
            case HttpURLConnection.HTTP_BAD_REQUEST:
                return "Bad Request";
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                return "Unauthorized";
            case HttpURLConnection.HTTP_NOT_FOUND:
                return "Not Found";
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                return "Internal Server Error";
            // HttpURLConnection has no named constant for 429, so the literal is used.
            case 429:
                return "Too Many Requests";
            case HttpURLConnection.HTTP_NOT_IMPLEMENTED:
                return "Not Implemented";
        }

        return "Unknown";
    }
}
