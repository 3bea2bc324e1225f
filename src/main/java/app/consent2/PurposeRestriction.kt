/*
 * Value holder for a restriction on one purpose or special feature, with its restriction type and
 * two optional vendor-id sets, one of strings and one of ints. equals and hashCode use every
 * field, including the mutable sets, so changing vendorIds or tcStringVendorIds after the object
 * is put in a hash set or map changes its hash.
 */
package app.consent2

import com.iabtcf.v2.RestrictionType

class PurposeRestriction(
    val purposeId: String,
    val purposeIabId: Int,
    val specialFeature: Boolean,
    val restrictionType: RestrictionType,
    var vendorIds: Set<String>? = null,
    var tcStringVendorIds: Set<Int>? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurposeRestriction) return false

        if (purposeId != other.purposeId) return false
        if (purposeIabId != other.purposeIabId) return false
        if (specialFeature != other.specialFeature) return false
        if (restrictionType != other.restrictionType) return false
        if (vendorIds != other.vendorIds) return false
        if (tcStringVendorIds != other.tcStringVendorIds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = purposeId.hashCode()
        result = 31 * result + purposeIabId.hashCode()
        result = 31 * result + (if (specialFeature) 1 else 0)
        result = 31 * result + restrictionType.hashCode()
        // Null adds 0; an empty set also hashes to 0, yet equals still treats null and empty as
        // different.
        result = 31 * result + (vendorIds?.hashCode() ?: 0)
        result = 31 * result + (tcStringVendorIds?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PublisherRestriction(purposeId=$purposeId, purposeIabId=$purposeIabId, specialFeature=$specialFeature, restrictionType=$restrictionType, vendorIds=$vendorIds, tcStringVendorIds=$tcStringVendorIds)"
    }
}
