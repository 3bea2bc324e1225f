/*
 * Reads, rewrites and serializes a ConsentToken's eight id-keyed maps: enabled and disabled sets
 * for purposes and vendors, each in a consent pair and a legitimate-interest pair. Status lookups
 * check the enabled map of a pair before its disabled one and fall back to UNKNOWN. The id getters
 * return snapshots of map keys. applyConsentSets mutates the maps in place, so callers that need
 * to keep the original can work on a deepCopy. toJson writes each pair's ids under its own key.
 */
package app.consent2

import io.didomi.sdk.ConsentStatus
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor

import org.json.JSONArray
import org.json.JSONObject

/**
 * Delegates to the id-based lookup, so vendors are matched through containsVendorId rather than
 * plain key lookup.
 */
internal fun ConsentToken.getVendorStatus(vendor: Vendor): ConsentStatus {
    return getVendorStatusById(vendor.id)
}

internal fun ConsentToken.getLegitimatePurposeStatusById(purposeId: String?): ConsentStatus {
    // Enabled is checked first, so an id present in both maps reports ENABLE; an id in neither map
    // reports UNKNOWN.
    return when {
        enabledLegitimatePurposes.containsKey(purposeId) -> ConsentStatus.ENABLE
        disabledLegitimatePurposes.containsKey(purposeId) -> ConsentStatus.DISABLE
        else -> ConsentStatus.UNKNOWN
    }
}

/**
 * Copy of this token whose consent maps are new mutable maps
 */
internal fun ConsentToken.deepCopy(): ConsentToken {
    // Only the map containers are new; the Purpose and Vendor values inside them are still shared
    // with this token, and every other field is copied as it is.
    return copy(
        enabledPurposes = enabledPurposes.toMutableMap(),
        disabledPurposes = disabledPurposes.toMutableMap(),
        enabledLegitimatePurposes = enabledLegitimatePurposes.toMutableMap(),
        disabledLegitimatePurposes = disabledLegitimatePurposes.toMutableMap(),
        enabledVendors = enabledVendors.toMutableMap(),
        disabledVendors = disabledVendors.toMutableMap(),
        enabledLegitimateVendors = enabledLegitimateVendors.toMutableMap(),
        disabledLegitimateVendors = disabledLegitimateVendors.toMutableMap()
    )
}

/**
 * Returns true when the maps were rewritten and false when every argument already matched, in
 * which case nothing is touched.
 */
internal fun ConsentToken.applyConsentSets(
    enabledPurposeSet: Set<Purpose>?,
    disabledPurposeSet: Set<Purpose>?,
    enabledLegitimatePurposeSet: Set<Purpose>?,
    disabledLegitimatePurposeSet: Set<Purpose>?,
    enabledVendorSet: Set<Vendor>?,
    disabledVendorSet: Set<Vendor>?,
    enabledLegitimateVendorSet: Set<Vendor>?,
    disabledLegitimateVendorSet: Set<Vendor>?
): Boolean {
    // Each map's values are compared as a set against the argument, so map order and keys do not
    // matter. A null argument never equals a HashSet, so any null argument forces the rewrite
    // path, where it leaves that map empty.
    if (HashSet(enabledPurposes.values) == enabledPurposeSet &&
        HashSet(disabledPurposes.values) == disabledPurposeSet &&
        HashSet(enabledLegitimatePurposes.values) == enabledLegitimatePurposeSet &&
        HashSet(disabledLegitimatePurposes.values) == disabledLegitimatePurposeSet &&
        HashSet(enabledVendors.values) == enabledVendorSet &&
        HashSet(disabledVendors.values) == disabledVendorSet &&
        HashSet(enabledLegitimateVendors.values) == enabledLegitimateVendorSet &&
        HashSet(disabledLegitimateVendors.values) == disabledLegitimateVendorSet
    ) {
        return false
    }

    // Every map is cleared and refilled keyed by id, so entries absent from the new set are
    // dropped; if two elements share an id, the one iterated last wins.
    enabledPurposes.clear()
    if (enabledPurposeSet != null) {
        enabledPurposes.putAll(enabledPurposeSet.map { it.id to it })
    }

    disabledPurposes.clear()
    if (disabledPurposeSet != null) {
        disabledPurposes.putAll(disabledPurposeSet.map { it.id to it })
    }

    enabledLegitimatePurposes.clear()
    if (enabledLegitimatePurposeSet != null) {
        enabledLegitimatePurposes.putAll(enabledLegitimatePurposeSet.map { it.id to it })
    }

    disabledLegitimatePurposes.clear()
    if (disabledLegitimatePurposeSet != null) {
        disabledLegitimatePurposes.putAll(disabledLegitimatePurposeSet.map { it.id to it })
    }

    enabledVendors.clear()
    if (enabledVendorSet != null) {
        enabledVendors.putAll(enabledVendorSet.map { it.id to it })
    }

    disabledVendors.clear()
    if (disabledVendorSet != null) {
        disabledVendors.putAll(disabledVendorSet.map { it.id to it })
    }

    enabledLegitimateVendors.clear()
    if (enabledLegitimateVendorSet != null) {
        enabledLegitimateVendors.putAll(enabledLegitimateVendorSet.map { it.id to it })
    }

    disabledLegitimateVendors.clear()
    if (disabledLegitimateVendorSet != null) {
        disabledLegitimateVendors.putAll(disabledLegitimateVendorSet.map { it.id to it })
    }

    // Reached only after all eight maps have been rewritten, even those whose set did not change.
    return true
}

/**
 * The lookup runs on the legitimate-interest vendor maps, not the consent vendor maps; a null
 * vendor is forwarded as a null id.
 */
internal fun ConsentToken.getEnabledLegitimateVendorStatus(vendor: Vendor?): ConsentStatus {
    return getLegitimateVendorStatusById(vendor?.id)
}

internal fun ConsentToken.getPurposeStatusById(purposeId: String?): ConsentStatus {
    return when {
        enabledPurposes.containsKey(purposeId) -> ConsentStatus.ENABLE
        disabledPurposes.containsKey(purposeId) -> ConsentStatus.DISABLE
        else -> ConsentStatus.UNKNOWN
    }
}

/**
 * Like the other id getters here, toSet returns a new set, so later changes to the maps do not
 * show up in the returned ids.
 */
internal fun ConsentToken.getDisabledLegitimatePurposeIds(): Set<String> {
    return disabledLegitimatePurposes.keys.toSet()
}

internal fun ConsentToken.getVendorStatusById(vendorId: String?): ConsentStatus {
    return when {
        // Vendor ids go through containsVendorId instead of containsKey; enabled still
        // takes precedence over disabled.
        enabledVendors.containsVendorId(vendorId) -> ConsentStatus.ENABLE
        disabledVendors.containsVendorId(vendorId) -> ConsentStatus.DISABLE
        else -> ConsentStatus.UNKNOWN
    }
}

internal fun ConsentToken.getDisabledLegitimateVendorIds(): Set<String> {
    return disabledLegitimateVendors.keys.toSet()
}

internal fun ConsentToken.getLegitimateVendorStatusById(vendorId: String?): ConsentStatus {
    return when {
        enabledLegitimateVendors.containsVendorId(vendorId) -> ConsentStatus.ENABLE
        disabledLegitimateVendors.containsVendorId(vendorId) -> ConsentStatus.DISABLE
        else -> ConsentStatus.UNKNOWN
    }
}

internal fun ConsentToken.getDisabledPurposeIds(): Set<String> {
    return disabledPurposes.keys.toSet()
}

internal fun ConsentToken.getDisabledVendorIds(): Set<String> {
    return disabledVendors.keys.toSet()
}

internal fun ConsentToken.getEnabledLegitimatePurposeIds(): Set<String> {
    return enabledLegitimatePurposes.keys.toSet()
}

internal fun ConsentToken.getEnabledLegitimateVendorIds(): Set<String> {
    return enabledLegitimateVendors.keys.toSet()
}

internal fun ConsentToken.getEnabledPurposeIds(): Set<String> {
    return enabledPurposes.keys.toSet()
}

internal fun ConsentToken.getEnabledVendorIds(): Set<String> {
    return enabledVendors.keys.toSet()
}

/**
 * Example: disabled purposes {p1} with no enabled purposes or vendors gives true; a token with all
 * maps empty gives false. Legitimate-interest maps are not considered.
 */
internal fun ConsentToken.hasOnlyDisabledConsents(): Boolean {
    return (disabledPurposes.isNotEmpty() || disabledVendors.isNotEmpty()) &&
        enabledPurposes.isEmpty() &&
        enabledVendors.isEmpty()
}

/**
 * Only the legitimate-interest purpose maps are checked; the legitimate-interest vendor maps are
 * ignored.
 */
internal fun ConsentToken.hasNoLegitimateConsents(): Boolean {
    return enabledLegitimatePurposes.isEmpty() && disabledLegitimatePurposes.isEmpty()
}

internal fun ConsentToken.toJson(): JSONObject {
    val result = JSONObject()
    // created, updated and the optional sync date all use this one formatter, so they share a
    // single text format.
    val format = TimeFormatter.isoFormatter()

    result.put("created", format.format(created))
    result.put("updated", format.format(updated))
    // The "sync" key is present only when a last sync date exists.
    lastSyncDate?.let {
        result.put("sync", format.format(it))
    }

    val purposes = JSONObject().apply {
        // Only ids are written, not the Purpose or Vendor objects, and array order follows map
        // iteration order.
        put("enabled", JSONArray(enabledPurposes.keys))
        put("disabled", JSONArray(disabledPurposes.keys))
    }
    result.put("purposes", purposes)

    val vendors = JSONObject().apply {
        put("enabled", JSONArray(enabledVendors.keys))
        put("disabled", JSONArray(disabledVendors.keys))
    }
    result.put("vendors", vendors)

    val purposesLi = JSONObject().apply {
        put("enabled", JSONArray(enabledLegitimatePurposes.keys))
        put("disabled", JSONArray(disabledLegitimatePurposes.keys))
    }
    result.put("purposes_li", purposesLi)

    val vendorsLi = JSONObject().apply {
        put("enabled", JSONArray(enabledLegitimateVendors.keys))
        put("disabled", JSONArray(disabledLegitimateVendors.keys))
    }
    result.put("vendors_li", vendorsLi)

    // Written as it is, with no formatting.
    result.put("tcf_version", tcfVersion)

    return result
}
