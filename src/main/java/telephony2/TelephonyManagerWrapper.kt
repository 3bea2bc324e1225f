/*
 * Holds the general telephony manager, an optional subscription-scoped one, the SIM information
 * and the slot count.
 */
package telephony2

import android.telephony.TelephonyManager
import sim.SimInformation

data class TelephonyManagerWrapper(
        val telephonyManager: TelephonyManager,
        val telephonyManagerForSubId: TelephonyManager?,
        val simInformation: SimInformation?,
        val simSlotCount: Int
)
