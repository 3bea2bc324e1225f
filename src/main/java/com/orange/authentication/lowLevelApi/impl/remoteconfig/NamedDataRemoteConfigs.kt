/*
 * Groups three required backend configurations under fixed JSON keys, each read as a
 * LowLevelBackendConfigImpl.
 */
package com.orange.authentication.lowLevelApi.impl.remoteconfig

import com.orange.authentication.lowLevelApi.impl.LowLevelBackendConfigImpl
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter=true)
internal data class NamedDataRemoteConfigs(
    val productionFR: LowLevelBackendConfigImpl,
    val productionFreeFR: LowLevelBackendConfigImpl,
    val productionRoamingFreeFR: LowLevelBackendConfigImpl,
)
