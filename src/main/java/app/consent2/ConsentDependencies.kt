/*
 * Bundles the initialize parameters with the user agent and organization user holders in one open
 * class.
 */
package app.consent2

import io.didomi.sdk.DidomiInitializeParameters

open class ConsentDependencies(
    open val parameters: DidomiInitializeParameters,
    open val userAgentRepository: UserAgent,
    open val organizationUserRepository: NullableHolder
) {
}
