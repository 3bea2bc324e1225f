package com.orange.authentication.lowLevelApi.api

import android.content.Context

/**
 * [LowLevelBackendConfigHandler] interface
 */
interface LowLevelBackendConfigHandler {
    /**
     * Retrieves a remote configuration and stores it
     * @param ctx
     * @param conf
     */
    fun retrieveAndStoreRemoteConfig(ctx: Context, conf: LowLevelAuthenticationConfiguration, configName: String?, configVersion: String?, listener: LowLevelBackendConfigListener?)

    /**
     * Returns the last shared configuration
     * @return
     */
    fun getLastSharedConfig(platform : LowLevelAuthenticationPlatform, ctx: Context, configName: String?): LowLevelBackendConfig?

    /**
     * Returns the default local configuration for the given platform
     * @param platform
     * @return
     */
    fun getDefaultLocalConfig(platform: LowLevelAuthenticationPlatform): LowLevelBackendConfig?

    /**
     * Removes the last shared configuration
     * @param ctx
     */
    fun removeLastSharedConfig(ctx: Context, configName: String?)

    /**
     * Listener for configuration handler events
     */
    interface LowLevelBackendConfigListener {
        /**
         * Called when a remote config has been retrieved and stored
         */
        fun onRemoteConfigRetrievedAndStored()

        /**
         * Called when the remote config could not be retrieved
         * @param errorCode
         * @param message
         */
        fun onRemoteConfigNotRetrieved(errorCode: Int, message: String)
        // Called with the configuration data, name and version that could not be stored.
        fun onRemoteConfigNotStored(data: String, name: String, version: String)

        /**
         * Called when the remote config key has changed
         */
        fun onRemoteConfigKeyChange()
    }
}
