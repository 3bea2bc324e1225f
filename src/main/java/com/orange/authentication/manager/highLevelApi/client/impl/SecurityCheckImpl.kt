/*
 * Runs the low-level root check on each call to check, keeps the result in a public field and
 * passes that same result straight to the listener before returning.
 */
package com.orange.authentication.manager.highLevelApi.client.impl

import com.orange.authentication.lowLevelApi.api.LowLevelUtils
import com.orange.authentication.lowLevelApi.securitylib.api.RootCheckData
import com.orange.authentication.manager.highLevelApi.client.api.SecurityCheck
import com.orange.authentication.manager.highLevelApi.client.api.SecurityCheckListener

class SecurityCheckImpl : SecurityCheck {

    /**
     * Unset until check has run once, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _rootCheckResult: RootCheckData

    override fun check(listener: SecurityCheckListener) {
        _rootCheckResult = LowLevelUtils.checkRoot()
        listener.onSecurityChekDone(_rootCheckResult)
    }
}
