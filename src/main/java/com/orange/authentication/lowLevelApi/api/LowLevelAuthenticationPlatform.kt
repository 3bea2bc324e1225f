package com.orange.authentication.lowLevelApi.api

/**
 * Production platforms. All URL helpers read the shared companion config, whichever platform is
 * selected.
 */
enum class LowLevelAuthenticationPlatform {
    PROD_FR,
    PROD_FREE_ROAMING,
    PROD_FREE_NATIONAL_FR,
    ;

    companion object {
        /**
         * lateinit: every helper below and LowLevelBackendConfig.currentConfig throw if this is
         * read before it is assigned.
         */
        lateinit var config: LowLevelBackendConfig

        /**
         * Accessor to be able to know if the URL passed in argument is a FORGOTEN URL or not
         *
         * @param url
         * @return
         */
        fun isProdForgottenUrl(url: String): Boolean {
            // This is a substring check. Any URL containing the journey string matches, wherever
            // it appears.
            return if (url.contains(config.createPasswordWebJourney)) {
                true
            } else false
        }

        /**
         * Accessor to know if an URL is a URL refering to prod platform
         *
         * @param url the url to check
         * @return true if the URL is an URL on wt or mc server, false otherwise
         */
        fun isProdWtOrMcUrl(url: String): Boolean {
            // True when the URL contains either server name as a substring. Query strings are not
            // excluded.
            return if (url.contains(config.wtapiServer) || url.contains(config.mcServer)) {
                true
            } else false
        }

        /**
         * Accessor on MC URL
         *
         * @return
         */
        val mcUrl: String
            get() = serverUrl ?: ("https://" + config.mcServer + "/")

        /**
         * Accessor on url WTAPI
         *
         * @return
         */
        fun getUrl(): String {
            return serverUrl ?: ("https://" + config.wtapiServer + "/")
        }

        /**
         * Setting: when set (e.g. "http://127.0.0.1:40123/", a local stand-in), the sign-in
         * servers are reached at this URL instead of https://<server of the config>/.
         */
        var serverUrl: String? = null

        /**
         * getter for dev platform config, always null
         * @param platform the platform to target
         * @return
         */
        fun getConfigFromDevPlatform(platform: LowLevelAuthenticationPlatform): LowLevelBackendConfig? {
            // Always returns null whatever platform is passed.
            return null
        }
    }
}
