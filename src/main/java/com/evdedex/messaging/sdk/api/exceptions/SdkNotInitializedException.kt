package com.evdedex.messaging.sdk.api.exceptions

/**
 * Thrown when SDK APIs are accessed before the SDK is initialized.
 */
class SdkNotInitializedException : IllegalStateException("EvdeDex SDK is not initialized.") {

    /**
     * Empty companion allows extension functions on the type.
     */
    companion object
}
