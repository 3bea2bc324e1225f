/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): the list of device storage items that a vendor discloses.
 * Only the members that app/consent2 uses; the work is done by app/consent2.
 */
package io.didomi.sdk.models

import com.google.gson.annotations.SerializedName

data class DeviceStorageDisclosures(
    @SerializedName("disclosures") val disclosures: List<DeviceStorageDisclosure>? = null
)
