/*
 * Consent SDK io.didomi.sdk (not served here; belongs with the stand-in in stubs/java): an
 * organization user that comes with the parameters that authenticate its id: the algorithm, the id
 * of the secret it was made with, and when it expires (seconds since 1970, or none).
 */
package io.didomi.sdk

interface m9_2 : l9_2 {
    val algorithm: String
    val secretId: String
    val expiration: Long?
}
