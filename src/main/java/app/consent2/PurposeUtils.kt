/*
 * Helpers for purpose maps and collections: they merge special features in as purposes, collect
 * ids, and add a vendor's special features to a purpose set.
 */
package app.consent2

import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.models.SpecialFeature

internal fun Map<String, Purpose>.withSpecialFeatures(specialFeatures: Collection<SpecialFeature>): Map<String, Purpose> {
    // plus lets a special feature replace any purpose that has the same id.
    return plus(specialFeatures.map { it.id to it.toPurpose() }.toMap())
}

internal fun Collection<Purpose>.toIds(): Set<String> {
    return map { it.id }.toSet()
}

internal fun Collection<Purpose>.applySpecialFeatureConsent(availablePurposes: MutableMap<String, Purpose>, vendor: Vendor) : Set<Purpose> {
    val featureSet = this.toMutableSet()
    vendor.specialFeatureIds.forEach { id ->
        availablePurposes.values.filter { it.iabId == id }.forEach { purpose ->
            purpose.consent = true
            featureSet.add(purpose)
        }
    }
    return featureSet
}
