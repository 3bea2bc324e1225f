/*
 * Listener contract for location updates, receiving an optional previous location and the current
 * one.
 */
package app.location

import com.v3d.android.library.location.LocationInformation
import provider.ProviderCallback

interface LocationCallback2: ProviderCallback {
    fun onLocationChanged(previousLocationInformation: LocationInformation?, currentLocationInformation: LocationInformation)
}
