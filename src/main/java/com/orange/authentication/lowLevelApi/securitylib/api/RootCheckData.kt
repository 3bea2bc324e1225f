package com.orange.authentication.lowLevelApi.securitylib.api

/**
 * The error field lives on a shared enum constant, so a value set once is seen by every later
 * reader of that constant until it is overwritten.
 */
@Suppress("ClassName")
enum class RootCheckData {
    /**
     * The device is not rooted
     */
    RB_NO_ROOT_DETECTED,

    /**
     * The Rootbeer has detected that the device is probably rooted
     */
    RB_ROOT_DETECTED,

    /**
     * Unable to Rootcheck
     */
    RB_UNABLE_TO_CHECK_ROOT;

    /**
     * An error message if one occured (otherwise it's null)
     */
    var error: String? = null
}
