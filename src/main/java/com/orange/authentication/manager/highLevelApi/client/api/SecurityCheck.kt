/*
 * Declares check, which takes the SecurityCheckListener meant to receive a RootCheckData result.
 */
package com.orange.authentication.manager.highLevelApi.client.api

interface SecurityCheck {
    fun check(listener: SecurityCheckListener)
}
