/*
 * Stand-in for Firebase Remote Config (not served here): the values are the in-app defaults that the
 * app sets, overridden by those fetched from [FirebaseRemoteConfig.serverUrl] + "remote-config" when that
 * setting is set (a local stand-in); else fetching completes at once with nothing new. Only the
 * members that the app calls.
 */
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonParser
import java.net.URL

class FirebaseRemoteConfig private constructor() {

    private val values = HashMap<String, Any?>()
    var configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        configSettings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any?>): Task<Void?> {
        values.putAll(defaults)
        return Tasks.forResult(null)
    }

    /** Fetches and activates the values of the server, on a thread of its own; none set: nothing new. */
    fun fetchAndActivate(): Task<Boolean> {
        val url = serverUrl ?: return Tasks.forResult(false)
        val done = TaskCompletionSource<Boolean>()
        Thread {
            try {
                val fetched = JsonParser.parseString(URL(url + "remote-config").readText()).asJsonObject
                synchronized(values) { fetched.entrySet().forEach { (key, value) -> values[key] = value.asString } }
                done.setResult(true)
            } catch (e: Exception) {
                done.setException(e)
            }
        }.start()
        return done.task
    }

    fun getString(key: String): String = values[key]?.toString() ?: DEFAULT_VALUE_FOR_STRING

    fun getLong(key: String): Long = when (val v = values[key]) {
        is Number -> v.toLong()
        is String -> v.toLongOrNull() ?: 0L
        else -> 0L
    }

    fun getBoolean(key: String): Boolean = when (val v = values[key]) {
        is Boolean -> v
        is String -> v.equals("true", ignoreCase = true)
        else -> false
    }

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""

        /** Setting: base URL of the server the values are fetched from; null fetches nothing. */
        @JvmStatic
        var serverUrl: String? = null
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200
        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder = apply { minimumFetchIntervalInSeconds = seconds }
        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
