/*
 * Turns a ConsentToken into user status JSON and wraps it either as a URL-encoded query assignment
 * or as a script that pushes a ready callback. buildQueryJson is the shared core: each id set goes
 * through toJsonVendorIds, created and updated go through an ISO formatter, and all of it is
 * serialized by Gson as a QueryStringForWebView. Both wrappers call buildQueryJson themselves, so
 * a failed serialization leaves an empty JSON part inside their output.
 */
package app.consent2

import com.google.gson.Gson
import com.google.gson.JsonArray
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Log
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

internal object ConsentTokenEncoder {
    /**
     * Maps a Set of String ids to a JsonArray. Ids made of one to five digits are added as
     * numbers, all other ids are added as strings.
     *
     * @param strings vendor/purpose ids.
     * @return a JsonArray with the mapped list.
     */
    fun toJsonVendorIds(strings: Set<String>): JsonArray {
        val array = JsonArray()
        for (string in strings) {
            var added = false
            // Only ids of one to five digits are tried as numbers, so "755" is added as 755, while
            // "123456" or "abc" stays a string.
            if (Regex("^[0-9]{1,5}$").matches(string)) {
                try {
                    array.add(string.toInt())
                    added = true
                } catch (e: NumberFormatException) {
                    Log.e("Invalid vendor id", e)
                }
            }
            // The flag sends any id that was not added as a number, including one whose conversion
            // threw, to the array as its original string.
            if (!added) {
                array.add(string)
            }
        }
        return array
    }

    /**
     * Creates the JSON provided by [buildQueryJson], URL-encoded, as the value of
     * `didomiConfig.user.externalConsent.value`.
     *
     * @return the [ConsentToken] values as an external consent assignment.
     */
    fun buildExternalConsentUrl(
        consentToken: ConsentToken,
        source: String?,
        userIdAsProvidedByTheCms: String?,
    ): String {
        var json = buildQueryJson(consentToken, source, userIdAsProvidedByTheCms)
        // If UTF-8 is reported as unsupported, the error is logged and the raw JSON is appended
        // without encoding.
        json =
            try {
                "didomiConfig.user.externalConsent.value=${URLEncoder.encode(json, "utf-8")}"
            } catch (e: UnsupportedEncodingException) {
                Log.e("Unable to URL-encode consent", e)
                "didomiConfig.user.externalConsent.value=$json"
            }
        return json
    }

    internal fun buildReadyScript(
        consentToken: ConsentToken,
        source: String?,
        userIdAsProvidedByTheCms: String?,
        readyScriptOrNull: String?,
    ): String {
        // The script creates window.didomiOnReady if it is absent and pushes a callback that hides
        // the notice and sets the user status from the token JSON.
        return buildString {
            append("window.didomiOnReady = window.didomiOnReady || [];")
            append("window.didomiOnReady.push(function (Didomi) {")
            append("Didomi.notice.hide();")
            append("Didomi.setUserStatus(")
            append(buildQueryJson(consentToken, source, userIdAsProvidedByTheCms))
            append(");")
            // A null or blank ready script adds nothing, so the callback closes right after the
            // setUserStatus call.
            if (readyScriptOrNull.isNullOrBlank().not()) {
                append(readyScriptOrNull)
            }
            append("});")
        }
    }

    /**
     * Builds the user status JSON for this token.
     *
     * @return the JSON of the token, or an empty string if it could not be serialized.
     */
    fun buildQueryJson(
        consentToken: ConsentToken,
        source: String?,
        userIdAsProvidedByTheCms: String?,
    ): String {
        val dateFormatter = TimeFormatter.isoFormatter()

        val enabledPurposeIds = toJsonVendorIds(consentToken.getEnabledPurposeIds())
        val disabledPurposeIds = toJsonVendorIds(consentToken.getDisabledPurposeIds())
        val enabledLegitimatePurposeIds =
            toJsonVendorIds(consentToken.getEnabledLegitimatePurposeIds())
        val disabledLegitimatePurposeIds =
            toJsonVendorIds(consentToken.getDisabledLegitimatePurposeIds())
        val enabledVendorIds = toJsonVendorIds(consentToken.getEnabledVendorIds())
        val disabledVendorIds = toJsonVendorIds(consentToken.getDisabledVendorIds())
        val enabledLegitimateVendorIds = toJsonVendorIds(consentToken.getEnabledLegitimateVendorIds())
        val disabledLegitimateVendorIds =
            toJsonVendorIds(consentToken.getDisabledLegitimateVendorIds())
        val created = dateFormatter.format(consentToken.created)
        val updated = dateFormatter.format(consentToken.updated)

        // Any exception during serialization returns an empty string, which both wrappers embed
        // unchanged.
        return try {
            Gson()
                .toJson(
                    QueryStringForWebView(
                        enabledPurposeIds,
                        disabledPurposeIds,
                        enabledLegitimatePurposeIds,
                        disabledLegitimatePurposeIds,
                        enabledVendorIds,
                        disabledVendorIds,
                        enabledLegitimateVendorIds,
                        disabledLegitimateVendorIds,
                        userIdAsProvidedByTheCms,
                        created,
                        updated,
                        source,
                    )
                )
        } catch (e: Exception) {
            ""
        }
    }
}
