/*
 * Open factory that builds the vendor and UI state repositories and picks a consent storage from
 * the app configuration. Every method is open, so a subclass can return other instances.
 */
package app.consent2

import io.didomi.sdk.LanguagesHelper

open class ComponentFactory {
    
    open fun provideVendorRepository(configuration: ConfigurationRepository, languagesHelper: LanguagesHelper): VendorRepository {
        return VendorRepository(configuration, languagesHelper)
    }

    open fun provideConsentStorage(configuration: ConfigurationRepository
    ): ConsentStorage {
        // If isEnabledAndVisible() is false, NoOpTcfApi is returned before hasId is ever checked.
        // If it is true and the config has id 2, TcfV2Storage is used.
        val isTcfEnabled = configuration.appConfiguration.app.vendors.iab.isEnabledAndVisible()
        // Without TCF a no-op implementation is used, otherwise the one matching version 2 or the older one
        val consentStorage = if (!isTcfEnabled) {
            NoOpTcfApi()
        } else if (configuration.appConfiguration.app.vendors.iab.hasId(2)) {
            TcfV2Storage()
        } else {
            TcfV1Support()
        }

        return consentStorage
    }

    open fun provideUIStateRepository(): UIStateRepository{
        return UIStateRepository()
    }
}
