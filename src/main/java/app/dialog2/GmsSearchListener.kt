/*
 * Callbacks for the three outcomes of an address search using GMS map types: nothing found, one
 * position, or several candidate addresses.
 */
package app.dialog2

import android.location.Address
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

interface GmsSearchListener {
    fun onNoResults()
    fun onLocationFound(position: LatLng, bounds: LatLngBounds?)
    fun onMultipleResults(addresses: List<Address>)
}
