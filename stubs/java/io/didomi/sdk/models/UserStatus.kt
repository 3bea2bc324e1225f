/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): the user's choices as the SDK
 * reports them: purposes and vendors enabled or disabled, the dates and the consent strings.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk.models

data class UserStatus(
    val purposes: Purposes,
    val vendors: Vendors,
    val userId: String,
    val created: String,
    val updated: String,
    val consentString: String,
    val additionalConsent: String
) {
    data class Ids(
        val enabled: Set<String> = emptySet(),
        val disabled: Set<String> = emptySet()
    )

    data class Purposes(
        val global: Ids,
        val consent: Ids,
        val legitimateInterest: Ids,
        val essential: Set<String>
    )

    data class Vendors(
        val global: Ids,
        val globalConsent: Ids,
        val globalLegitimateInterest: Ids,
        val consent: Ids,
        val legitimateInterest: Ids
    )
}
