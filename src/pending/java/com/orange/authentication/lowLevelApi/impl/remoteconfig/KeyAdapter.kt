package com.orange.authentication.lowLevelApi.impl.remoteconfig

import ep.b_2

/**
 * Reduces a PEM-style public key to its bare body text.
 */
class KeyAdapter {
    @b_2
    fun fromJson(keyJsonString: String): String {
        // Removes every dash, including any inside the key body.
        return keyJsonString.replace("-", "")
            .replace("BEGIN PUBLIC KEY","")
            .replace("END PUBLIC KEY", "")
    }
}
