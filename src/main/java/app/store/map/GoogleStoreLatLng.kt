/*
 * Converts a store's location to a Google Maps LatLng; a null store or null storeLocation yields
 * (0.0, 0.0).
 */
package app.store.map

import com.google.android.gms.maps.model.LatLng
import com.orange.care.rdv.model.store.Store

object GoogleStoreLatLng {

    @JvmStatic
    fun toLatLng(store: Store?): LatLng {
        val storeLocation = store?.storeLocation
        return if (storeLocation != null) {
            LatLng(storeLocation.latitude, storeLocation.longitude)
        } else {
            LatLng(0.0, 0.0)
        }
    }
}
