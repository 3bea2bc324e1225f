/*
 * Builds a ConfigurationRepository from the remote files helper, the context helper and the
 * parameters, then loads it before handing it back.
 */
package app.consent2

import android.content.Context
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.RemoteFilesHelper
import io.didomi.sdk.ContextHelper

open class ConsentInitializerFactory {
    open fun create(
        context: Context,
        contextHelper: ContextHelper,
        parameters: DidomiInitializeParameters,
        remoteFilesHelper: RemoteFilesHelper
    ): ConfigurationRepository {
        val configurationRepository = ConfigurationRepository(
            remoteFilesHelper,
            contextHelper,
            parameters
        )

        // Callers get the repository only after load(context) has returned.
        configurationRepository.load(context)
        return configurationRepository
    }
}
