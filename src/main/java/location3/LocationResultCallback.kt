/*
 * Callback type that receives one possibly null location result.
 */
package location3

import com.v3d.android.library.location.LocationInformation
import provider.ProviderCallback

interface LocationResultCallback : ProviderCallback {
    fun onLocation(locationInfo: LocationInformation?)
}
