/*
 * Rebuilds a ConsentToken from its JSON form. The dates are parsed with the ISO formatter, and
 * each id array under purposes, purposes_li, vendors and vendors_li is resolved against the
 * VendorRepository. The eight resulting sets are then applied to a freshly built token. A missing
 * required key makes the org.json getters throw, while missing optional keys give empty sets, a
 * null sync date or TCF version 1.
 */
package app.consent2

import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Log
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import java.util.LinkedHashSet
import org.json.JSONArray
import org.json.JSONObject

object ConsentTokenParser {
    /**
     * Declares the checked Exception for Java callers; the blank-input error and any JSONException
     * from the org.json getters both propagate out of parseToken.
     */
    @Throws(Exception::class)
    fun parseToken(jsonRepresentation: String?, vendorRepository: VendorRepository): ConsentToken {
        // Null, empty and whitespace-only input are all rejected before any JSON parsing.
        if (jsonRepresentation.isNullOrBlank()) throw Exception("Empty JSON string provided")

        val json = JSONObject(jsonRepresentation)
        val iso = TimeFormatter.isoFormatter()

        // The created and updated keys are required, since getString throws when a key is absent;
        // a null parse result is replaced by the current date when the token is built.
        val created = iso.parse(json.getString("created"))
        val updated = iso.parse(json.getString("updated"))
        // Sync is optional and stays null when the key is absent; unlike created and updated, it
        // gets no current-date fallback.
        val sync = if (json.has("sync")) iso.parse(json.optString("sync")) else null

        // Purposes
        val purposes = json.getJSONObject("purposes")
        val allPurposesEnabled: LinkedHashSet<Purpose> =
            purposes.getJSONArray("enabled").toPurposesList(vendorRepository)
        val allPurposesDisabled: LinkedHashSet<Purpose> =
            purposes.getJSONArray("disabled").toPurposesList(vendorRepository)

        // Legitimate Purposes
        val enabledLegitimatePurposes: LinkedHashSet<Purpose>
        val disabledLegitimatePurposes: LinkedHashSet<Purpose>
        // When purposes_li is present, both its enabled and disabled arrays are required; when it
        // is absent, both legitimate-interest purpose sets are empty.
        if (json.has("purposes_li")) {
            val purposesLi = json.getJSONObject("purposes_li")
            enabledLegitimatePurposes = purposesLi.getJSONArray("enabled").toPurposesList(vendorRepository)
            disabledLegitimatePurposes = purposesLi.getJSONArray("disabled").toPurposesList(vendorRepository)
        } else {
            Log.i("Didomi - purposes_li array not found in JSON!")
            enabledLegitimatePurposes = linkedSetOf()
            disabledLegitimatePurposes = linkedSetOf()
        }

        // Vendors
        val vendors = json.getJSONObject("vendors")
        val allVendorsEnabled: LinkedHashSet<Vendor> =
            vendors.getJSONArray("enabled").toVendorsList(vendorRepository)
        val allVendorsDisabled: LinkedHashSet<Vendor> =
            vendors.getJSONArray("disabled").toVendorsList(vendorRepository)

        // Legitimate Vendors
        val enabledLegitimateVendors: LinkedHashSet<Vendor>
        val disabledLegitimateVendors: LinkedHashSet<Vendor>
        if (json.has("vendors_li")) {
            val vendorsLi = json.getJSONObject("vendors_li")
            enabledLegitimateVendors = vendorsLi.getJSONArray("enabled").toVendorsList(vendorRepository)
            disabledLegitimateVendors = vendorsLi.getJSONArray("disabled").toVendorsList(vendorRepository)
        } else {
            Log.i("Didomi - vendors_li array not found in JSON!")
            enabledLegitimateVendors = linkedSetOf()
            disabledLegitimateVendors = linkedSetOf()
        }

        // Only 1 and 2 are kept. A missing key or another integer such as 3 quietly gives 1, and a
        // value getInt cannot read as an int is logged before also giving 1.
        val tcfVersion = if (json.has("tcf_version")) {
            try {
                val v = json.getInt("tcf_version")
                if (v == 1 || v == 2) v else 1
            } catch (e: Exception) {
                Log.e("Invalid tcf_version in token. Defaulting to 1.")
                1
            }
        } else 1

        val token = ConsentToken(
            created = created ?: TimeFormatter.currentDate(),
            updated = updated ?: TimeFormatter.currentDate(),
            sync = sync,
            tcfVersion = tcfVersion
        )

        // The purpose sets share one type and the vendor sets share another, so only the argument
        // order tells consent from legitimate interest and enabled from disabled.
        token.applyConsentSets(
            allPurposesEnabled,
            allPurposesDisabled,
            enabledLegitimatePurposes,
            disabledLegitimatePurposes,
            allVendorsEnabled,
            allVendorsDisabled,
            enabledLegitimateVendors,
            disabledLegitimateVendors
        )
        return token
    }

    // Resolves each purpose id of the array, skipping ids unknown to the repository
    private fun JSONArray.toPurposesList(vendorRepository: VendorRepository): LinkedHashSet<Purpose> {
        // A LinkedHashSet keeps the JSON array order and drops repeated entries that compare
        // equal.
        val result = LinkedHashSet<Purpose>()
        for (i in 0 until length()) {
            val purpose = vendorRepository.getPurpose(getString(i))
            if (purpose != null) {
                result.add(purpose)
            }
        }
        return result
    }

    // Resolves each vendor id of the array, skipping ids unknown to the repository
    private fun JSONArray.toVendorsList(vendorRepository: VendorRepository): LinkedHashSet<Vendor> {
        val result = LinkedHashSet<Vendor>()
        for (i in 0 until length()) {
            val vendor = vendorRepository.getVendor(getString(i))
            if (vendor != null) {
                result.add(vendor)
            }
        }
        return result
    }
}
