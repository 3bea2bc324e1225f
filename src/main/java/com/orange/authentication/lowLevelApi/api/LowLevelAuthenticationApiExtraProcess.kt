package com.orange.authentication.lowLevelApi.api

/**
 * [LowLevelAuthenticationApiExtraProcess] interface
 * Hook to be called after important events (ex: stored id removed)
 */
interface LowLevelAuthenticationApiExtraProcess {

    /**
     * Hook called after a stored identity has been removed
     * @param removedIdentity
     */
    fun runExtraProcessOnAccountRemovedFromStoredIdentities(removedIdentity: LowLevelAuthenticationIdentity?)
}
