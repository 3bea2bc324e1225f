/*
 * Contract for callbacks that receive each ActivityInformation change.
 */
package activity

import com.v3d.android.library.location.gls.activity.ActivityInformation
import provider.ProviderCallback

interface ActivityInformationListener : ProviderCallback {
    fun onActivityChanged(activityInformation: ActivityInformation)
}
