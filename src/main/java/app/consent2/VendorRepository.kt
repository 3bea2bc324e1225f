/*
 * Builds lookup tables of purposes and vendors from the configurationRepository once, in init, and
 * then answers lookups and derived queries over them. Init runs in a fixed order. Purposes come
 * first because the vendor map is built from them. When TCF is enabled, special features are
 * merged into the purposes and restrictions are built. Vendors without purposes or features are
 * then dropped, and the consent purposes are collected from the vendors that remain. Every derived
 * property recomputes from vendors on each access, so changes made by markPurposesEssential show
 * up straight away.
 */
package app.consent2

import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.LanguagesHelper
import io.didomi.sdk.DataProcessing
import io.didomi.sdk.models.Feature
import io.didomi.sdk.models.SpecialPurpose

class VendorRepository(
    val configurationRepository: ConfigurationRepository,
    languagesHelper: LanguagesHelper
) {

    var purposesById: Map<String, Purpose>
    var vendorsById: Map<String, Vendor>
    var vendors: Set<Vendor>
    val vendorDisclosures: List<PurposeRestriction>
    var consentPurposes: Set<Purpose>

    init {
        val configurationBuilder = ConsentDataBuilder
        purposesById = configurationBuilder.buildPurposeMap(
            configurationRepository.sdkConfiguration.purposes.filterNotNull(),
            configurationRepository.appConfiguration.app.customPurposes, languagesHelper
        )
        if (configurationRepository.isTcfEnabled()) {
            // Special features live in the same map as purposes, which is why getPurposeByIabId
            // filters them out and getSpecialFeaturePurpose looks for them.
            purposesById = purposesById.withSpecialFeatures(configurationRepository.sdkConfiguration.specialFeatures.filterNotNull())
        }
        // The same whitelist is passed to both the vendor map builder and the vendor set builder.
        val whitelist = configurationRepository.appConfiguration.app.vendors.toVendorSet()
        vendorsById = configurationBuilder.buildVendorMap(
            purposesById,
            configurationRepository.iabConfiguration.vendors.values,
            configurationRepository.sdkConfiguration.vendors.filterNotNull(), whitelist
        )
        vendors = configurationBuilder.buildVendorSet(
            vendorsById,
            configurationRepository.appConfiguration.app.vendors.iab,
            configurationRepository.appConfiguration.app.vendors.didomi,
            whitelist
        )
        vendorDisclosures = if (configurationRepository.isTcfEnabled()) {
            configurationBuilder.buildRestrictions(
                configurationRepository.appConfiguration.app.vendors.iab.restrictions,
                configurationRepository.iabConfiguration,
                purposesById, vendors
            )
        } else {
            // With TCF disabled there are no restrictions, and special features are also never
            // merged into purposesById.
            emptyList()
        }
        // Restrictions above are built from the unfiltered vendor set
        vendors = vendors.filter { it.hasPurposesOrFeatures() }.toSet()
        // collectPurposes receives the filtered vendor set, so vendors dropped on the line above
        // contribute no purposes.
        consentPurposes = configurationBuilder.collectPurposes(
            configurationRepository,
            purposesById,
            vendors
        )
    }

    fun getPurpose(id: String): Purpose? = purposesById[id]

    fun getPurposeByIabId(iabId: String): Purpose? {
        // This is a linear scan that returns the first non-special-feature purpose with this IAB
        // id, so a special feature with the same id is never returned.
        return purposesById.values
            .filter { !it.isSpecialFeature }
            .firstOrNull { it.iabId == iabId }
    }

    /**
     * Ids with no matching purpose are silently dropped, and an empty input gives an empty set.
     */
    fun getPurposes(purposeIds: Set<String>): Set<Purpose> =
        purposeIds.mapNotNull { getPurpose(it) }.toSet()

    // Special features are stored among the purposes and looked up by IAB id
    fun getSpecialFeaturePurpose(id: String): Purpose? {
        return purposesById.values.firstOrNull {
            it.isSpecialFeature && it.iabId == id
        }
    }

    fun getVendor(id: String): Vendor? {
        return vendorsById.findVendorByIdOrIabId(id)
    }

    fun getVendorFeatures(vendor: Vendor): Set<DataProcessing> {
        // The LinkedHashSet keeps insertion order: features first, then special features, then
        // special purposes. Ids that do not resolve are skipped.
        val features = LinkedHashSet<DataProcessing>()
        features.addAll(vendor.featureIds.mapNotNull { getFeature(it) })
        features.addAll(vendor.specialFeatureIds.mapNotNull { getSpecialFeaturePurpose(it) })
        features.addAll(vendor.specialPurposeIds.mapNotNull { getSpecialPurpose(it) })
        return features
    }

    fun getVendorsByIds(vendorIds: Set<String>): Set<Vendor> =
        vendorIds.mapNotNull { getVendor(it) }.toSet()

    /**
     * Only custom purposes already in purposesById are relabelled. The Purpose objects are changed
     * in place, so every holder of them sees the new name and description.
     */
    fun updateLabels(languagesHelper: LanguagesHelper) {
        for (purposeConfiguration in configurationRepository.appConfiguration.app.customPurposes) {
            val (id, nameMap, descriptionMap) = purposeConfiguration
            val purpose = purposesById[id] ?: continue
            purpose.name = languagesHelper.translate(nameMap)
            purpose.description = languagesHelper.translate(descriptionMap)
        }
    }

    fun getFeature(id: String): Feature? {
        // Features and special purposes come straight from the IAB configuration, not from
        // purposesById.
        return configurationRepository.iabConfiguration.features[id]
    }

    fun getSpecialPurpose(id: String): SpecialPurpose? {
        return configurationRepository.iabConfiguration.specialPurposes[id]
    }

    /**
     * This is recomputed from the current vendors on every access; nothing is cached.
     */
    val featureIds: Set<String>
        get() = vendors.flatMapTo(mutableSetOf()) { it.featureIds }

    val features: Set<Feature>
        get() = featureIds.mapNotNull { getFeature(it) }.toSet()

    val specialPurposeIds: Set<String>
        get() = vendors.flatMapTo(mutableSetOf()) { it.specialPurposeIds }

    val specialPurposes: Set<SpecialPurpose>
        get() = specialPurposeIds.mapNotNull { getSpecialPurpose(it) }.toSet()

    val specialPurposesAndFeatures: Set<DataProcessing>
        get() = specialPurposes.toSet<DataProcessing>() + features

    val vendorIds: Set<String>
        get() = vendors.map { it.id }.toSet()

    val vendorIdsWithPurposes: Set<String>
        get() = vendorsWithPurposes.map { it.id }.toSet()

    val vendorsWithPurposes: Set<Vendor>
        get() = vendors.filter {
            // isNullOrEmpty treats both a null list and an empty list as having no purposes.
            !it.purposeIds.isNullOrEmpty()
        }.toSet()

    val vendorIdsWithLegIntPurposes: Set<String>
        get() = vendorsWithLegIntPurposes.map { it.id }.toSet()

    val vendorsWithLegIntPurposes: Set<Vendor>
        get() = vendors.filter {
            !it.legIntPurposeIds.isNullOrEmpty()
        }.toSet()

    val consentVendorIds: Set<String>
        get() = vendors
            .filter { it.hasOnlyEssentialPurposes() }
            .map { it.id }
            .toSet()

    val legIntVendorIds: Set<String>
        get() = vendors
            .filter { it.hasNoPurposes() }
            .map { it.id }
            .toSet()

    val consentPurposeIds: Set<String>
        get() = consentPurposes.map { it.id }.toSet()

    /**
     * Both of these filter consentPurposes, which was collected during init from the filtered
     * vendor set.
     */
    val consentNotEssentialPurposes: Set<Purpose>
        get() = consentPurposes
            .filter { it.isConsentNotEssential }
            .toSet()

    val legitimateInterestPurposes: Set<Purpose>
        get() = consentPurposes
            .filter { it.isLegitimateInterest }
            .toSet()

    /**
     * Ids that do not resolve to a purpose are dropped.
     */
    fun getEssentialPurposes(vendor: Vendor): Set<Purpose> {
        return vendor.essentialPurposeIds.mapNotNull { getPurpose(it) }.toSet()
    }

    /**
     * Each given purpose is flagged essential and moved, for every vendor, out of its consent and
     * legitimate-interest lists into essentialPurposeIds. For example, purposeIds [p1, p2] with
     * legIntPurposeIds [p2], after marking p2, become [p1] and [], and p2 is added to the
     * essential list once. Only vendors left after the init filter are touched.
     */
    fun markPurposesEssential(essentialPurposes: Set<Purpose>) {
        for (purpose in essentialPurposes) {
            purpose.isEssential = true
            val purposeId = purpose.id
            for (vendor in vendors) {
                val removedConsent = vendor.purposeIds.remove(purposeId)
                val removedLegIn = vendor.legIntPurposeIds.remove(purposeId)
                if (removedConsent || removedLegIn) {
                    vendor.essentialPurposeIds.add(purposeId)
                }
            }
        }
    }

}
