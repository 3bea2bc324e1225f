/*
 * Converts a store's location to an HMS maps LatLng; a null store or null storeLocation falls back
 * to (0.0, 0.0) rather than failing.
 */
package app.store.map

import com.huawei.hms.maps.model.LatLng as HuaweiLatLng
import com.orange.care.rdv.model.store.Store

object HuaweiStoreLatLng {

    @JvmStatic
    fun toHuaweiLatLng(store: Store?): HuaweiLatLng {
        val storeLocation = store?.storeLocation
        return if (storeLocation != null) {
            HuaweiLatLng(storeLocation.latitude, storeLocation.longitude)
        } else {
            HuaweiLatLng(0.0, 0.0)
        }
    }
}
