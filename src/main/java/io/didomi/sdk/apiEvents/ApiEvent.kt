/*
 * Consent SDK io.didomi.sdk (not served here; belongs with the stand-in in stubs/java): an event
 * that the consent screens report to the SDK's servers: who sends it (the user, with the state of
 * the choice), from where (the source), and the share of users (rate, 0..1) that send it.
 */
package io.didomi.sdk.apiEvents

import io.didomi.sdk.models.ConsentStatus

enum class ApiEventType {
    PAGE_VIEW,
    CONSENT_ASKED,
    CONSENT_GIVEN,
    UI_ACTION_SHOWN_PURPOSES,
    UI_ACTION_SHOWN_VENDORS,
    UI_ACTION_PURPOSE_CHANGED,
    UI_ACTION_VENDOR_CHANGED
}

/** The parameters that some events carry besides the user and the source. */
interface ApiEventParameters

abstract class ApiEvent {
    abstract val user: User
    abstract val source: Source
    /** The share of users that send this event; 1.0 is every user. */
    open val rate: Double get() = 1.0
}

/** The state of the user's choice when the event is made. */
data class Token(
    val organizationUserId: String?,
    val organizationUserIdSalt: String?,
    val consentCreated: String?,
    val consentUpdated: String?,
    val consentPurposes: ConsentStatus,
    val legitimateInterestPurposes: ConsentStatus,
    val consentVendors: ConsentStatus,
    val legitimateInterestVendors: ConsentStatus
)

/** The user of the device, and the organization's user when the app gave one. */
data class User(
    val id: String,
    val idType: String,
    val country: String?,
    val agent: String,
    val token: Token,
    val organizationUserId: String?,
    val organizationUserIdAlgorithm: String?,
    val organizationUserIdSecretId: String?,
    val organizationUserIdSalt: String?,
    val organizationUserIdDigest: String?,
    val organizationUserIdExpiration: Long?,
    val organizationUserIdIv: String?,
    val tcfcs: String?,
    val tcfv: Int?,
    val additionalConsent: String?
)

/** Where the event comes from: the kind of app, the API key, the app's domain, the SDK's version. */
data class Source(
    val type: String,
    val key: String,
    val domain: String,
    val version: String,
    val vendorListVersion: Int?
)
