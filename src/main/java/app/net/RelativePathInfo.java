/*
 * Parses a relative path and its query parameters from a JSON payload and logs them at debug
 * level. A null payload leaves both fields null, a missing relativePath becomes an empty string,
 * and a missing queryParams object makes getJSONObject throw JSONException.
 */
package app.net;

import query.QueryParams;

import app.logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * captures relative path info
 *
 */
public class RelativePathInfo {

    public static final String TAG = "b9.b";

    public String relativePath;
    public QueryParams queryParams;

    public RelativePathInfo(JSONObject payload) throws JSONException {

        if (payload != null) {

            this.relativePath = payload.optString("relativePath");
            this.queryParams = new QueryParams(payload.getJSONObject("queryParams"));

            Logger2.INSTANCE.d(TAG, "RELATIVE_PATH:" + relativePath + " TEMP_URL:" + queryParams.tempUrl + " EXPIRE_TIME:" + queryParams.expireTime);

        }

    }
}
