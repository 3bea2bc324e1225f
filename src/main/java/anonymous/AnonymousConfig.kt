package anonymous

import app.log.LogHelper
import com.v3d.android.library.core.anonymous.AnonymousFilter

/**
 * Object that represents the anonymous configuration.
 *
 * @param anonymous is this instance should be by default anonymized or not.
 * @param filters list of names of the filters
 */
class AnonymousConfig(private val anonymous: Boolean, filters: List<String>) {

    /**
     * Holds only the names that matched a known filter; a name that appears twice is added twice.
     */
    private val filters = mutableListOf<AnonymousFilter>()

    init {
        filters.forEach {
            // Unknown names are logged at debug level and skipped, never thrown.
            when(it) {
                "ip_private" -> this.filters += AnonymousFilter.IP_PRIVATE
                "ip_public" -> this.filters += AnonymousFilter.IP_PUBLIC
                "msisdn" -> this.filters += AnonymousFilter.MSISDN
                "phone_number" -> this.filters += AnonymousFilter.PHONE_NUMBER
                "uid" -> this.filters += AnonymousFilter.UID
                "imei" -> this.filters += AnonymousFilter.IMEI
                "imsi" -> this.filters += AnonymousFilter.IMSI
                "ssid" -> this.filters += AnonymousFilter.SSID
                "bssid" -> this.filters += AnonymousFilter.BSSID
                "advertising_id" -> this.filters += AnonymousFilter.ADVERTISING_ID
                "wifi_device_mac_address" -> this.filters += AnonymousFilter.WIFI_DEVICE_MAC_ADDRESS
                "short_code" -> this.filters += AnonymousFilter.SHORT_CODE
                else -> LogHelper.debug("KpiAnonymousFilter", "$it is not a anonymous filter")
            }
        }
    }

    /**
     * Test if anonymization should be done for the given filter
     * @param filters list of given filters
     */
    fun isAnonymousFor(vararg filters: AnonymousFilter): Boolean =
            this.anonymous && filters.none { it in getFilters()}

    /**
     * Getter for internal list of filters.
     * @return an immutable list obtained from the internal list
     */
    fun getFilters(): List<AnonymousFilter> {
        // Returns a copy, so callers cannot change the internal list.
        return filters.toList()
    }

    companion object
}
