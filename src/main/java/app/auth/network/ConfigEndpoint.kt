/*
 * Derives, once at construction, the config path, its absolute URL and the user agent that
 * KeyHashJsonRequest reads for one named, optionally versioned config.
 */
package app.auth.network

import android.net.Uri
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform

class ConfigEndpoint(
    val conf: LowLevelAuthenticationConfiguration,
    val name: String,
    val version: String?) {

    // "api/config/:config" + (per-version ? "/:version" : "")
    private val basePath = "api/config/$name"
    val path = if(version != null) "$basePath/$version" else basePath
    /**
     * appendEncodedPath adds the path as given, so name and version are not percent-encoded; the
     * fallback base applies only when serverUrl is null.
     */
    val url = Uri.parse(LowLevelAuthenticationPlatform.serverUrl ?: "https://config.example/sdk/").buildUpon().appendEncodedPath(path).toString()
    val userAgent = conf.lowLevelUserAgent

    companion object {
    }
}
