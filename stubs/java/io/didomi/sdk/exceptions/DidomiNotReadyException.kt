/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): thrown when the SDK is used before
 * Didomi.initialize has read the configuration.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk.exceptions

class DidomiNotReadyException : Exception("Didomi SDK is not ready")
