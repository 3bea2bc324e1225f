/*
 * Geocodes a free-text address on the calling thread with the platform Geocoder, asking for at
 * most 10 matches. It reports to the HmsSearchListener that the constructor's Context must
 * implement. A null or empty result and an IOException both end in onNoResults, two to ten matches
 * go to onMultipleResults, and a single match is sent as an HMS LatLng.
 */
package app.dialog2

import android.content.Context
import android.location.Address
import android.location.Geocoder
import app.common3.AppLogger
import com.huawei.hms.maps.model.LatLng
import java.io.IOException

class HmsGeocoderSearcher(context: Context) {
    private var context: Context = context
    /**
     * Casting here means a Context that is not a listener throws ClassCastException at
     * construction.
     */
    private var listener: HmsSearchListener? = context as HmsSearchListener

    fun searchAddress(address: String) {
        val geocoder = Geocoder(context)
        try {
            val results = geocoder.getFromLocationName(address, 10)
            AppLogger.debug(TAG, "results " + results?.size)
            if (results?.isEmpty() != false) {
                AppLogger.debug(TAG, "Error - no results found")
                listener!!.onNoResults()
            } else if (results.size > 1) {
                // plusieurs resultats possibles, affichage d'un selecteur
                AppLogger.debug(TAG, "Find too many result")
                listener!!.onMultipleResults(results)
            } else {
                // une seule reponse, recuperer les coordonnees et y aller
                val item = results[0]
                AppLogger.debug(TAG, "yes one result $item")
                val lat = item.latitude
                val lon = item.longitude
                // Bounds are always null from this path.
                listener!!.onLocationFound(LatLng(lat, lon), null)
            }
        } catch (e: IOException) {
            // On IOException the listener is told that no results were found.
            AppLogger.error(TAG, "IOException", e)
            listener!!.onNoResults()
        }
    }

    companion object {
        private const val TAG = "HMSGeocoderSearcher"
    }
}
