package com.fendavel.utils;

import com.fendavel.common.utils.DCollection;

import java.util.Collection;

/**
 * Null-safe collection helpers.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(final Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(final DCollection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
