/*
 * Works out a two-letter country code once, at construction. Unless the app configuration skips
 * location, it first takes the code from the last known address. Only if that gives null does it
 * ask a remote endpoint, and apiCallback handles the JSON reply. countryCode is written both in
 * init and from that callback, and isCountryListed checks whichever value is current against the
 * country settings.
 */
package app.consent2

import android.location.Address

import io.didomi.sdk.Log

import org.json.JSONException
import org.json.JSONObject

internal class CountryCodeResolver(
    private val configurationRepository: ConfigurationRepository,
    private val connectivityHelper: ConnectivityReceiver,
    private val httpRequestHelper: HttpRequestSender,
    private val locationHelper: LocationHelper
) {
    var countryCode: String? = null
        private set

    private val apiCallback: JsonResponseListener = object : JsonResponseListener {
        override fun onSuccess(jsonObject: JSONObject) {
            // A missing or JSON-null key returns early and keeps the current value.
            if (!jsonObject.has("country_code") || jsonObject.isNull("country_code")) {
                return
            }

            try {
                val countryCode = jsonObject.getString("country_code")

                // Only a two-character value is stored: "FR" replaces countryCode, while "FRA" is
                // ignored and the earlier value stays.
                if (countryCode.length == 2) {
                    setCountryCode(countryCode)
                }
            } catch (e: JSONException) {
                Log.e("Unable to get the country code from API response", e)

                setCountryCode(null)
            }
        }

        override fun onError(jsonObject: JSONObject?) {
            // Any error reply clears countryCode.
            setCountryCode(null)
        }
    }

    init {
        if (configurationRepository.appConfiguration.app.isLocationSkipped()) {
            countryCode = null
        } else {
            countryCode = resolveLocationCountry()
            if (countryCode == null) {
                requestCountryCode()
            }
        }
    }

    private fun requestCountryCode() {
        // Skip the request when there is no connection
        if (!connectivityHelper.isConnected()) {
            Log.i("No connection to API server.")
            return
        }

        httpRequestHelper.doGetCall("https://mobile-1591.api.privacy-center.org/locations/current", apiCallback)
    }

    private fun setCountryCode(countryCode: String?) {
        this.countryCode = countryCode
    }

    private fun resolveLocationCountry(): String? {
        val address: Address = locationHelper.getLastKnownAddress() ?: return null

        return address.countryCode
    }

    internal val isCountryListed: Boolean
        get() = configurationRepository.getCountrySettings().countryCodes.contains(countryCode)
}
