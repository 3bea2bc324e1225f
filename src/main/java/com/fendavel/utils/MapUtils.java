package com.fendavel.utils;

import com.fendavel.common.utils.DAbstractMap;

/**
 * Null-safe map helpers.
 */
public final class MapUtils {

    private MapUtils() {
    }

    public static boolean isEmpty(final DAbstractMap<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
