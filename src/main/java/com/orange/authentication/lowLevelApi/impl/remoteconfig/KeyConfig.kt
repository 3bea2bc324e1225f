/*
 * Holds a key hash with its public key, both required when read.
 */
package com.orange.authentication.lowLevelApi.impl.remoteconfig

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter=true)
data class KeyConfig(
    val keyHash: String,
    val publicKey: String,
)
