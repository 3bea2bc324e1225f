package app.consent2

import io.didomi.sdk.LanguagesHelper
import java.util.Locale

abstract class LocalizedViewModel(val languagesHelper: LanguagesHelper) {

    /**
     * The locale is captured once, when the viewmodel is created.
     */
    val locale: Locale = languagesHelper.getCurrentLocale()

    /**
     * Return true if the locale has changed since the creation of this viewmodel
     */
    fun isLocaleChanged() = languagesHelper.getCurrentLocale() != locale
}
