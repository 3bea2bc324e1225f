/*
 * Gson-mapped pair of a required type and an optional domain.
 */
package app.consent2

import com.google.gson.annotations.SerializedName

internal data class QueryStringSource(
    @SerializedName("type") val type: String,
    @SerializedName("domain") val domain: String?
)
