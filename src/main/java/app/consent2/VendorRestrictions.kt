/*
 * Turns publisher restrictions from the app configuration into PurposeRestriction objects, then
 * applies them to the required vendors. The constructor builds the restrictions eagerly. Each
 * entry is checked against the available purposes and its restriction type, mapped to a TCF
 * RestrictionType, and given two vendor sets: vendorIds, which selects the vendors to modify, and
 * tcStringVendorIds, which holds IAB ids within 1..maxVendorId. Entries that fail a check are
 * logged and dropped. applyRestrictionsToVendors then mutates the matching Vendor objects in
 * place, moving or removing purpose ids across the consent, legitimate-interest and
 * special-feature lists.
 */
package app.consent2

import com.iabtcf.v2.RestrictionType
import io.didomi.sdk.Log
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.config.app.AppConfiguration.App.Vendors.Iab.Restriction

class VendorRestrictions(
    publisherRestrictions: List<Restriction>?,
    private val iabConfiguration: IabConfiguration,
    private val availablePurposes: Map<String, Purpose>,
    private val requiredVendors: Set<Vendor>
) {

    /**
     * A null publisher list yields an empty list. Entries for which buildRestriction returns null
     * are discarded, so each kept restriction has a non-empty vendorIds set.
     */
    val restrictions: List<PurposeRestriction> = publisherRestrictions?.mapNotNull {
        buildRestriction(
            iabConfiguration.maxVendorId,
            availablePurposes,
            requiredVendors,
            it
        )
    } ?: emptyList()

    /**
     * Apply current restrictions to the list of vendors
     */
    fun applyRestrictionsToVendors() {
        for (restriction in restrictions) {
            // These ids are either IAB ids or, for vendors without one, plain vendor ids, as
            // filled in by applyVendorRestriction.
            val vendorIabIds = restriction.vendorIds ?: continue
            for (iabId in vendorIabIds) {
                // Ids that match no required vendor are skipped. A vendor named by several
                // restrictions is modified once per restriction.
                val vendor = requiredVendors.findVendorById(iabId) ?: continue
                applyRestriction(vendor, restriction)
            }
        }
    }

    companion object {

        /**
         * Parse the IAB id of the purpose, logs any error and return null
         */
        private fun parsePurposeId(purpose: Purpose): Int? {
            // A null iabId marks a purpose that is not a TCF purpose; the restriction is logged
            // and dropped rather than thrown.
            val id = purpose.iabId
            if (id == null) {
                Log.e("Purpose ${purpose.id} specified in publisher restrictions is not a TCF purpose")
                return null
            }
            return try {
                // For example, "3" gives 3, while "3a" throws, is logged and yields null.
                id.toInt()
            } catch (e: NumberFormatException) {
                Log.e("Error: Purpose iabId $id is not an integer")
                null
            }
        }

        /**
         * Return list of all vendor iab ids
         */
        private fun allVendorIds(iabVendorsCount: Int) = (1..iabVendorsCount).toSet()

        /**
         * Return list of all vendor iab ids except the ones in the given list
         */
        private fun excludedVendorIds(iabVendorsCount: Int, listVendorIds: List<Int>) =
            (1..iabVendorsCount).filter { it !in listVendorIds }.toSet()

        /**
         * Extract list of iab vendor ids as strings from given list of vendors.
         * Vendors which do not have an IAB id are represented by their id, the ones excluded through parameter are not returned.
         */
        private fun vendorIabIds(vendors: Set<Vendor>, excludedVendorIds: Set<String>? = null): Set<String> {
            // Prefers iabId and falls back to id. A vendor with neither is dropped, and so is one
            // whose chosen id is in excludedVendorIds. For example, vendors with iabIds 1, 2 and 3
            // and excludedVendorIds {"2"} give {"1", "3"}.
            return vendors.mapNotNull { vendor ->
                val vendorIabId = vendor.iabId ?: vendor.id ?: return@mapNotNull null
                if (excludedVendorIds?.contains(vendorIabId) == true) {
                    return@mapNotNull null
                }
                vendorIabId
            }.toSet()
        }

        /**
         * Create restriction from [publisherRestriction] of type [PurposeRestriction] using [purposes] and [vendors]
         * Return null if the restriction is invalid
         */
        private fun buildRestriction(
            iabVendorsCount: Int,
            purposes: Map<String, Purpose>,
            vendors: Set<Vendor>,
            publisherRestriction: Restriction
        ): PurposeRestriction? {
            // Checks stop at the first failure, in this order: the purpose exists, has an integer
            // IAB id, accepts this restriction type, and has vendor information.
            val purposeId = publisherRestriction.purposeId
            val purpose = purposes[purposeId]
            if (purpose == null) {
                Log.e("Purpose id $purposeId specified in publisher restrictions is not an existing purpose")
                return null
            }
            val purposeIabId = parsePurposeId(purpose) ?: return null

            if (!isRestrictionValid(purpose, publisherRestriction.getRestrictionType())) {
                return null
            }

            val vendorInfo = publisherRestriction.vendors
            if (vendorInfo == null) {
                Log.e("No Vendor information for publisher restriction ${publisherRestriction.id}")
                return null
            }

            // This flag is captured here because ALLOW and DISALLOW both map to NOT_ALLOWED below.
            // Only this flag tells them apart when the vendor sets are filled.
            val isAllowRestriction =
                publisherRestriction.getRestrictionType() == Restriction.Type.ALLOW
            val purposeRestriction = createRestrictionForType(
                purposeId ?: "",
                purposeIabId,
                purpose.isSpecialFeature,
                publisherRestriction.getRestrictionType()
            ) ?: return null

            return applyVendorRestriction(
                purposeRestriction,
                vendors,
                iabVendorsCount,
                publisherRestriction.id,
                isAllowRestriction,
                purpose,
                vendorInfo
            )
        }

        private fun createRestrictionForType(
            purposeId: String,
            purposeIabId: Int,
            isSpecialFeature: Boolean,
            type: Restriction.Type
        ): PurposeRestriction? {
            // ALLOW maps to NOT_ALLOWED because an allow restriction forbids the purpose for the
            // vendors outside its list; applyVendorRestriction inverts that list. Any type not
            // listed here yields null and drops the restriction.
            val restrictionType = when (type) {
                Restriction.Type.DISALLOW -> RestrictionType.NOT_ALLOWED
                Restriction.Type.ALLOW -> RestrictionType.NOT_ALLOWED
                Restriction.Type.REQUIRE_CONSENT -> RestrictionType.REQUIRE_CONSENT
                Restriction.Type.REQUIRE_LI -> RestrictionType.REQUIRE_LEGITIMATE_INTEREST
                else -> null
            }
            return restrictionType?.let {
                PurposeRestriction(
                    purposeId,
                    purposeIabId,
                    isSpecialFeature,
                    restrictionType
                )
            }
        }

        private fun applyVendorRestriction(
            purposeRestriction: PurposeRestriction,
            vendors: Set<Vendor>,
            iabVendorsCount: Int,
            restrictionId: String,
            isAllowRestriction: Boolean,
            purpose: Purpose,
            vendorInfo: Restriction.RestrictionVendors?
        ): PurposeRestriction? {
            if (vendorInfo == null) {
                Log.e("No Vendor information for publisher restriction $restrictionId")
                return null
            }
            // An allow covering all vendors leaves no vendor outside it, so it is ignored at debug
            // level. Special features accept only the all-vendors type.
            val vendorsType = vendorInfo.type
            if (isAllowRestriction && vendorsType == Restriction.RestrictionVendors.VendorsType.ALL) {
                Log.d("Ignored restriction of type 'allow' with vendors type 'all' for purpose ${purpose.id}")
                return null
            }
            if (purpose.isSpecialFeature && vendorsType != Restriction.RestrictionVendors.VendorsType.ALL) {
                Log.e("Invalid restriction vendors type $vendorsType for purpose ${purpose.id}: Only vendor restriction 'all' is valid for special features")
                return null
            }

            when (vendorsType) {
                // vendorIds lists every known vendor, and tcStringVendorIds spans every IAB id up
                // to the maximum, including ids of vendors absent from the app. For example,
                // maxVendorId 5 gives {1, 2, 3, 4, 5}.
                Restriction.RestrictionVendors.VendorsType.ALL -> {
                    purposeRestriction.vendorIds = vendorIabIds(vendors)
                    purposeRestriction.tcStringVendorIds = allVendorIds(iabVendorsCount)
                }
                Restriction.RestrictionVendors.VendorsType.LIST -> {
                    // Allow inverts the list, so the vendors that are not named are the restricted
                    // ones. For example, maxVendorId 5 and ids {"2", "4"} give tcStringVendorIds
                    // {1, 3, 5}, and vendorIds holds every known vendor except 2 and 4.
                    if (isAllowRestriction) {
                        purposeRestriction.vendorIds =
                            vendorIabIds(vendors, vendorInfo.ids)
                        // Non-numeric ids are logged and skipped here; they still take part in the
                        // string comparison for vendorIds.
                        val vendorIds = vendorInfo.ids.mapNotNull { vendorId ->
                            try {
                                vendorId.toInt()
                            } catch (e: NumberFormatException) {
                                Log.e("Invalid vendor id $vendorId in publisher restriction for purpose ${purpose.id}")
                                null
                            }
                        }
                        purposeRestriction.tcStringVendorIds = excludedVendorIds(iabVendorsCount, vendorIds)
                    } else {
                        // For the other types, only the listed vendors are restricted.
                        addListVendors(purposeRestriction, vendors, vendorInfo.ids)
                    }
                }
                else -> {
                    Log.e("Invalid restriction vendors type: ${vendorInfo.type}")
                    return null
                }
            }
            // Drops a restriction that matched no vendor, such as a list whose ids are all
            // unknown.
            if (purposeRestriction.vendorIds.isNullOrEmpty()) {
                Log.e("No valid vendor information for publisher restriction $restrictionId")
                return null
            }
            return purposeRestriction
        }

        /**
         * Removes the purpose from both the consent list and the legitimate-interest list. Each
         * list is replaced by a filtered copy only when it contains the id.
         */
        private fun removeAllowPurpose(vendor: Vendor, purposeId: String) {
            if (vendor.purposeIds.contains(purposeId)) {
                vendor.purposeIds = vendor.purposeIds.filter { it != purposeId }.toMutableList()
            }
            if (vendor.legIntPurposeIds.contains(purposeId)) {
                vendor.legIntPurposeIds = vendor.legIntPurposeIds.filter { it != purposeId }.toMutableList()
            }
        }

        /**
         * Apply the current restriction to the given vendor
         */
        fun applyRestriction(vendor: Vendor, restriction: PurposeRestriction) {
            // A special feature is matched by its IAB id as a string, while purposes are matched
            // by the configuration id. Other types leave the vendor unchanged.
            when (restriction.restrictionType) {
                RestrictionType.NOT_ALLOWED -> {
                    if (restriction.specialFeature) {
                        removeSpecialFeature(vendor, restriction.purposeIabId.toString())
                    } else {
                        removeAllowPurpose(vendor, restriction.purposeId)
                    }
                }
                RestrictionType.REQUIRE_CONSENT -> applyRequireConsent(vendor, restriction.purposeId)
                RestrictionType.REQUIRE_LEGITIMATE_INTEREST -> applyRequireLegitimateInterest(vendor, restriction.purposeId)
                else -> {}
            }
        }

        private fun removeSpecialFeature(vendor: Vendor, specialFeatureId: String) {
            vendor.specialFeatureIds = vendor.specialFeatureIds.filter {
                it != specialFeatureId
            }
        }

        /**
         * Acts only when the vendor declares the purpose under legitimate interest, and removes it
         * there. If the purpose is flexible and not already a consent purpose, it is prepended to
         * the consent list; otherwise it is not added back anywhere.
         */
        private fun applyRequireConsent(vendor: Vendor, purposeId: String) {
            if (vendor.legIntPurposeIds.contains(purposeId)) {
                vendor.legIntPurposeIds = vendor.legIntPurposeIds.filter { it != purposeId }.toMutableList()
                if (vendor.flexiblePurposeIds.contains(purposeId) && !vendor.purposeIds.contains(purposeId)) {
                    vendor.purposeIds = mutableListOf(purposeId).apply { addAll(vendor.purposeIds) }
                }
            }
        }

        /**
         * Mirrors applyRequireConsent with the two bases swapped: a consent purpose is removed
         * and, when flexible and absent, prepended to the legitimate-interest list.
         */
        private fun applyRequireLegitimateInterest(vendor: Vendor, purposeId: String) {
            if (vendor.purposeIds.contains(purposeId)) {
                vendor.purposeIds = vendor.purposeIds.filter { it != purposeId }.toMutableList()
                if (vendor.flexiblePurposeIds.contains(purposeId) && !vendor.legIntPurposeIds.contains(purposeId)) {
                    vendor.legIntPurposeIds = mutableListOf(purposeId).apply { addAll(vendor.legIntPurposeIds) }
                }
            }
        }

        private fun addListVendors(
            purposeRestriction: PurposeRestriction,
            vendors: Set<Vendor>,
            appConfigVendorsIds: Set<String>
        ) {
            // LinkedHashSet keeps the configuration order and drops duplicate ids.
            val vendorIabIds = LinkedHashSet<String>()
            val vendorIds = LinkedHashSet<Int>()

            // Unknown ids are skipped without a log entry, while vendors that are not IAB vendors
            // are logged and skipped.
            for (vendorIabId in appConfigVendorsIds) {
                val vendor = vendors.findVendorById(vendorIabId) ?: continue

                if (!vendor.isIABVendor) {
                    Log.e("Vendor $vendorIabId specified in publisher restrictions is not a valid IAB vendor.")
                    continue
                }

                // Every valid listed vendor goes into vendorIds, but only the vendors
                // isVendorRestricted reports go into tcStringVendorIds. For example, a vendor
                // holding the purpose only under consent stays out of tcStringVendorIds for a
                // REQUIRE_CONSENT restriction.
                vendorIabIds.add(vendorIabId)

                if (isVendorRestricted(vendor, purposeRestriction)) {
                    try {
                        vendorIds.add(vendorIabId.toInt())
                    } catch (e: NumberFormatException) {
                        Log.e("Vendor ids for publisher restrictions should be numerical values. Invalid value: $vendorIabId")
                    }
                }
            }
            purposeRestriction.vendorIds = vendorIabIds
            purposeRestriction.tcStringVendorIds = vendorIds
        }

        /**
         * Special features accept only DISALLOW, and the "cookies" purpose accepts only ALLOW or
         * DISALLOW. Any other type passes unless it is UNKNOWN, which is rejected without a log
         * entry.
         */
        private fun isRestrictionValid(purpose: Purpose, type: Restriction.Type): Boolean {
            if (purpose.isSpecialFeature && type != Restriction.Type.DISALLOW) {
                Log.e("Invalid restriction type $type for purpose ${purpose.id}: Only 'disallow' type is valid for special features")
                return false
            }
            if (purpose.id == "cookies" && type != Restriction.Type.ALLOW && type != Restriction.Type.DISALLOW) {
                Log.e("Invalid restriction type $type for purpose cookies: Only 'allow' and 'disallow' type are valid for Cookies purpose")
                return false
            }
            return type != Restriction.Type.UNKNOWN
        }

        /**
         * NOT_ALLOWED counts a vendor that declares the purpose on either basis, except for
         * special features. REQUIRE_CONSENT and REQUIRE_LEGITIMATE_INTEREST count a vendor only
         * when it declares the purpose on the opposite basis and the purpose is flexible.
         */
        fun isVendorRestricted(vendor: Vendor, restriction: PurposeRestriction): Boolean {
            val purposeId = restriction.purposeId
            val isRestricted = when (restriction.restrictionType) {
                RestrictionType.NOT_ALLOWED -> {
                    if (restriction.specialFeature) {
                        // Special features are not restricted, just removed
                        false
                    } else {
                        vendor.purposeIds.contains(purposeId) || vendor.legIntPurposeIds.contains(purposeId)
                    }
                }
                RestrictionType.REQUIRE_CONSENT -> {
                    vendor.legIntPurposeIds.contains(purposeId) && vendor.flexiblePurposeIds.contains(purposeId)
                }
                RestrictionType.REQUIRE_LEGITIMATE_INTEREST -> {
                    vendor.purposeIds.contains(purposeId) && vendor.flexiblePurposeIds.contains(purposeId)
                }
                else -> false
            }
            return isRestricted
        }
    }
}
