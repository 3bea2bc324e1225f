/*
 * Builds an o6_2 from the repositories, request helper and coroutine dispatcher it is given; both
 * the class and create are open, so a subclass can supply a different instance.
 */
package app.consent2

import io.didomi.sdk.l_2
import io.didomi.sdk.o6_2
import io.didomi.sdk.ConsentRepository

import kotlinx.coroutines.CoroutineDispatcher

internal open class SyncManagerFactory
internal constructor() {
    
     open fun create(
        configurationRepository: ConfigurationRepository,
        httpRequestHelper: HttpRequestSender,
        consentRepository: ConsentRepository,
        apiEventsRepository: l_2,
        eventsRepository: EventsRepository,
        organizationUserRepository: NullableHolder,
        coroutineDispatcher: CoroutineDispatcher
    ): o6_2 {
        // o6_2 takes httpRequestHelper fifth, after eventsRepository, not second as in the
        // parameters of create.
        return o6_2(
            configurationRepository,
            consentRepository,
            apiEventsRepository,
            eventsRepository,
            httpRequestHelper,
            organizationUserRepository,
            coroutineDispatcher
        )
    }
}
