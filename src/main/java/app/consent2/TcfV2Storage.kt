/*
 * Stores consent in the TCF v2 format in SharedPreferences, under the IABTCF_ keys. saveConsent
 * reads the token's enabled purposes, special features and vendors and turns them into numeric IAB
 * ID lists through parsePurposeIds and parseVendorIds. It passes those lists, with the converted
 * publisher restrictions, to buildTcStringBuilder. It then writes the encoded TC String and a bit
 * string per ID list, built by encodeBitString, in one editor batch. storeCmpInfo and
 * setGdprApplies rewrite their keys only when the stored values differ.
 */
package app.consent2

import android.content.SharedPreferences
import androidx.core.content.edit
import com.iabtcf.encoder.PublisherRestrictionEntry
import com.iabtcf.encoder.TCStringEncoder
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Log
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.config.app.AppConfiguration
import java.util.Date

class TcfV2Storage : ConsentStorage {
    /**
     * Written into every TC String as CMP ID and version, and by storeCmpInfo under
     * IABTCF_CmpSdkID and IABTCF_CmpSdkVersion.
     */
    private val cmpId = 7
    private val cmpVersion = 1
    private val tcfVersion = 2

    // Maximum supported special features and purposes
    private val specialFeatureCount = 12
    /**
     * These counts set the bit string lengths: an ID above the count is still added to the TC
     * String but gets no bit in the IABTCF_ bit strings.
     */
    private val purposeCount = 24

    // Consent screen
    private var consentScreen = 0

    init {
        Log.d("Enabling support for TCFv2")
    }

    override fun saveConsent(
        sharedPreferences: SharedPreferences,
        apiVersion: Int,
        createdTimestamp: Int,
        consentToken: ConsentToken,
        appConfiguration: AppConfiguration,
        vendorList: IabConfiguration,
        publisherRestrictions: List<PurposeRestriction>,
        languageCode: String
    ) {
        // The same enabled purposes are split by isSpecialFeature: special features go to the
        // opt-in list and the rest to purpose consents, while legitimate interest uses only
        // non-special entries.
        val specialFeaturesOptIns = parsePurposeIds(
            consentToken.enabledPurposes.values,
            specialFeatures = true
        )
        val purposesConsent = parsePurposeIds(
            consentToken.enabledPurposes.values,
            specialFeatures = false
        )
        val purposesLI = parsePurposeIds(
            consentToken.enabledLegitimatePurposes.values,
            specialFeatures = false
        )
        val vendorsConsent = parseVendorIds(consentToken.enabledVendors.values)
        val vendorsLI = parseVendorIds(consentToken.enabledLegitimateVendors.values)

        val convertedRestrictions = toPublisherRestrictions(publisherRestrictions)
        val publisherCC = appConfiguration.app.uppercaseCountryCode()
        val updated = consentToken.updated
        // Keeps the first two characters, so "fr-FR" becomes "fr"; a code shorter than two
        // characters makes substring throw before anything is stored.
        val language = languageCode.substring(0, 2)

        // Start building the TC String
        val builder = buildTcStringBuilder(
            updated,
            language,
            vendorList.version,
            vendorList.tcfPolicyVersion,
            specialFeaturesOptIns,
            purposesConsent,
            purposesLI,
            vendorsConsent,
            vendorsLI,
            convertedRestrictions,
            publisherCC
        )

        // The KTX edit block makes all puts on one editor and then calls apply(), so the keys
        // change together and are written to disk asynchronously.
        sharedPreferences.edit {
            // Store the encoded TC String
            putString("IABTCF_TCString", builder.encode())

            // Store the TCF Policy Version
            putInt("IABTCF_PolicyVersion", vendorList.tcfPolicyVersion)

            // Store the Publisher's CC
            putString("IABTCF_PublisherCC", publisherCC)

            // Zero matches the purposeOneTreatment(false) and useNonStandardStacks(false) flags
            // encoded into the TC String.
            putInt("IABTCF_PurposeOneTreatment", 0)
            putInt("IABTCF_UseNonStandardStacks", 0)

            putString(
                "IABTCF_SpecialFeaturesOptIns",
                encodeBitString(specialFeaturesOptIns, specialFeatureCount)
            )
            putString(
                "IABTCF_PurposeConsents",
                encodeBitString(purposesConsent, purposeCount)
            )
            putString(
                "IABTCF_PurposeLegitimateInterests",
                encodeBitString(purposesLI, purposeCount)
            )
            // Vendor bit strings run up to the vendor list's highest ID, so a vendor ID beyond it
            // gets no bit.
            putString(
                "IABTCF_VendorConsents",
                encodeBitString(vendorsConsent, vendorList.getMaxVendorId())
            )
            putString(
                "IABTCF_VendorLegitimateInterests",
                encodeBitString(vendorsLI, vendorList.getMaxVendorId())
            )
        }
    }

    override val version: Int get() = tcfVersion

    override fun getTcString(sharedPreferences: SharedPreferences): String? =
        sharedPreferences.getString("IABTCF_TCString", null)

    override fun storeCmpInfo(sharedPreferences: SharedPreferences) {
        // Check and update if necessary CMP ID and CMP Version
        if (!(sharedPreferences.getInt("IABTCF_CmpSdkID", -1) == cmpId &&
                    sharedPreferences.getInt("IABTCF_CmpSdkVersion", -1) == cmpVersion)
        ) {
            // A missing key reads as -1, which never equals these constants, so the first call
            // always writes both keys.
            sharedPreferences.edit {
                putInt("IABTCF_CmpSdkID", cmpId)
                putInt("IABTCF_CmpSdkVersion", cmpVersion)
            }
        }

        // Runs on every call, even when the CMP keys already matched and nothing was rewritten.
        clearLegacyKeys(sharedPreferences)
    }

    override fun setGdprApplies(sharedPreferences: SharedPreferences, gdprApplies: Boolean) {
        // Check and update the "gdprApplies" flag if it doesn't match.
        val gdprAppliesValue = if (gdprApplies) 1 else 0

        // If the gdprApplies flag is not the same as the value we want to store...
        if (!(sharedPreferences.getInt("IABTCF_gdprApplies", -1) == gdprAppliesValue)
        ) {

            // Reached only on a mismatch; a missing key reads as -1, so the first call always
            // writes 0 or 1.
            sharedPreferences.edit {
                putInt("IABTCF_gdprApplies", gdprAppliesValue)
            }
        }
    }

    /**
     * Returns the builder without encoding it, and saveConsent calls encode() on the result. The
     * consent's updated date fills both created and lastUpdated.
     */
    private fun buildTcStringBuilder(
        updated: Date,
        language: String,
        vendorListVersion: Int,
        tcfPolicyVersion: Int,
        specialFeaturesOptIns: List<Int>,
        purposesConsent: List<Int>,
        purposesLI: List<Int>,
        vendorsConsent: List<Int>,
        vendorsLI: List<Int>,
        convertedRestrictions: List<PublisherRestrictionEntry>,
        publisherCC: String
    ): TCStringEncoder.Builder = TCStringEncoder.newBuilder()
        .version(tcfVersion)
        .created(updated.toInstant())
        .lastUpdated(updated.toInstant())
        .cmpId(cmpId)
        .cmpVersion(cmpVersion)
        .consentScreen(consentScreen)
        .consentLanguage(language)
        .vendorListVersion(vendorListVersion)
        .tcfPolicyVersion(tcfPolicyVersion)
        .isServiceSpecific(true)
        .useNonStandardStacks(false)
        .purposeOneTreatment(false)
        .publisherCC(publisherCC).apply {
            // Each ID is added with its own call; the purpose and vendor lists are already
            // de-duplicated by the parse helpers.
            specialFeaturesOptIns.forEach { addSpecialFeatureOptIns(it) }
            purposesConsent.forEach { addPurposesConsent(it) }
            purposesLI.forEach { addPurposesLITransparency(it) }
            vendorsConsent.forEach { addVendorConsent(it) }
            vendorsLI.forEach { addVendorLegitimateInterest(it) }
            convertedRestrictions.forEach { addPublisherRestrictionEntry(it) }
        }

    /**
     * Builds a string of maxSize characters in which position i is "1" when ID i is in ids: ids
     * [1, 3] with maxSize 4 give "1010". A maxSize of zero or less gives an empty string.
     */
    fun encodeBitString(ids: List<Int>, maxSize: Int): String {
        // Starts at 1 since IDs are numbered from 1
        return (1..maxSize).joinToString("") {
            if (ids.contains(it)) "1" else "0"
        }
    }

    /**
     * Maps each vendor to its numeric IAB ID: the id itself in the "iab" namespace, otherwise the
     * declared iabId, and a vendor without one is skipped. A vendor with id "12" and another
     * declaring iabId "12" both yield 12, and distinct keeps a single 12.
     */
    fun parseVendorIds(vendors: Iterable<Vendor>): List<Int> {
        // We only care about vendors by their IAB ID
        return vendors.mapNotNull {
            if (it.namespace == "iab") {
                try {
                    it.id.toInt()
                } catch (e: Exception) {
                    // Do not retain vendors with invalid IDs
                    Log.e("Invalid vendor ID \"${it.id}\" cannot be converted to an integer", e)
                    // toInt throws NumberFormatException on non-numeric text; returning null makes
                    // mapNotNull drop the vendor.
                    null
                }
            } else {
                // For a non-IAB vendor ID, check if we have a declared IAB ID
                it.iabId?.let { iabId ->
                    try {
                        iabId.toInt()
                    } catch (e: Exception) {
                        // Do not retain vendors with invalid IDs
                        Log.e("Invalid IAB vendor ID \"${it.iabId}\" cannot be converted to an integer", e)
                        null
                    }
                }
            }
        }.distinct()
    }

    /**
     * Keeps the purposes whose isSpecialFeature equals the flag and converts their iabId. A null
     * iabId is dropped silently because the safe call yields null without throwing, while a
     * non-numeric ID is logged and dropped.
     */
    fun parsePurposeIds(purposes: Iterable<Purpose>, specialFeatures: Boolean): List<Int> {
        return purposes.filter { it.isSpecialFeature == specialFeatures }.mapNotNull {
            try {
                it.iabId?.toInt()
            } catch (e: Exception) {
                // Do not retain purposes with invalid IDs
                Log.e("Invalid IAB purpose ID \"${it.iabId}\" cannot be converted to an integer", e)
                null
            }
        }.distinct()
    }

    /**
     * Drops restrictions on special features and those whose vendor set is null or empty. Each
     * remaining restriction becomes one entry for its purpose and restriction type, covering all
     * its vendors.
     */
    fun toPublisherRestrictions(
        publisherRestrictions: List<PurposeRestriction>
    ): List<PublisherRestrictionEntry> = publisherRestrictions.mapNotNull {
        val vendorIds: Set<Int>? = it.tcStringVendorIds

        if (!it.specialFeature && !vendorIds.isNullOrEmpty()) {
            PublisherRestrictionEntry.newBuilder()
                .purposeId(it.purposeIabId)
                .restrictionType(it.restrictionType)
                .addVendor(IntIterableFactory.createIterable(vendorIds))
                .build()
        } else {
            null
        }
    }

    fun clearLegacyKeys(sharedPreferences: SharedPreferences) {
        // Remove the v1 keys
        PrefsHelper.removeKeys(
            sharedPreferences,
            arrayOf(
                "IABConsent_CMPPresent",
                "IABConsent_SubjectToGDPR",
                "IABConsent_ConsentString",
                "IABConsent_ParsedPurposeConsents",
                "IABConsent_ParsedVendorConsents"
            )
        )
    }
}
