package com.v3d.zalveren.internal.provider.impl.classifier.exception;

import org.json.JSONException;

/**
 * Exception class sent on malformed json asset on classifier init stage
 */

public class EQMalformedAssetsException extends JSONException {

    /**
     * Constructor
     * @param message the exception message
     */
    public EQMalformedAssetsException(String message) {
        // Extends JSONException, so callers that catch JSONException also catch this one.
        super(message);
    }
}
