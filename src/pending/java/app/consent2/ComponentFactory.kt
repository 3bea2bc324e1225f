package app.consent2

import io.didomi.sdk.f3_2

open class ComponentFactory {
    
    /**
     * Returns a new VendorRepository on every call; nothing is cached, and subclasses may override
     * to supply their own.
     */
    open fun createLanguageStore(configuration: ConfigurationRepository, languagesHelper: f3_2): VendorRepository {
        val languagesStore = VendorRepository(configuration, languagesHelper)
        return languagesStore
    }

    open fun createLayoutStrategy(configuration: ConfigurationRepository
    ): ConsentStorage {
        val isTcfEnabled = AppConfigUtils.isEnabledAndVisible(
            configuration.appConfiguration.a().m().d()
        )
        // Without TCF a no-op implementation is used, otherwise the one matching version 2 or the older one
        val layoutStrategy = if (!isTcfEnabled) {
            NoOpTcfApi()
        } else if (AppConfigUtils.hasId(configuration.appConfiguration.a().m().d(), 2)) {
            TcfV2Storage()
        } else {
            TcfV1Support()
        }

        return layoutStrategy
    }

    open fun createDefaultState(): UiStateRepository{
        val defaultState = UiStateRepository()
        return defaultState
    }
}
