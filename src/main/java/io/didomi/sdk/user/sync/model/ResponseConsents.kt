/*
 * Consent SDK io.didomi.sdk (not served here; belongs with the stand-in in stubs/java): the
 * consents of a user as the sync answer gives them, one ConsentStatus per category.
 */
package io.didomi.sdk.user.sync.model

import io.didomi.sdk.models.ConsentStatus

data class ResponseConsents(
    val consentPurposes: ConsentStatus? = null,
    val liPurposes: ConsentStatus? = null,
    val consentVendors: ConsentStatus? = null,
    val liVendors: ConsentStatus? = null
)
