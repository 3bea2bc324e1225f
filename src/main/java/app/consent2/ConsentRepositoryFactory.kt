package app.consent2

import android.content.SharedPreferences
import io.didomi.sdk.LanguagesHelper
import io.didomi.sdk.ConsentRepository

open class ConsentRepositoryFactory {

    /**
     * Open so a subclass can supply another ConsentRepository; the default passes every argument straight
     * through.
     */
    open fun createConsentRepository(
        sharedPreferences: SharedPreferences,
        vendorRepository: VendorRepository,
        configurationRepository: ConfigurationRepository,
        tcfRepository: ConsentStorage,
        languagesHelper: LanguagesHelper
    ): ConsentRepository {
        return ConsentRepository(
            sharedPreferences,
            vendorRepository,
            configurationRepository,
            tcfRepository,
            languagesHelper
        )
    }
}
