package query;

import org.json.JSONObject;

/**
 * Query parameters of a temporary upload URL: its signature and its expiry time, as the storage
 * server names them ("temp_url_sig", "temp_url_expires"); a missing value is an empty string.
 */
public class QueryParams {

    public final String tempUrl;
    public final String expireTime;

    public QueryParams(JSONObject json) {
        this.tempUrl = json.optString("temp_url_sig");
        this.expireTime = json.optString("temp_url_expires");
    }
}
