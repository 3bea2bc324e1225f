/*
 * Returns the shared DidomiConfig instance and creates a TvConsentModel on TV devices or a
 * ConsentPopupController otherwise.
 */
package app.consent2

import io.didomi.sdk.ContextHelper

open class ModelFactory {
    open fun getConfig(): DidomiConfig {
        return DidomiConfig.instance
    }

    open fun createModel(contextHelper: ContextHelper): ConsentStateHolder {
        return if (contextHelper.isTvDevice()) {
            TvConsentModel()
        } else ConsentPopupController()
    }
}
