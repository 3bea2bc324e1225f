/*
 * Maps a status name to its constant, with EMPTY for a null or empty name.
 */
package com.evdedex.api.response.types;

import android.text.TextUtils;

public enum CsatStatus {
    FILLED,
    PARTIALLY_FILLED,
    SKIPPED,
    EMPTY;

    public static CsatStatus get(String name) {
        if (TextUtils.isEmpty(name)){
            return EMPTY;
        }
        // Case-sensitive; an unknown name throws IllegalArgumentException.
        return valueOf(name);
    }
}
