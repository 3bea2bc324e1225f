package consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag service's answer for a brand: whether its auto messages are on, and, while the answer is
 * not ready yet, how many times and after how long to ask again.
 */
public class LptagResponse {
    private final boolean autoMessagesFeature;
    private final int maxRetries;
    private final long retryTimeout;

    public LptagResponse(JSONObject json) throws JSONException {
        this.autoMessagesFeature = json.optBoolean("autoMessages", false);
        this.maxRetries = json.optInt("maxRetries", 0);
        this.retryTimeout = json.optLong("retryTimeout", 0);
    }

    public boolean getAutoMessagesFeature() {
        return autoMessagesFeature;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public long getRetryTimeout() {
        return retryTimeout;
    }
}
