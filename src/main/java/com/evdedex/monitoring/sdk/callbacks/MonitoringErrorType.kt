package com.evdedex.monitoring.sdk.callbacks

/**
 * Error kinds passed to monitoring callbacks.
 */
enum class MonitoringErrorType {
    //Returned when not initialized
    NOT_INITIALIZED,
    //Returned when initialization failed
    INITIALIZATION_ERROR,
    //Returned when logout failed
    LOGOUT_ERROR,
    //Set when a mandatory parameter is missing
    PARAMETER_MISSING,
    //Returned when no network is available
    NO_NETWORK,
    //Returned when there was a general error while executing a request
    REQUEST_ERROR,
    //Returned when there is a CSDS error
    CSDS_ERROR
}
