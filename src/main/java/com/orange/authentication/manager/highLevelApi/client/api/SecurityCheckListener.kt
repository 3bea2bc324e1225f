/*
 * Callback interface that hands a RootCheckData to its implementer through onSecurityChekDone.
 */
package com.orange.authentication.manager.highLevelApi.client.api

import com.orange.authentication.lowLevelApi.securitylib.api.RootCheckData

interface SecurityCheckListener {
    fun onSecurityChekDone(rootCheck: RootCheckData)
}
