package com.orange.care.core.model

import java.io.Serializable

/**
 * Wrapper around a Map<String, String> of key/value pairs
 */
data class RemoteConfigOverride(val keysOverride: HashMap<String, String> = hashMapOf()) : Serializable {
}
