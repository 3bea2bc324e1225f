/*
 * Strips all dashes and the BEGIN/END PUBLIC KEY words from the JSON strings Moshi reads through
 * it.
 */
package com.orange.authentication.lowLevelApi.impl.remoteconfig

import com.squareup.moshi.FromJson

class KeyAdapter {
    @FromJson
    fun fromJson(keyJsonString: String): String {
        return keyJsonString.replace("-", "")
            .replace("BEGIN PUBLIC KEY","")
            .replace("END PUBLIC KEY", "")
    }
}
