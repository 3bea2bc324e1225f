/*
 * Builds a fixed preference key and conditional request headers from values stored in preferences.
 */
package ucs.net;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ucs.storage.PreferenceUtil;

public abstract class BaseCacheHeaders {
    /**
     * The key is always "Last-Query-Time_ucscomponent_ucscomponent.jws".
     */
    public String getLastQueryTimeKey() {
        return "Last-Query-Time_" + "ucscomponent" + "_" + "ucscomponent.jws";
    }

    public Map<String, String> getCacheHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        // Missing preferences yield empty header values, so both header keys are always present.
        headers.put("ETag", PreferenceUtil.getString("ETag_" + "ucscomponent", "", context));
        headers.put("If-Modified-Since", PreferenceUtil.getString("Last-Modified_" + "ucscomponent", "", context));
        return headers;
    }

}
