package app.consent2

import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.models.DeviceStorageDisclosures

/**
 * True when findVendorById finds a vendor, so IAB IDs match as well as plain IDs.
 */
internal fun Collection<Vendor>.containsVendor(vendorId: String): Boolean {
    return findVendorById(vendorId) != null
}

internal fun Collection<Vendor>.findVendorById(vendorId: String): Vendor? {
    // Returns the first match in iteration order. The IAB ID is compared only for IAB vendors.
    return firstOrNull { it.id == vendorId || (it.isIABVendor && it.iabId == vendorId) }
}

internal fun Map<String, Vendor>.containsVendorId(vendorId: String?): Boolean {
    return findVendorByIdOrIabId(vendorId) != null
}

internal fun Map<String, Vendor>.findVendorByIdOrIabId(vendorId: String?): Vendor? {
    // The direct key lookup runs first. The scan over values for a matching IAB ID is linear and
    // runs only when the key misses.
    return get(vendorId) ?: values.firstOrNull { it.isIABVendor && it.iabId == vendorId }
}

internal fun Vendor.filterAvailablePurposes(availablePurposes: Map<String, Purpose>) {
    // Replaces both lists with new filtered mutable lists, keeping their order. This changes the
    // vendor in place.
    purposeIds = purposeIds.filter { availablePurposes.containsKey(it) }.toMutableList()
    legIntPurposeIds = legIntPurposeIds.filter { availablePurposes.containsKey(it) }.toMutableList()
}

/**
 * Looks up the vendor of the map that matches the IAB namespace of the given vendor.
 *
 * When the match isn't an IAB vendor, the IAB namespace is reset to null so that the vendor can be treated as a custom vendor.
 */
private fun resolveIabVendor(remoteVendorMap: Map<String, Vendor>, didomiVendor: Vendor): Vendor? {
    val id = didomiVendor.namespaces?.iab2 ?: return null
    val iabVendor = remoteVendorMap.findVendorByIdOrIabId(id)

    return if (iabVendor?.isIABVendor == true) {
        iabVendor
    } else {
        // This also runs when nothing matched. It changes the caller's vendor, so mergeVendors
        // later stores it without an IAB namespace.
        didomiVendor.namespaces?.iab2 = null
        null
    }
}

internal fun Map<String, Vendor>.mergeVendors(
    availablePurposes: Map<String, Purpose>,
    didomiVendors: Collection<Vendor>,
): Map<String, Vendor> {
    val resultingVendorMap = mutableMapOf<String, Vendor>()
    val didomiVendorsList = mutableListOf<String>()

    for (didomiVendor in didomiVendors) {
        val resolvedVendor = resolveIabVendor(this, didomiVendor)
        if (resolvedVendor != null) {
            // Example: Didomi vendor "google" with iab2 "755" resolves to remote vendor "755". The
            // IDs differ, so useIabId is false and "755" is recorded.
            val useIabId = resolvedVendor.id == didomiVendor.id && resolvedVendor.iabId != null
            val didomiVendorId = if (useIabId) resolvedVendor.iabId!! else resolvedVendor.id
            // Record the ID before copyDidomiIdentity overwrites resolvedVendor.id. The second
            // loop skips these keys, so a merged remote vendor isn't added again under its own
            // key.
            didomiVendorsList.add(didomiVendorId)
            if (!useIabId) {
                // Give the resolved vendor the ID and namespaces of the Didomi vendor
                resolvedVendor.copyDidomiIdentity(didomiVendor)
            }
            resultingVendorMap[didomiVendor.id] = resolvedVendor
        } else {
            // No IAB match: keep only the purposes that are available
            didomiVendor.filterAvailablePurposes(availablePurposes)
            resultingVendorMap[didomiVendor.id] = didomiVendor
        }
    }

    // Remote vendors that weren't merged are added last. On a key clash with an unmatched Didomi
    // vendor, the remote one replaces it.
    for ((vendorId, vendor) in this) {
        if (!didomiVendorsList.contains(vendorId)) {
            resultingVendorMap[vendorId] = vendor
        }
    }

    return resultingVendorMap
}

/**
 * Copies the ID and namespaces of the Didomi vendor into this vendor.
 * This vendor's own ID is kept as its IAB ID.
 */
internal fun Vendor.copyDidomiIdentity(didomiVendor: Vendor) {
    this.iabId = this.id
    this.id = didomiVendor.id
    this.namespace = didomiVendor.namespace
    this.namespaces = didomiVendor.namespaces
}

internal fun Collection<Vendor>?.toIdSet(): Set<String> {
    // A null receiver gives an empty set. Duplicate IDs collapse.
    return this?.map(Vendor::id)?.toSet() ?: emptySet()
}

internal fun Vendor.markStorageDisclosures(storage: DeviceStorageDisclosures?) {
    // The disclosure is marked complete even when storage is null.
    deviceStorageDisclosureComplete = true
    deviceStorageDisclosures = storage
}

internal fun Vendor.hasPurposesOrFeatures(): Boolean {
    return !(purposeIds.isNullOrEmpty() &&
            legIntPurposeIds.isNullOrEmpty() &&
            specialPurposeIds.isNullOrEmpty() &&
            essentialPurposeIds.isNullOrEmpty() &&
            featureIds.isNullOrEmpty() &&
            specialFeatureIds.isNullOrEmpty())
}

internal fun Vendor.hasOnlyEssentialPurposes(): Boolean {
    // Needs at least one essential purpose. Special purposes and features are ignored.
    return purposeIds.isNullOrEmpty() &&
            legIntPurposeIds.isNullOrEmpty() &&
            !essentialPurposeIds.isNullOrEmpty()
}

internal fun Vendor.hasNoPurposes(): Boolean {
    // Ignores special purposes and features, so this and hasPurposesOrFeatures can both be true.
    return purposeIds.isNullOrEmpty() &&
            legIntPurposeIds.isNullOrEmpty() &&
            essentialPurposeIds.isNullOrEmpty()
}

internal fun Vendor.hasStorageUsageInfo(): Boolean {
    return cookieMaxAgeSeconds != null || usesNonCookieAccess
}

internal fun Vendor.hasDeviceStorageInfo(): Boolean {
    return hasStorageUsageInfo() || deviceStorageDisclosureUrl != null
}
