package com.v3d.acra;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Entry point of the crash reporter: holds the custom data (DQA id, portal...) that is added to
 * every crash report.
 */
public final class V3DACRA {

    private static final Map<String, String> customData = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    private V3DACRA() {
    }

    /**
     * Sets a value added to the next crash reports; a null value removes the key.
     */
    public static void putCustomData(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            customData.remove(key);
        } else {
            customData.put(key, value);
        }
    }

    /**
     * @return a copy of the custom data, in the order it was first set
     */
    public static Map<String, String> getCustomData() {
        synchronized (customData) {
            return new LinkedHashMap<>(customData);
        }
    }
}
