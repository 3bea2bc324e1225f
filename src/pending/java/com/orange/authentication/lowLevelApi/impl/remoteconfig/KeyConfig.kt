package com.orange.authentication.lowLevelApi.impl.remoteconfig

import ep.d_2

/**
 * Both fields are required; the adapter rejects JSON missing either one.
 */
@d_2(generateAdapter=true)
data class KeyConfig(
    val keyHash: String,
    val publicKey: String,
)
