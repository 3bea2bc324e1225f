/*
 * Builds consent models from configuration: a purpose map of standard and valid custom purposes, a
 * vendor map merged from IAB, Didomi and custom vendors, a required-vendor set chosen by the IAB
 * include/exclude rules, and the purposes those vendors use. collectPurposes sets flags on the
 * Purpose objects of the map it is given, so every holder of that map sees the change.
 */
package app.consent2

import io.didomi.sdk.CustomPurpose
import io.didomi.sdk.LanguagesHelper
import io.didomi.sdk.Log
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.config.app.AppConfiguration
import java.util.regex.Pattern

object ConsentDataBuilder {
    /**
     * Runs applyRestrictionsToVendors on the new VendorRestrictions before reading its
     * restrictions, and returns only those restrictions.
     */
    fun buildRestrictions(
        configRestrictions: MutableList<AppConfiguration.App.Vendors.Iab.Restriction>,
        iabConfiguration: IabConfiguration,
        availablePurposes: Map<String, Purpose>,
        requiredVendors: Set<Vendor>
    ) = VendorRestrictions(configRestrictions, iabConfiguration, availablePurposes, requiredVendors).let {
        it.applyRestrictionsToVendors()
        it.restrictions
    }

    fun buildPurposeMap(
        purposes: Collection<Purpose>,
        customPurposes: Collection<CustomPurpose>,
        languagesHelper: LanguagesHelper
    ): MutableMap<String, Purpose> =
        purposes.map { it.id to it }.toMap().toMutableMap().also {
            // Compiled once per call; a match needs at least one character, so an empty ID fails,
            // and 'ads_1' passes while 'ads 1' fails on the space.
            val customPurposeIdRegex = Pattern.compile("^[A-Za-z0-9-_]+$")

            for (customPurpose in customPurposes) {
                if (customPurposeIdRegex.matcher(customPurpose.id).matches()) {
                    // Written after the standard purposes, so a custom purpose with the same ID
                    // replaces the standard one.
                    it[customPurpose.id] = Purpose(
                        customPurpose.id,
                        null,
                        languagesHelper.translate(customPurpose.name),
                        languagesHelper.translate(customPurpose.description),
                        "",
                        true
                    )
                } else {
                    // An invalid ID is only logged, and that purpose stays out of the map.
                    Log.e("The custom purpose ID ${customPurpose.id} is invalid. It must be a lowercase string with only alphabetical characters, numbers, - or _ ([a-z0-9-_)])")
                }
            }
        }

    /**
     * On equal IDs later sources win: IAB vendors go in first, mergeVendors combines them with the
     * Didomi vendors, and custom vendors are written last; the result of filterAvailablePurposes
     * is not used.
     */
    fun buildVendorMap(
        availablePurposes: Map<String, Purpose>,
        iabVendors: Collection<Vendor>,
        didomiVendors: Collection<Vendor>,
        customVendors: Collection<Vendor>
    ): Map<String, Vendor> = iabVendors.fold(mutableMapOf<String, Vendor>()) { acc, it ->
        it.filterAvailablePurposes(availablePurposes)
        acc[it.id] = it
        acc
    }.mergeVendors(availablePurposes, didomiVendors)
        .toMutableMap().also { vendorMap ->
            customVendors.fold(vendorMap) { acc, it ->
                it.filterAvailablePurposes(availablePurposes)
                acc[it.id] = it
                acc
            }
        }

    fun buildVendorSet(
        availableVendors: Map<String, Vendor>,
        iabVendors: AppConfiguration.App.Vendors.Iab,
        didomiVendorsID: Set<String>,
        customVendors: Set<Vendor>
    ): Set<Vendor> =
        mutableSetOf<Vendor>().apply {
            // With all set, every IAB vendor in the map is kept unless exclude names its id or its
            // iabId, so exclude ['7'] drops a vendor whose iabId is '7'.
            if (iabVendors.all) {
                this.addAll(availableVendors.values.filter { it.isIABVendor }.filterNot { vendor ->
                    iabVendors.exclude.any { it == vendor.id || it == vendor.iabId }
                })
            } else {
                // Otherwise only included IDs that resolve are kept, and exclusion compares
                // vendor.id alone.
                this.addAll(iabVendors.include.mapNotNull { id ->
                    availableVendors.findVendorByIdOrIabId(id)
                }.filterNot { vendor ->
                    iabVendors.exclude.any { it == vendor.id }
                })
            }

            // Didomi IDs are looked up by map key only; unknown IDs are skipped.
            addAll(didomiVendorsID.mapNotNull {
                availableVendors[it]
            })

            // Custom vendors are added as given, with no lookup in availableVendors.
            addAll(customVendors)
        }.toSet()

    fun collectPurposes(
        configurationRepository: ConfigurationRepository,
        availablePurposes: Map<String, Purpose>,
        requiredVendors: Set<Vendor>
    ): Set<Purpose> {
        var usedPurposes = mutableSetOf<Purpose>()
        for (vendor in requiredVendors) {
            // IDs missing from availablePurposes are ignored; purposeIds ['a','z'] and
            // legIntPurposeIds ['a'] with only 'a' available mark 'a' for consent and legitimate
            // interest, and the set holds it once.
            val purposeConsentIdRegistered = vendor.purposeIds.filter { availablePurposes.containsKey(it) }
            val purposeConsent = purposeConsentIdRegistered.mapNotNull { purposeId ->
                availablePurposes[purposeId]?.also { purpose -> purpose.consent = true }
            }
            usedPurposes.addAll(purposeConsent)

            val purposeLegitimateInterestIdsRegistered = vendor.legIntPurposeIds.filter { availablePurposes.containsKey(it) }
            val purposeLegitimateInterest = purposeLegitimateInterestIdsRegistered.mapNotNull { purposeId ->
                availablePurposes[purposeId]?.also { purpose -> purpose.legitimateInterest = true }
            }
            usedPurposes.addAll(purposeLegitimateInterest)

            val purposeEssentialIdsRegistered = vendor.essentialPurposeIds.filter { availablePurposes.containsKey(it) }
            val purposeEssential = purposeEssentialIdsRegistered.mapNotNull { purposeId ->
                availablePurposes[purposeId]?.also { purpose -> purpose.essential = true }
            }
            usedPurposes.addAll(purposeEssential)

            if (configurationRepository.isTcfEnabled()) {
                // Runs for each vendor when TCF is enabled, on a fresh map copy holding the same
                // Purpose objects, and its result replaces the whole set.
                usedPurposes = usedPurposes.applySpecialFeatureConsent(availablePurposes.toMutableMap(), vendor).toMutableSet()
            }
        }
        return usedPurposes
    }
}
