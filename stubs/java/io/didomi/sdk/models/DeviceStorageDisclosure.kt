/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): one item (cookie or other storage) that a vendor keeps on the device.
 * Only the members that app/consent2 uses; the work is done by app/consent2.
 */
package io.didomi.sdk.models

import com.google.gson.annotations.SerializedName

data class DeviceStorageDisclosure(
    @SerializedName("identifier") val identifier: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("maxAgeSeconds") val maxAgeSeconds: Long? = null,
    @SerializedName("domain") val domain: String? = null,
    @SerializedName("purposes") val purposes: List<Int>? = null
)
