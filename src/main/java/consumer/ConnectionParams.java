package consumer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a chat socket is opened with: its url, the connect timeout, the certificate pinning keys
 * (null for none) and the headers of the upgrade request.
 */
public class ConnectionParams {
    private final String url;
    private final int timeoutMs;
    private final List<String> pinningKeys;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public ConnectionParams(String url, int timeoutMs, List<String> pinningKeys) {
        this.url = url;
        this.timeoutMs = timeoutMs;
        this.pinningKeys = pinningKeys;
    }

    public String getUrl() {
        return url;
    }

    public int getTimeout() {
        return timeoutMs;
    }

    public List<String> getPinningKeys() {
        return pinningKeys;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
