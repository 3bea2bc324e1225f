package app.query;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

// Abstract base class for parsing query parameters into a map of key-value pairs
public abstract class QueryParser {

    // Parses a query string and returns a map of parameter key-value pairs
    public Map<String, String> parseQuery(String query) {
        // Create a HashMap to store the query parameters
        Map<String, String> params = new HashMap<String, String>();

        // Split the query string by the '?' character to separate it from the rest of the URL
        String[] parts = query.split("\\?");

        // If the query string contains parameters (after the '?' character), process them
        if (parts.length > 1) {
            // Split the parameters by the '&' character to get individual key-value pairs
            for (String param : parts[1].split("&")) {
                // Only the text after the first '?' is read, and a further '?' cuts the rest off.
                // A pair with no '=' maps to "", and a repeated key keeps its last value. A piece
                // with more than one '=' keeps only the text between the first two. An empty
                // piece, as from "a=1&&b=2", adds the key "".
                try {
                    // Split the key-value pair by the '=' character
                    String[] keyValue = param.split("=");

                    // URL-decode the key and value and add them to the params map
                    params.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
                } catch (UnsupportedEncodingException e) {
                    // Ignore the exception if the encoding is not supported (this should never happen)
                } catch (IllegalArgumentException e) {
                    // Skip the pair if its key or value holds a malformed percent escape
                }
            }
        }

        // Return the map of query parameters
        return params;
    }
}
