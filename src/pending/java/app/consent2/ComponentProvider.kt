/*
 * Builds the ConsentComponent from the given context, repositories and parameters, passes in each
 * optional factory that is non-null at build time, and stores the result in component. Overrides
 * must be assigned before buildComponent runs, and component can be read only after it has run.
 */
package app.consent2

import android.content.Context
import io.didomi.sdk.DidomiInitializeParameters

object ComponentProvider {
    var consentInitializerFactory: ConsentInitializerFactory? = null
    var consentRepositoryFactory: ConsentRepositoryFactory? = null
    var vendorListener: VendorsListener? = null
    var componentFactory: ComponentFactory? = null

    /**
     * lateinit, so reading it before buildComponent completes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var component: ConsentInjector

    fun buildComponent(
        context: Context,
        eventsRepository: EventsRepository,
        userAgentRepository: UserAgent,
        organizationUserRepository: NullableHolder,
        parameters: DidomiInitializeParameters
    ) {
        ConsentComponent.builder()
            .contextModule(ServiceFactory())
            .sdkModule(ContextHolder(context))
            .dataSource(EventsRepositoryHolder(eventsRepository))
            .consentDependencies(ConsentDependencies(parameters, userAgentRepository, organizationUserRepository))
            .also {
                // A null override leaves its builder method uncalled.
                consentInitializerFactory?.let { f -> it.consentInitializerFactory(f) }
                consentRepositoryFactory?.let { f -> it.loggingModule(f) }
                vendorListener?.let { f -> it.preferencesModule(f) }
                componentFactory?.let { f -> it.appModule(f) }
            }
            .build()
            .also {
                component = it
            }
    }
}
