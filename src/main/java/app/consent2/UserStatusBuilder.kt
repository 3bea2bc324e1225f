/*
 * Assembles a UserStatus from the current consent token, the user id, and the vendor and purpose
 * id sets held by the VendorRepository. buildUserStatus is the entry point: it derives filtered
 * vendor and purpose id sets through the build methods and merges the two vendor sets with
 * combineIds. It then copies the token's raw enabled and disabled sets alongside them. Each
 * computed disabled set is a known id set minus the matching enabled set, so no id lands in both.
 */
package app.consent2

import io.didomi.sdk.ConsentStatus
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.models.UserStatus
import io.didomi.sdk.ConsentRepository

class UserStatusBuilder(
    private val consentRepository: ConsentRepository,
    private val userRepository: UserRepository,
    private val vendorRepository: VendorRepository
) {

    /**
     * Reads the token from the repository on every call; the builder keeps no token of its own.
     */
    fun getConsentToken(): ConsentToken {
        return consentRepository.getConsentToken()
    }

    fun combineIds(
        consentIds: UserStatus.Ids,
        legIntIds: UserStatus.Ids,
        deviceStorageVendorIds: Set<String>
    ): UserStatus.Ids {
        // Kotlin evaluates + and - left to right, so the third set is added after the removals and
        // survives them. For example, consent {a}, legitimate interest {b}, consent-disabled {b}
        // and third set {c} give {a, c}.
        val enabled = consentIds.enabled + legIntIds.enabled - consentIds.disabled - legIntIds.disabled + deviceStorageVendorIds
        val disabled = (vendorRepository.vendorIdsWithPurposes + vendorRepository.vendorIdsWithLegIntPurposes) - enabled
        return UserStatus.Ids(enabled = enabled, disabled = disabled)
    }

    fun buildVendorIds(deviceStorageVendorIds: Set<String>): UserStatus.Ids {
        // A vendor counts as enabled only if it is a key of the token's enabled map and the
        // repository reports ENABLE for it; every id in deviceStorageVendorIds is added
        // regardless.
        val enabled = getConsentToken().enabledVendors.keys.toSet().filter {
            consentRepository.getVendorStatus(it) == ConsentStatus.ENABLE
        }.toSet() + deviceStorageVendorIds

        val disabled = vendorRepository.vendorIdsWithPurposes - enabled
        return UserStatus.Ids(enabled = enabled, disabled = disabled)
    }

    fun buildLegitimateVendorIds(deviceStorageVendorIds: Set<String>): UserStatus.Ids {
        val enabled = getConsentToken().enabledLegitimateVendors.keys.filter {
            consentRepository.getVendorLegitimateInterestStatus(it) == ConsentStatus.ENABLE
        }.toSet() + deviceStorageVendorIds

        val disabled = vendorRepository.vendorIdsWithLegIntPurposes - enabled
        return UserStatus.Ids(
            enabled = enabled,
            disabled = disabled
        )
    }

    fun buildPurposeIds(): UserStatus.Ids {
        // Essential purposes are always enabled. With essential {p1}, token-enabled {p2} and
        // consent purposes {p1, p2, p3}, the disabled set is {p3}.
        val enabled = consentRepository.getEssentialPurposeIds().toSet() +
                getConsentToken().enabledPurposes.keys.toSet() +
                getConsentToken().enabledLegitimatePurposes.keys.toSet()


        val disabled = vendorRepository.consentPurposeIds - enabled
        return UserStatus.Ids(enabled = enabled, disabled = disabled)
    }

    fun buildUserStatus(): UserStatus {
        // The consent vendor ids are passed as deviceStorageVendorIds to both vendor builders,
        // while the legitimate-interest vendor ids go to combineIds as its third set.
        val deviceStorageVendorIds = vendorRepository.consentVendorIds
        val disclosuresVendorIds = vendorRepository.legIntVendorIds

        val vendors = buildVendorIds(deviceStorageVendorIds)
        val legitimateVendors = buildLegitimateVendorIds(deviceStorageVendorIds)

        // Unlike the build methods, these four sets are copied from the token unfiltered.
        val purposes = UserStatus.Ids(
            disabled = getConsentToken().disabledPurposes.keys.toSet(),
            enabled = getConsentToken().enabledPurposes.keys.toSet()
        )

        val requiredPurposes = UserStatus.Ids(
            disabled = getConsentToken().disabledLegitimatePurposes.keys.toSet(),
            enabled = getConsentToken().enabledLegitimatePurposes.keys.toSet()
        )

        val vendorsConsent = UserStatus.Ids(
            disabled = getConsentToken().disabledVendors.keys.toSet(),
            enabled = getConsentToken().enabledVendors.keys.toSet()
        )

        val vendorsLegInt = UserStatus.Ids(
            disabled = getConsentToken().disabledLegitimateVendors.keys.toSet(),
            enabled = getConsentToken().enabledLegitimateVendors.keys.toSet()
        )

        // Arguments are positional. A null created or updated date, TC string or additional
        // consent becomes an empty string.
        return UserStatus(
            UserStatus.Purposes(
                buildPurposeIds(),
                purposes,
                requiredPurposes,
                consentRepository.getEssentialPurposeIds()
            ),
            UserStatus.Vendors(
                combineIds(vendors, legitimateVendors, disclosuresVendorIds),
                vendors,
                legitimateVendors,
                vendorsConsent,
                vendorsLegInt
            ),
            userRepository.userId,
            TimeFormatter.formatNullableDate(getConsentToken().created).orEmpty(),
            TimeFormatter.formatNullableDate(getConsentToken().updated).orEmpty(),
            consentRepository.getTcString().orEmpty(),
            consentRepository.getAdditionalConsent().orEmpty()
        )
    }
}
