package app.consent2

import android.content.Context
import io.didomi.sdk.DidomiInitializeParameters

object ComponentProvider {
    /**
     * These factories are read only inside buildComponent, so they must be set before it is
     * called.
     */
    var eventListener: ConsentInitializerFactory? = null
    var consentListener: ConsentRepositoryFactory? = null
    var vendorListener: VendorsListener? = null
    var themeListener: ComponentFactory? = null

    /**
     * Reading this before buildComponent finishes throws UninitializedPropertyAccessException.
     */
    lateinit var component: ConsentComponent

    fun buildComponent(
        context: Context,
        eventsRepository: EventsRepository,
        userAgentRepository: UserAgent,
        organizationUserRepository: NullableHolder,
        parameters: DidomiInitializeParameters
    ) {
        DaggerConsentComponent.builder()
            .setContextModule(ServiceFactory())
            .setSdkModule(ContextHolder(context))
            .setDataSource(EventsRepositoryHolder(eventsRepository))
            .setConfigModule(ConsentDependencies(parameters, userAgentRepository, organizationUserRepository))
            .also {
                // A null factory leaves that module unset on the builder.
                eventListener?.let { f -> it.setNetworkModule(f) }
                consentListener?.let { f -> it.setLoggingModule(f) }
                vendorListener?.let { f -> it.setPreferencesModule(f) }
                themeListener?.let { f -> it.setAppModule(f) }
            }
            .build()
            .also {
                // This is assigned only after build succeeds. Calling buildComponent again
                // replaces the component.
                component = it
            }
    }
}
