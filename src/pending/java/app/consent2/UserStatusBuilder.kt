package app.consent2

import io.didomi.sdk.ConsentStatus
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.models.UserStatus
import io.didomi.sdk.s0_2

/**
 * Derives the user status id sets from the current consent token and the vendor repository.
 */
class UserStatusBuilder(
    private val consentRepository: s0_2,
    private val userRepository: UserRepository,
    private val vendorRepository: VendorRepository
) {

    /**
     * Reads the token fresh on each call, so each use below sees the repository's current token.
     */
    fun getConsentToken(): ConsentToken {
        return consentRepository.s()
    }

    fun combineIds(
        consentIds: UserStatus.Ids,
        legIntIds: UserStatus.Ids,
        deviceStorageVendorIds: Set<String>
    ): UserStatus.Ids {
        // Left to right: union both enabled sets, remove both disabled sets, then add the extra
        // ids back. With enabled {a,b}, {c} and disabled {b}, {}, plus extra {d}, the result is
        // {a,c,d}.
        val enabled = consentIds.enabled + legIntIds.enabled - consentIds.disabled - legIntIds.disabled + deviceStorageVendorIds
        // Disabled covers every known consent or leg-int vendor not enabled, so the two sets never
        // overlap.
        val disabled = (vendorRepository.getConsentVendorIds() + vendorRepository.getLegIntVendorIds()) - enabled
        return UserStatus.Ids(enabled = enabled, disabled = disabled)
    }

    fun buildVendorIds(deviceStorageVendorIds: Set<String>): UserStatus.Ids {
        // Only vendors whose status is ENABLE are kept, then the device-storage ids are added
        // unconditionally.
        val enabled = getConsentToken().enabledVendors.keys.toSet().filter {
            consentRepository.v(it) == ConsentStatus.ENABLE
        }.toSet() + deviceStorageVendorIds

        // Disabled is the consent vendor ids minus enabled, so no id lands in both sets.
        val disabled = vendorRepository.getConsentVendorIds() - enabled
        return UserStatus.Ids(enabled = enabled, disabled = disabled)
    }

    fun buildLegitimateVendorIds(deviceStorageVendorIds: Set<String>): UserStatus.Ids {
        // Same as buildVendorIds, but over legitimate-interest vendors and their leg-int id list.
        val enabled = getConsentToken().enabledLegitimateVendors.keys.filter {
            consentRepository.D(it) == ConsentStatus.ENABLE
        }.toSet() + deviceStorageVendorIds

        val disabled = vendorRepository.getLegIntVendorIds() - enabled
        return UserStatus.Ids(
            enabled = enabled,
            disabled = disabled
        )
    }

    fun buildPurposeIds(): UserStatus.Ids {
        // Enabled merges H(), consent-enabled purposes and leg-int-enabled purposes; disabled
        // holds required purposes found in none of them.
        val enabled = consentRepository.H().toSet() +
                getConsentToken().enabledPurposes.keys.toSet() +
                getConsentToken().enabledLegitimatePurposes.keys.toSet()


        val disabled = vendorRepository.getRequiredPurposeIds() - enabled
        return UserStatus.Ids(enabled = enabled, disabled = disabled)
    }

    fun buildUserStatus(): UserStatus {
        val deviceStorageVendorIds = vendorRepository.getDeviceStorageVendorIds()
        val disclosuresVendorIds = vendorRepository.getDisclosuresVendorIds()

        val vendors = buildVendorIds(deviceStorageVendorIds)
        val legitimateVendors = buildLegitimateVendorIds(deviceStorageVendorIds)

        // These four sets copy the token directly with no filtering, unlike the built sets above.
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

        return UserStatus(
            UserStatus.Purposes(
                buildPurposeIds(),
                purposes,
                requiredPurposes,
                consentRepository.H()
            ),
            UserStatus.Vendors(
                combineIds(vendors, legitimateVendors, disclosuresVendorIds),
                vendors,
                legitimateVendors,
                vendorsConsent,
                vendorsLegInt
            ),
            userRepository.getUserId(),
            TimeFormatter.formatIsoOrNull(getConsentToken().created).orEmpty(),
            TimeFormatter.formatIsoOrNull(getConsentToken().updated).orEmpty(),
            consentRepository.d().orEmpty(),
            consentRepository.C().orEmpty()
        )
    }
}
