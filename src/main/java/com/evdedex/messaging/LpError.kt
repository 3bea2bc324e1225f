package com.evdedex.messaging

/**
 * Represents SDK error types
 */
enum class LpError {
    /**
     * Error categories reported by the SDK; UNKNOWN covers failures not matching any listed cause.
     */
    IDP,
    CSDS,
    INVALID_CERTIFICATE,
    SOCKET,
    TIMEOUT,
    INVALID_SDK_VERSION,
    UNKNOWN,
    STEP_UP_FAILURE
}
