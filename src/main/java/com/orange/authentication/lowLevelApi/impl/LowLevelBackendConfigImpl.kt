/*
 * Holds one platform's backend endpoints and web journey settings, and builds them from SSO config
 * payloads. The companion serves as the config handler. Each lookup obtains an SsoConfig, either
 * the default or a stored one. resolveConfig then parses its JSON into named per-platform configs
 * and picks one, stamping the payload's version and expiry onto it. Remote fetching goes to a
 * Volley-based request sender, and toJson serializes a config through Moshi.
 */
package com.orange.authentication.lowLevelApi.impl

import android.content.Context
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform
import com.orange.authentication.lowLevelApi.api.LowLevelBackendConfig
import com.orange.authentication.lowLevelApi.api.LowLevelBackendConfigHandler
import com.orange.authentication.lowLevelApi.impl.remoteconfig.NamedDataRemoteConfigs
import app.auth.network.RemoteConfigJwt
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
internal class LowLevelBackendConfigImpl(

    override val checkConfigurationTimeInterval: Long,
    override val createPasswordWebJourney: String,
    override val domain: String,
    override val lostPasswordWebJourney: String,
    override val maximumPhoneTimeOffset: Long,
    override val mcAuthenticationPath: String,
    override val mcAvailabilityPath: String,
    override val mcConfirmMethod: String,
    override val mcConfirmMobileConnect: String,
    override val mcConfirmMobileConnectVerify: String,
    override val mcConfirmPassword: String,
    override val mcPollingPath: String,
    override val mcServer: String,
    override val mobileConnectWebJourney: String,
    override val signupWebJourney: String,
    override val wtapiPath: String,
    override val wtapiServer: String,
    override val avatarApiServer: String,
    override val avatarPath: String,
    override val dcamEauthPath: String,
    override val dcamChgidPath: String,

    // all transient fields are not stored
    @Transient
    override var inheritedConfigVersion: Long = 1L,
    @Transient
    override val inheritedConfigName: String = "androidSdkConf",

    @Transient
    override var validUntil: Long = 999999999L
) : LowLevelBackendConfig {

    /**
     * Every instance returns the same companion object as its handler.
     */
    override val configHandler: LowLevelBackendConfigHandler
        get() = Companion

    companion object : LowLevelBackendConfigHandler {

        // Picks the platform's config from the SSO config payload; dev platforms use their built-in config
        fun resolveConfig(platform: LowLevelAuthenticationPlatform, ssoconfig: SsoConfig?): LowLevelBackendConfig? {
            var config: LowLevelBackendConfig? = null
            // configs is null when there is no payload, the payload has no JSON, or parsing yields
            // nothing; then the method returns null for every platform, dev ones included.
            val configs: NamedDataRemoteConfigs? = ssoconfig?.let { it.json?.let { json -> RemoteConfigJwt.parseRemoteConfigs(json) } }
            if (ssoconfig != null && configs != null) {
                val version = ssoconfig.version
                val validUntil = ssoconfig.validUntil
                // Each production branch returns null at once when its named entry is absent.
                // Otherwise it keeps the config with the payload version set and falls through to
                // set validUntil.
                when (platform) {
                    LowLevelAuthenticationPlatform.PROD_FR -> {
                        config = configs.productionFR
                        config?.inheritedConfigVersion = version
                        if (config == null) return config
                    }
                    LowLevelAuthenticationPlatform.PROD_FREE_NATIONAL_FR -> {
                        config = configs.productionFreeFR
                        config?.inheritedConfigVersion = version
                        if (config == null) return config
                    }
                    LowLevelAuthenticationPlatform.PROD_FREE_ROAMING -> {
                        config = configs.productionRoamingFreeFR
                        config?.inheritedConfigVersion = version
                        if (config == null) return config
                    }
                    else -> return LowLevelAuthenticationPlatform.getConfigFromDevPlatform(platform)
                }
                // This is reached only from a production branch with a non-null config, and it
                // mutates the object taken from configs.
                config?.validUntil = validUntil
            }
            return config
        }

        /**
         * ctx is not used; the result is always the built-in default payload.
         */
        fun loadSsoConfig(ctx: Context): SsoConfig = SsoConfig.defaultConfig()

        fun toJson(config: LowLevelBackendConfigImpl): String {
            @Suppress("INACCESSIBLE_TYPE")
            val adapter = Moshi.Builder().build().adapter<LowLevelBackendConfigImpl>(LowLevelBackendConfigImpl::class.java)
            return adapter.toJson(config)
        }

        override fun getDefaultLocalConfig(platform: LowLevelAuthenticationPlatform) : LowLevelBackendConfig? {
            // Uses the built-in payload, so production results depend on the entries it contains.
            return resolveConfig(platform, SsoConfig.defaultConfig())
        }

        override fun getLastSharedConfig(platform: LowLevelAuthenticationPlatform,
                                         ctx: Context,
                                         configName: String?): LowLevelBackendConfig? {
            // A null configName is passed through to SsoConfig.load unchanged.
            return resolveConfig(platform, SsoConfig.load(ctx, configName))
        }

        override fun removeLastSharedConfig(ctx: Context, configName: String?) {
            // Does nothing when no config is stored; otherwise it deletes by the stored version
            // rendered as a string.
            SsoConfig.load(ctx, configName)?.let { SsoConfig.delete(ctx, configName, it.version.toString()) }
        }

        override fun retrieveAndStoreRemoteConfig(ctx: Context, conf: LowLevelAuthenticationConfiguration,
                                                  configName: String?, configVersion: String?,
                                                  listener: LowLevelBackendConfigHandler.LowLevelBackendConfigListener?) {
            val volley = LowLevelAuthenticationUsingVolley(ctx, conf)
            // A null configName falls back to "androidSdkConf", the same name as the
            // inheritedConfigName default. The version and listener are forwarded as given.
            return volley.sendRemoteConfigRequest(configName ?: "androidSdkConf", configVersion, listener)
        }
    }
}
