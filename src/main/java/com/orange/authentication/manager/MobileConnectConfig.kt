/*
 * Holds the Mobile Connect URL handed in at construction, exposed as a mutable property.
 */
package com.orange.authentication.manager

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiMobileConnectConfiguration

internal class MobileConnectConfig:ClientAuthenticationApiMobileConnectConfiguration {
    override var url:String
    constructor(url:String) {this.url = url}
}
