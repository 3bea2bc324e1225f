/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): the namespaces under which a vendor is known (IAB TCF v2 id).
 * Only the members that app/consent2 uses; the work is done by app/consent2.
 */
package io.didomi.sdk.models

import com.google.gson.annotations.SerializedName

data class VendorNamespaces(
    @SerializedName("iab2") var iab2: String? = null
)
