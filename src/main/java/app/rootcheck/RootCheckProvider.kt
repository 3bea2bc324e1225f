/*
 * Supplies RootCheckData to callers through a single method that returns a non-null result.
 */
package app.rootcheck

import com.orange.authentication.lowLevelApi.securitylib.api.RootCheckData

interface RootCheckProvider {
    fun getRootCheckData(): RootCheckData
}
