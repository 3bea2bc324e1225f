/*
 * Carries a user's consent and legitimate-interest choices as enabled and disabled id sets for
 * purposes and vendors, built from a sync response by fromConsents.
 */
package app.consent2

import io.didomi.sdk.user.sync.model.ResponseConsents

/**
 * Consent parameters of a user status (enabled/disabled purposes/vendors), with an optional
 * event to send.
 */
data class UserStatusParameters(
    val enabledConsentPurposeIds: Set<String>? = emptySet(),
    val disabledConsentPurposeIds: Set<String>? = emptySet(),
    val enabledLIPurposeIds: Set<String>? = emptySet(),
    val disabledLIPurposeIds: Set<String>? = emptySet(),
    val enabledConsentVendorIds: Set<String>? = emptySet(),
    val disabledConsentVendorIds: Set<String>? = emptySet(),
    val enabledLIVendorIds: Set<String>? = emptySet(),
    val disabledLIVendorIds: Set<String>? = emptySet(),
    val sendAPIEvent: Boolean = false,
    val eventAction: String? = null
) {
    companion object {
        fun fromConsents(consents: ResponseConsents?): UserStatusParameters {
            // A null response gives every set empty, sendAPIEvent false and no eventAction;
            // otherwise each getter's null becomes an empty set and both event fields keep their
            // defaults.
            return consents?.let {
                // Arguments are positional, so their order must follow the constructor: consent
                // purposes, LI purposes, consent vendors, LI vendors, each enabled before
                // disabled.
                UserStatusParameters(
                    it.getEnabledPurposes().orEmpty(),
                    it.getDisabledPurposes().orEmpty(),
                    it.getEnabledLiPurposes().orEmpty(),
                    it.getDisabledLiPurposes().orEmpty(),
                    it.getEnabledVendors().orEmpty(),
                    it.getDisabledVendors().orEmpty(),
                    it.getEnabledLiVendors().orEmpty(),
                    it.getDisabledLiVendors().orEmpty()
                )
            } ?: UserStatusParameters()
        }
    }
}
