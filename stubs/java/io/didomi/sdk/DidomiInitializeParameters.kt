/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): the parameters the app starts the consent SDK with.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk

data class DidomiInitializeParameters(
    /** The key of the app's consent notice; 36 characters. */
    val apiKey: String
)
