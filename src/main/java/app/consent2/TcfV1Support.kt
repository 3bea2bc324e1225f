/*
 * Writes consent in the legacy TCF v1 form to SharedPreferences under IABConsent_ keys.
 * saveConsent gathers IAB ids from the token's enabled purposes and vendors, encodes them with
 * buildConsentString, and stores the string with bit-string summaries, which getTcString reads
 * back. storeCmpInfo marks a CMP as present and then removes the IABTCF_ keys. setGdprApplies
 * writes "1" or "0" only when the stored value differs.
 */
package app.consent2

import android.content.SharedPreferences
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Log
import io.didomi.sdk.config.app.AppConfiguration
import java.util.Date
import java.util.HashSet

/**
 * Implementation of [ConsentStorage] able to handle the legacy TCF v1 storage and consent string format
 */
class TcfV1Support : ConsentStorage {

    override val version = 1

    init {
        Log.d("Enabling support for TCFv1")
    }

    /**
     *  Updates the consent data in [sharedPreferences] with [consentToken]
     */
    override fun saveConsent(
        sharedPreferences: SharedPreferences,
        cmpId: Int,
        cmpVersion: Int,
        consentToken: ConsentToken,
        appConfiguration: AppConfiguration,
        vendorList: IabConfiguration,
        publisherRestrictions: List<PurposeRestriction>,
        languageCode: String
    ) {
        // Any failure, such as an id that is not a number failing toInt, is logged and nothing is
        // written, so no exception reaches the caller.
        try {
            val purposeIds = HashSet<String>()
            // Purposes without an IAB id are left out, and the set drops duplicate ids.
            consentToken.enabledPurposes.values.forEach { purpose ->
                purpose.iabId?.let {
                    purposeIds.add(it)
                }
            }

            val vendorIds = HashSet<String>()
            // An IAB vendor is stored by its own id, while a non-IAB vendor counts only if it has
            // an IAB id.
            consentToken.enabledVendors.values.forEach { vendor ->
                // IAB vendors use their own id, other vendors their IAB id if they have one
                if (vendor.isIABVendor) {
                    vendorIds.add(vendor.id)
                } else {
                    vendor.iabId?.let {
                        vendorIds.add(it)
                    }
                }
            }

            val purposes = HashSet<Int>()
            purposeIds.forEach {
                purposes.add(it.toInt())
            }

            val vendors = HashSet<Int>()
            vendorIds.forEach {
                vendors.add(it.toInt())
            }

            // Dates come from the token; the other header fields are fixed inside
            // buildConsentString.
            val consentString = buildConsentString(
                consentToken.created,
                consentToken.updated,
                cmpId,
                cmpVersion,
                purposes,
                vendors
            )

            // An empty encoding writes nothing, leaving any earlier values in place.
            if (consentString.isNotEmpty()) {
                // Purposes pass a length of 20 to bitsToString; vendors pass the highest enabled
                // vendor id, or 0 when none is enabled.
                sharedPreferences
                    .edit()
                    .putString("IABConsent_ConsentString", consentString)
                    .putString(
                        "IABConsent_ParsedPurposeConsents",
                        PrefsHelper.bitsToString(purposes, 20)
                    )
                    .putString(
                        "IABConsent_ParsedVendorConsents",
                        PrefsHelper.bitsToString(vendors, vendors.maxOrNull() ?: 0)
                    )
                    .apply()
            }
        } catch (e: Exception) {
            Log.e("Unable to save the IAB consent information to shared preferences", e)
        }
    }

    override fun getTcString(sharedPreferences: SharedPreferences): String? {
        return sharedPreferences.getString("IABConsent_ConsentString", null)
    }

    override fun storeCmpInfo(sharedPreferences: SharedPreferences) {
        // The flag is written only once and never overwritten here.
        if (!sharedPreferences.contains("IABConsent_CMPPresent")) {
            val editor = sharedPreferences.edit()
            editor.putBoolean("IABConsent_CMPPresent", true)
            editor.apply()
        }

        // Runs on every call, even when the flag was already present.
        clearIabKeys(sharedPreferences)
    }

    override fun setGdprApplies(sharedPreferences: SharedPreferences, subjectToGdpr: Boolean) {
        val value = if (subjectToGdpr) "1" else "0"
        // Writes only when the key is missing or holds the other value, so repeated calls with the
        // same value leave preferences untouched.
        if (!sharedPreferences.contains("IABConsent_SubjectToGDPR")
            || sharedPreferences.getString(
                "IABConsent_SubjectToGDPR",
                ""
            ) != value
        ) {
            val editor = sharedPreferences.edit()
            editor.putString("IABConsent_SubjectToGDPR", value)
            editor.apply()
        }
    }

    /**
     * Build the IAB consent string.
     */
    fun buildConsentString(
        created: Date,
        updated: Date,
        cmpId: Int,
        cmpVersion: Int,
        purposeIds: Set<Int>,
        vendorIds: Set<Int>
    ): String {
        // Consent screen 0, vendor list version 7, version 1, language "en" and encoding type 0
        // are always used, whatever vendorList or languageCode saveConsent received.
        return ConsentStringEncoder.toBase64String(
            VendorConsentBuilder()
                .created(created)
                .lastUpdated(updated)
                .consentScreen(0)
                .cmpId(cmpId)
                .cmpVersion(cmpVersion)
                .vendorListVersion(7)
                .version(1)
                .consentLanguage("en")
                .allowedPurposes(purposeIds)
                .encodingType(0)
                .vendorConsents(vendorIds)
                .build()
        )
    }

    /**
     * Removes only the IABTCF_ keys and leaves every IABConsent_ key in place.
     */
    fun clearIabKeys(sharedPreferences: SharedPreferences) {
        PrefsHelper.removeKeys(
            sharedPreferences,
            arrayOf(
                "IABTCF_CmpSdkID",
                "IABTCF_CmpSdkVersion",
                "IABTCF_PolicyVersion",
                "IABTCF_gdprApplies",
                "IABTCF_PublisherCC",
                "IABTCF_PurposeOneTreatment",
                "IABTCF_UseNonStandardStacks",
                "IABTCF_TCString",
                "IABTCF_VendorConsents",
                "IABTCF_VendorLegitimateInterests",
                "IABTCF_PurposeConsents",
                "IABTCF_PurposeLegitimateInterests",
                "IABTCF_SpecialFeaturesOptIns",
                "IABTCF_PublisherConsent",
                "IABTCF_PublisherLegitimateInterests",
                "IABTCF_PublisherCustomPurposesConsents",
                "IABTCF_PublisherCustomPurposesLegitimateInterests"
            )
        )
    }
}
