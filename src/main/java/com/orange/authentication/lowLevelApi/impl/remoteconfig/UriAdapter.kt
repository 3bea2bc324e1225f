/*
 * Rewrites URI strings read by Moshi, turning each _ios into _android and each %@ into $msisdn.
 */
package com.orange.authentication.lowLevelApi.impl.remoteconfig

import com.squareup.moshi.FromJson

class UriAdapter {
    @FromJson
    fun fromJson(uriJsonString: String): String {
        return uriJsonString.replace("_ios", "_android").replace("%@", "\$msisdn")
    }
}
