/*
 * Builds API events that share one User block and one Source block. createEvent copies the consent
 * token's enabled and disabled purpose and vendor ids into a Token. It wraps the Token, together
 * with user id, country, user agent and organization-user authentication fields, into a User. It
 * builds a Source from the context helper and the configuration, then picks the event class by
 * type. Only consent-asked and consent-given events carry parameters; every other type gets just
 * the user and source.
 */
package app.consent2

import io.didomi.sdk.m9_2
import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.apiEvents.ApiEvent
import io.didomi.sdk.apiEvents.ApiEventParameters
import io.didomi.sdk.apiEvents.ApiEventType
import io.didomi.sdk.apiEvents.ConsentAskedApiEvent
import io.didomi.sdk.apiEvents.ConsentAskedApiEventParameters
import io.didomi.sdk.apiEvents.ConsentGivenApiEvent
import io.didomi.sdk.apiEvents.ConsentGivenApiEventParameters
import io.didomi.sdk.apiEvents.PageViewApiEvent
import io.didomi.sdk.apiEvents.Source
import io.didomi.sdk.apiEvents.Token
import io.didomi.sdk.apiEvents.UIActionPurposeChangedApiEvent
import io.didomi.sdk.apiEvents.UIActionShownPurposesApiEvent
import io.didomi.sdk.apiEvents.UIActionShownVendorsApiEvent
import io.didomi.sdk.apiEvents.UIActionVendorChangedApiEvent
import io.didomi.sdk.apiEvents.User
import io.didomi.sdk.models.ConsentStatus
import io.didomi.sdk.user.UserAuthWithEncryptionParams
import io.didomi.sdk.user.UserAuthWithHashParams

/**
 * Keeps no state of its own and reads the injected repositories on every createEvent call. Each
 * event therefore reflects their values at the moment it is created.
 */
internal class ApiEventFactory(private val configurationRepository: ConfigurationRepository,
    private val consentRepository: ConsentRepository,
    private val organizationUserRepository: NullableHolder,
    private val userAgentRepository: UserAgent,
    private val userRepository: UserRepository,
    private val contextHelper: ContextHelper,
    private val countryHelper: CountryCodeResolver
) {

    /**
     * eventParameters is read only for CONSENT_ASKED and CONSENT_GIVEN and is ignored for all
     * other types. A null or mismatched value produces an event with null parameters, not an
     * error.
     */
    fun createEvent(eventType: ApiEventType, eventParameters: ApiEventParameters?): ApiEvent {
        // getConsentToken() is called again for each field, so every value comes from whatever
        // token the repository returns at that moment. The created and updated dates pass through
        // formatNullableDate.
        val tokenId = Token(
            organizationUserId = userRepository.userId,
            organizationUserIdSalt = userRepository.idType,
            consentCreated = TimeFormatter.formatNullableDate(consentRepository.getConsentToken().created),
            consentUpdated = TimeFormatter.formatNullableDate(consentRepository.getConsentToken().updated),
            consentPurposes = ConsentStatus(
                consentRepository.getConsentToken().getEnabledPurposeIds(),
                consentRepository.getConsentToken().getDisabledPurposeIds()
            ),
            legitimateInterestPurposes = ConsentStatus(
                consentRepository.getConsentToken().getEnabledLegitimatePurposeIds(),
                consentRepository.getConsentToken().getDisabledLegitimatePurposeIds()
            ),
            consentVendors = ConsentStatus(
                consentRepository.getConsentToken().getEnabledVendorIds(),
                consentRepository.getConsentToken().getDisabledVendorIds()
            ),
            legitimateInterestVendors = ConsentStatus(
                consentRepository.getConsentToken().getEnabledLegitimateVendorIds(),
                consentRepository.getConsentToken().getDisabledLegitimateVendorIds()
            )
        )
        // Authentication details are only filled when the organization user carries the matching kind of parameters
        val userId = User(
            userRepository.userId,
            userRepository.idType,
            countryHelper.countryCode,
            userAgentRepository.userAgent,
            tokenId,
            organizationUserRepository.organizationUser?.id,
            (organizationUserRepository.organizationUser as? m9_2)?.algorithm,
            (organizationUserRepository.organizationUser as? m9_2)?.secretId,
            (organizationUserRepository.organizationUser as? UserAuthWithHashParams)?.salt,
            (organizationUserRepository.organizationUser as? UserAuthWithHashParams)?.digest,
            (organizationUserRepository.organizationUser as? m9_2)?.expiration,
            (organizationUserRepository.organizationUser as? UserAuthWithEncryptionParams)?.initializationVector,
            consentRepository.getTcString(),
            consentRepository.getConsentToken().tcfVersion,
            consentRepository.getAdditionalConsent()
        )
        // Built once and shared by every event type, like the User above.
        val sourceId = Source(
            contextHelper.i(),
            configurationRepository.sdkId,
            contextHelper.g(),
            contextHelper.k(),
            configurationRepository.vendorListVersion
        )
        // This when is an expression with no else branch, so it must cover every ApiEventType.
        // Adding an enum value breaks compilation until a branch is added here.
        return when (eventType) {
            ApiEventType.PAGE_VIEW -> {
                PageViewApiEvent(
                    user = userId,
                    source = sourceId
                )
            }
            ApiEventType.CONSENT_ASKED -> {
                // Safe type check: passing ConsentGivenApiEventParameters with CONSENT_ASKED
                // yields parameters = null, and the event is still created.
                val parameters = if (eventParameters is ConsentAskedApiEventParameters) {
                    eventParameters
                } else {
                    null
                }
                ConsentAskedApiEvent(
                    user = userId,
                    source = sourceId,
                    parameters = parameters
                )
            }
            ApiEventType.CONSENT_GIVEN -> {
                // The same check applies here: any parameters type other than
                // ConsentGivenApiEventParameters becomes null.
                val parameters: ConsentGivenApiEventParameters? = if (eventParameters is ConsentGivenApiEventParameters) {
                    eventParameters
                } else {
                    null
                }
                ConsentGivenApiEvent(
                    user = userId,
                    source = sourceId,
                    parameters = parameters
                )
            }
            // This branch and the three UI action branches after it take no parameters, only the
            // shared user and source.
            ApiEventType.UI_ACTION_SHOWN_PURPOSES -> {
                UIActionShownPurposesApiEvent(
                    user = userId,
                    source = sourceId
                )
            }
            ApiEventType.UI_ACTION_SHOWN_VENDORS -> {
                UIActionShownVendorsApiEvent(
                    user = userId,
                    source = sourceId
                )
            }
            ApiEventType.UI_ACTION_PURPOSE_CHANGED -> {
                UIActionPurposeChangedApiEvent(
                    user = userId,
                    source = sourceId
                )
            }
            ApiEventType.UI_ACTION_VENDOR_CHANGED -> {
                UIActionVendorChangedApiEvent(
                    user = userId,
                    source = sourceId
                )
            }
        }
    }
}
