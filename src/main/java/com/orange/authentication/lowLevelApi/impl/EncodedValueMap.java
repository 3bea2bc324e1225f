/*
 * Keeps string pairs sorted by key and URL-encodes each value as UTF-8 when it is stored through
 * put.
 */
package com.orange.authentication.lowLevelApi.impl;

import java.net.URLEncoder;
import java.util.TreeMap;

public class EncodedValueMap extends TreeMap<String, String> {
    @Override
    public String put(String key, String value) {
        try {
            value = URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
        }
        return super.put(key, value);
    }
}
