package com.v3d.android.library.location.gls.activity

import activity.ActivityInformationListener
import android.content.Context
import provider.ConfigurableInformationProvider
import provider.ProviderConfiguration

/**
 * Hands each detected user activity to the registered listeners and keeps the last one.
 */
class ActivityInformationProvider(
    context: Context,
    configuration: ProviderConfiguration?
) : ConfigurableInformationProvider<ProviderConfiguration, ActivityInformationListener>(context, configuration) {

    var lastActivity: ActivityInformation? = null
        private set

    fun registerCallback(callback: ActivityInformationListener): Boolean = addCallback(callback)

    /** Called with each new detection; listeners hear it on the provider's thread. */
    fun onActivityDetected(activityInformation: ActivityInformation) {
        lastActivity = activityInformation
        handler.post { getCallbacks().forEach { it.onActivityChanged(activityInformation) } }
    }

    override fun onStart() = Unit

    override fun onStop() = Unit
}
