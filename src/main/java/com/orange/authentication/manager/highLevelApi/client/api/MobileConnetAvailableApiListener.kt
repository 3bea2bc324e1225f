package com.orange.authentication.manager.highLevelApi.client.api

import com.orange.authentication.manager.ui.fragment.MobileConnectFragment

/**
 * Reports mobile connect availability with typed errors, unlike the text error used in
 * ClientAuthenticationApiMobileConnectListener.
 */
interface MobileConnetAvailableApiListener {
    /**
     * is usefull to know if the mobile connect service is available yet
     * */
    fun available(displayName: String)

    fun started()

    /**
     * is usefull to know mobile connect error
     * */
    fun unavailable(err: ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData)

    /**
     * is usefull to know authentication  mobile connect error
     * */
    fun authentError(visibilityData: MobileConnectFragment.VisibilityData)
}
