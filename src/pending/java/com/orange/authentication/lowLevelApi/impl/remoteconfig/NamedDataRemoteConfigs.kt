package com.orange.authentication.lowLevelApi.impl.remoteconfig

import com.orange.authentication.lowLevelApi.impl.LowLevelBackendConfigImpl
import ep.d_2

/**
 * All three backend configurations are required for the object to be built.
 */
@d_2(generateAdapter=true)
internal data class NamedDataRemoteConfigs(
    val productionFR: LowLevelBackendConfigImpl,
    val productionFreeFR: LowLevelBackendConfigImpl,
    val productionRoamingFreeFR: LowLevelBackendConfigImpl,
)
