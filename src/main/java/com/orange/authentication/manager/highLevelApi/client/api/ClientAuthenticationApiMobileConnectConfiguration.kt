package com.orange.authentication.manager.highLevelApi.client.api

/**
 * Supplies the URL used for the mobile connect flow.
 */
interface ClientAuthenticationApiMobileConnectConfiguration {

    /**
     * Url for authentication using mobile connect
     * */
    var url: String
}
