/*
 * Consent SDK io.didomi.sdk (not served here; belongs with the stand-in in stubs/java): the two
 * ways an app authenticates its organization user: a digest of the id (with its salt), or the id
 * encrypted (with its initialization vector).
 */
package io.didomi.sdk.user

import io.didomi.sdk.m9_2

data class UserAuthWithHashParams(
    override val id: String,
    override val algorithm: String,
    override val secretId: String,
    val digest: String,
    val salt: String? = null,
    override val expiration: Long? = null
) : m9_2

data class UserAuthWithEncryptionParams(
    override val id: String,
    override val algorithm: String,
    override val secretId: String,
    val initializationVector: String,
    override val expiration: Long? = null
) : m9_2
