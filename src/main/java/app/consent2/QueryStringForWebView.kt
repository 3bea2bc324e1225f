/*
 * Models the query-string payload handed to a web view, with a Gson name for each field. The
 * secondary constructor takes eight flat id arrays and packs them into purposes and vendors. Each
 * of those holds one list for the plain ids and one for the LegInt ids, and each list has an
 * enabled part and a disabled part. That constructor also fixes source type to "app" and action to
 * "webview".
 */
package app.consent2

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

internal data class QueryStringForWebView(
    @SerializedName("purposes") val purposes: ConsentStatusPayload,
    @SerializedName("vendors") val vendors: ConsentStatusPayload,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("created") val created: String,
    @SerializedName("updated") val updated: String,
    @SerializedName("source") val source: QueryStringSource,
    @SerializedName("action") val action: String
) {
    /**
     * Argument order matters here: each QueryStringItemsList takes the enabled array first and the
     * disabled one second, and the plain pair comes before the LegInt pair.
     */
    constructor(
        enabledPurposeIds: JsonArray,
        disabledPurposeIds: JsonArray,
        enabledPurposeLegIntIds: JsonArray,
        disabledPurposeLegIntIds: JsonArray,
        enabledVendorIds: JsonArray,
        disabledVendorIds: JsonArray,
        enabledVendorLegIntIds: JsonArray,
        disabledVendorLegIntIds: JsonArray,
        userId: String?,
        created: String,
        updated: String,
        domain: String?
    ) : this(
        purposes = ConsentStatusPayload(
            QueryStringItemsList(enabledPurposeIds, disabledPurposeIds),
            QueryStringItemsList(enabledPurposeLegIntIds, disabledPurposeLegIntIds)
        ),
        vendors = ConsentStatusPayload(
            QueryStringItemsList(enabledVendorIds, disabledVendorIds),
            QueryStringItemsList(enabledVendorLegIntIds, disabledVendorLegIntIds)
        ),
        userId = userId,
        created = created,
        updated = updated,
        source =
            QueryStringSource(
                type = "app",
                domain = domain
            ),
        action = "webview"
    )
}
