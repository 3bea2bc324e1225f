/*
 * Builds a user agent string as name/version followed by the system http.agent property. The
 * initializer sets the SDK's own name, and blank arguments only log an error.
 */
package app.consent2

import io.didomi.sdk.Log

open class UserAgent {
    open lateinit var userAgent: String

    fun setNameAndVersion(name: String, version: String) {
        if (name.isBlank() or version.isBlank()) {
            Log.e("Invalid arguments: name='$name' version='$version")
        } else {
            userAgent = "$name/$version ${System.getProperty("http.agent")}"
        }
    }

    init {
        setNameAndVersion(name = "Didomi SDK", version = "1.59.1")
    }
}
