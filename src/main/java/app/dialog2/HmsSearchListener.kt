/*
 * Callbacks for the three outcomes of an address search, expressed with HMS map types.
 */
package app.dialog2

import android.location.Address
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.LatLngBounds

interface HmsSearchListener {
    fun onNoResults()
    fun onLocationFound(position: LatLng, bounds: LatLngBounds?)
    fun onMultipleResults(addresses: List<Address>)
}
