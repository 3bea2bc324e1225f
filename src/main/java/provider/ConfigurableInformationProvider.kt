/*
 * Keeps an optional configuration on an information provider. Whenever a different configuration
 * is assigned, it starts the provider if shouldStart holds, or otherwise stops it if shouldStop
 * holds.
 */
package provider

import android.content.Context
import com.v3d.android.library.core.provider.InformationProvider

abstract class ConfigurableInformationProvider<Configuration : ProviderConfiguration, Callback : ProviderCallback>(
    context: Context,
    configuration: Configuration?
) : InformationProvider<Callback>(context) {

    var configuration: Configuration? = null
        set(currentConfiguration) {
            val previousConfiguration = field
            // Equal configurations are ignored, so reassigning the same value triggers no start or
            // stop.
            if (previousConfiguration != currentConfiguration) {
                field = currentConfiguration
                onConfigurationChanged(
                    previousConfiguration = previousConfiguration,
                    currentConfiguration = currentConfiguration
                )
            }
        }

    init {
        this.configuration = configuration
    }

    open fun onConfigurationChanged(previousConfiguration: Configuration?, currentConfiguration: Configuration?) {
        if (shouldStart()) {
            start()
        } else if (shouldStop()) {
            stop()
        }
    }

    override fun shouldStart(): Boolean {
        // A null configuration, or one that is not valid, blocks starting whatever the base class
        // allows.
        return super.shouldStart() && configuration?.isValid ?: false
    }
}
