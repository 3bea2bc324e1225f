package app.consent2

import android.content.SharedPreferences
import io.didomi.sdk.f3_2
import io.didomi.sdk.s0_2

open class ConsentRepositoryFactory {

    /**
     * Open so a subclass can supply another s0_2; the default passes every argument straight
     * through.
     */
    open fun createConsentRepository(
        sharedPreferences: SharedPreferences,
        vendorRepository: VendorRepository,
        configurationRepository: ConfigurationRepository,
        tcfRepository: ConsentStorage,
        languagesHelper: f3_2
    ): s0_2 {
        return s0_2(
            sharedPreferences,
            vendorRepository,
            configurationRepository,
            tcfRepository,
            languagesHelper
        )
    }
}
