/*
 * Stand-in for the AppGallery Connect remote configuration of the Huawei SDK (not served here): the
 * values are the in-app defaults that the app applies; a fetch completes at once with them. Only the
 * members that the app calls.
 */
package com.huawei.agconnect.remoteconfig

class ConfigValues internal constructor(internal val values: Map<String, Any?>)

class AGConnectConfig private constructor() {

    private val values = HashMap<String, Any?>()

    /** A fetch that is already complete. */
    class FetchTask internal constructor(private val result: ConfigValues) {
        fun addOnSuccessListener(listener: (ConfigValues) -> Unit): FetchTask {
            listener(result)
            return this
        }

        fun addOnFailureListener(listener: (Exception) -> Unit): FetchTask = this
    }

    fun applyDefault(defaults: Map<String, Any?>) {
        values.putAll(defaults)
    }

    fun apply(configValues: ConfigValues) {
        values.putAll(configValues.values)
    }

    fun fetch(intervalSeconds: Long): FetchTask = FetchTask(ConfigValues(HashMap(values)))

    fun getValueAsString(key: String): String = values[key]?.toString() ?: ""

    fun getValueAsLong(key: String): Long = when (val v = values[key]) {
        is Number -> v.toLong()
        is String -> v.toLongOrNull() ?: 0L
        else -> 0L
    }

    fun getValueAsBoolean(key: String): Boolean = when (val v = values[key]) {
        is Boolean -> v
        is String -> v.equals("true", ignoreCase = true)
        else -> false
    }

    companion object {
        private val instance = AGConnectConfig()

        @JvmStatic
        fun getInstance(): AGConnectConfig = instance
    }
}
