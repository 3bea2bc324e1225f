package com.v3d.android.library.gateway.model.abstracts;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface FetchData {
    public static abstract class FetchDataBuilder<T> {
        /**
         * Errors of the requests, keyed by the API whose request failed.
         */
        public Map<GatewayAPI, Exception> errors = new ConcurrentHashMap<>();

        public abstract T build();
    }
}
