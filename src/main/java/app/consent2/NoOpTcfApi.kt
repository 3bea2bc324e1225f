/*
 * Implements ConsentStorage as a stub that keeps nothing: every write is ignored and the TC string
 * is always null, so callers get version 2 without any stored state.
 */
package app.consent2

import android.content.SharedPreferences
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Log
import io.didomi.sdk.config.app.AppConfiguration

internal class NoOpTcfApi : ConsentStorage {

    override val version = 2

    /**
     * Logs at construction, once per instance, that TCFv2 support is off.
     */
    init {
        Log.d("Not enabling support for TCFv2")
    }

    override fun saveConsent(
        sharedPreferences: SharedPreferences,
        didomiVersion: Int,
        languageVersion: Int,
        consentToken: ConsentToken,
        appConfiguration: AppConfiguration,
        vendorList: IabConfiguration,
        restrictions: List<PurposeRestriction>,
        languageCode: String
    ) {
        // No-op by default
    }

    /**
     * Null means there is no TC string, since saveConsent never stores one.
     */
    override fun getTcString(sharedPreferences: SharedPreferences): String? {
        // No-op by default
        return null
    }

    override fun clearConsent(sharedPreferences: SharedPreferences) {
        // No-op by default
    }

    override fun setGdprApplies(sharedPreferences: SharedPreferences, gdprApplies: Boolean) {
        // No-op by default
    }
}
