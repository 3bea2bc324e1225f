package app.consent2

import io.didomi.sdk.Log
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Parse the [IabConfiguration.lastUpdated] into a Date object */
internal fun IabConfiguration.parseLastUpdated(): Date? =
    lastUpdated?.let {
        // The pattern uses a literal 'Z', so the time zone is set to UTC to parse the time in
        // UTC rather than the device's default zone.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        format.timeZone = TimeZone.getTimeZone("UTC")
        try {
            format.parse(it)
        } catch (error: ParseException) {
            // An unparseable date is logged and yields null, as does a null lastUpdated.
            Log.e("Error parsing date: $lastUpdated", error)
            null
        }
    }

/**
 * Sets the namespace of every vendor to "iab", maps their purpose ids with the SDK configuration
 * and updates the max vendor index.
 *
 * @param sdkConfiguration Configuration used to map the purpose ids.
 * @param isIabSpecialTcfMode Whether the flexible purpose ids are mapped as well.
 */
internal fun IabConfiguration.normalizeVendors(
    sdkConfiguration: SdkConfiguration,
    isIabSpecialTcfMode: Boolean
) {
    // The index is reset so that it reflects only the current vendors; with no vendors it stays 0.
    setMaxVendorIndex(0)
    vendors.values.forEach { vendor ->
        vendor.namespace = "iab"
        vendor.purposeIds =
            mapIabIdsToIds(sdkConfiguration, vendor.purposeIds)
        // now map legitimate purpose ids
        vendor.legIntPurposeIds =
            mapIabIdsToIds(sdkConfiguration, vendor.legIntPurposeIds)
        // now map flexible purpose ids
        if(isIabSpecialTcfMode) vendor.flexiblePurposeIds = mapIabIdsToIds(sdkConfiguration, vendor.flexiblePurposeIds)
        // Vendor ids must be numeric, otherwise toInt throws NumberFormatException and
        // normalization stops partway.
        val vendorIdAsInt = vendor.id.toInt()
        if (vendorIdAsInt > maxVendorIndex) {
            setMaxVendorIndex(vendorIdAsInt)
        }
    }
}
