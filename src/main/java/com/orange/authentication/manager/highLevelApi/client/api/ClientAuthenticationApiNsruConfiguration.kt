package com.orange.authentication.manager.highLevelApi.client.api

/**
 * nsru configuration
 * */
interface ClientAuthenticationApiNsruConfiguration {

    /**
     * NSRU activation
     * */
    var isEnabled: Boolean

    /**
     * Nsru url
     * */
    var url: String
}
