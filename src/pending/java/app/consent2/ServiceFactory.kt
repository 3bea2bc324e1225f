/*
 * Creates an l_2 events service from the event factory, the helpers and a coroutine dispatcher. It
 * registers the service as a listener on the connectivity receiver before returning it.
 */
package app.consent2

import io.didomi.sdk.l_2
import io.didomi.sdk.ContextHelper
import kotlinx.coroutines.CoroutineDispatcher

internal open class ServiceFactory {
     open fun createApiEventsService(apiEventsFactory: ApiEventFactory, connectivityHelper: ConnectivityReceiver, contextHelper: ContextHelper, httpRequestHelper: HttpRequestSender, coroutineDispatcher: CoroutineDispatcher
    ): l_2 {
        val apiEventsService = l_2(
            apiEventsFactory, connectivityHelper, contextHelper, httpRequestHelper, coroutineDispatcher
        )
        // Every call registers the newly created service, so calling twice leaves two listeners on
        // the same receiver.
        connectivityHelper.addListener(apiEventsService)
        return apiEventsService
    }
}
