/*
 * Maps internal vendor records to SDK Vendor objects. Null ids, names, URLs and namespace become
 * empty strings, null id lists become empty lists, and a null non-cookie flag becomes false.
 * iabId, namespaces, cookie age and disclosure URL pass through as they are.
 */
package app.consent2

import io.didomi.sdk.Vendor

internal fun InternalVendor.toVendor(): Vendor =
    Vendor(
        vendorId = id ?: "",
        iabId = iabId,
        name = name ?: "",
        privacyPolicyUrl = privacyPolicyUrl ?: "",
        namespace = namespace ?: "",
        namespaces = namespaces,
        purposeIds = purposeIds?.toMutableList() ?: mutableListOf(),
        flexiblePurposeIds = flexiblePurposeIds ?: listOf(),
        specialPurposeIds = specialPurposeIds ?: listOf(),
        legitimateInterestPurposeIds = legIntPurposeIds?.toMutableList() ?: mutableListOf(),
        featureIds = featureIds ?: listOf(),
        specialFeatureIds = specialFeatureIds ?: listOf(),
        cookieMaxAgeSeconds = cookieMaxAgeSeconds,
        usesNonCookieAccess = usesNonCookieAccess == true,
        deviceStorageDisclosureUrl = deviceStorageDisclosureUrl,
        essentialPurposeIds = essentialPurposeIds?.toMutableList() ?: mutableListOf()
    )

/**
 * Keeps the collection's iteration order; an empty collection gives an empty list.
 */
internal fun Collection<InternalVendor>.toVendors(): List<Vendor> =
    map(InternalVendor::toVendor)
