package app.auth2

import android.content.Context
import android.os.Bundle
import app.common3.AppLogger
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsListener
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeaturesListener
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeaturesType
import com.orange.care.core.tools.analytics.AnalyticsManager

/**
 * Forwards the sign-in screens' events to the app analytics, each extra as a parameter.
 */
class AuthAnalyticsListener(
    private val context: Context,
    private val configuration: ClientAuthenticationApiConfiguration
) : ClientAuthenticationApiAnalyticsListener, ClientAuthenticationApiTFFeaturesListener {

    override fun authenticationEventDidOccur(event: String, extraInfo: Bundle?) {
        val params = HashMap<String, String>()
        extraInfo?.keySet()?.forEach { key -> extraInfo.get(key)?.let { params[key] = it.toString() } }
        AnalyticsManager.sendViewItem(itemName = event, itemCategory = "authentification", params = params)
    }

    override fun traceTFFeatures(features: Bundle?, type: ClientAuthenticationApiTFFeaturesType?) {
        AppLogger.verbose("AuthAnalyticsListener", "traceTFFeatures $type : $features")
    }
}
