package com.orange.authentication.lowLevelApi.impl.remoteconfig

import ep.b_2

/**
 * Adapts URI strings from remote config for Android use.
 */
class UriAdapter {
    @b_2
    fun fromJson(uriJsonString: String): String {
        // For example "a_ios?n=%@" becomes "a_android?n=$msisdn"; every occurrence is replaced.
        return uriJsonString.replace("_ios", "_android").replace("%@", "\$msisdn")
    }
}
