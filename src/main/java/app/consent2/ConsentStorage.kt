package app.consent2

import android.content.SharedPreferences
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.config.app.AppConfiguration

/**
 * Where the IAB TCF consent data is kept for the other SDKs of the app: one implementation per TCF
 * version, chosen by ComponentFactory from the configuration.
 */
interface ConsentStorage {
    val version: Int

    /** Writes the consent of [consentToken] to [sharedPreferences] in this TCF version's keys. */
    fun saveConsent(
        sharedPreferences: SharedPreferences,
        cmpId: Int,
        cmpVersion: Int,
        consentToken: ConsentToken,
        appConfiguration: AppConfiguration,
        vendorList: IabConfiguration,
        publisherRestrictions: List<PurposeRestriction>,
        languageCode: String
    )

    /** The consent string last written, or null. */
    fun getTcString(sharedPreferences: SharedPreferences): String?

    /** Records which CMP wrote the consent data. */
    fun storeCmpInfo(sharedPreferences: SharedPreferences) {}

    /** Removes the consent data written by this storage. */
    fun clearConsent(sharedPreferences: SharedPreferences) {}

    fun setGdprApplies(sharedPreferences: SharedPreferences, gdprApplies: Boolean)
}
