/*
 * Listens for vendor broadcasts that report whether the LTE link is carrier-aggregated, and keeps
 * the latest answer. The service-state action is added to the filter only on devices whose
 * manufacturer name starts with the same prefix that onReceive checks, so the two checks must
 * change together.
 */
package radio.information

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.receiver.RegisteredReceiver

class CarrierAggregation4GReceiver(context : Context) : RegisteredReceiver(context) {

    /**
     * Null means no broadcast has set it yet; broadcasts without a recognised extra leave the
     * previous value in place.
     */
    private var carrierAggregated : Boolean? = null

    val isCarrierAggregated : Boolean?
        get() = carrierAggregated

    override val intentFilter : IntentFilter
        get() {
            val intentFilter = IntentFilter()

            intentFilter.addAction("com.sec.android.LTE_CA_PARAMETER")
            intentFilter.addAction("com.sec.android.LTE_WIDEBAND_INFO")
            intentFilter.addAction("com.lge.systemui.ACTION_Italy_CAT_6_CA_INDICATOR")

            if (Build.MANUFACTURER.startsWith("Sony")) {
                intentFilter.addAction("android.intent.action.SERVICE_STATE")
            }

            return intentFilter
        }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || intent.action == null) {
            return
        }

        // The indicator action is read only when it carries the 4G+ extra; without that extra it
        // falls through to the caindicator check.
        if (intent.action == "com.lge.systemui.ACTION_Italy_CAT_6_CA_INDICATOR" && intent.hasExtra("4G+")) {
            carrierAggregated = intent.getBooleanExtra(
                "4G+", false)
        } else {
            // A service-state broadcast carrying dataRadioTechnology returns here, so its
            // caindicator extra, if any, is never read.
            if ((intent.action == "android.intent.action.SERVICE_STATE") &&
               Build.MANUFACTURER.startsWith("Sony") && intent.hasExtra("dataRadioTechnology")) {
                carrierAggregated = intent.getBooleanExtra(
                    "dataRadioTechnology", false)
                return
            }
            if (intent.hasExtra("caindicator")) {
                carrierAggregated = intent.getBooleanExtra("caindicator", false)
            }
        }
    }

    companion object
}
