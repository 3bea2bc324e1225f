package app.consent2

import io.didomi.sdk.f3_2
import java.util.Locale

abstract class LocalizedViewModel(val languagesHelper: f3_2) {

    /**
     * The locale is captured once, when the viewmodel is created.
     */
    val locale: Locale = languagesHelper.t()

    /**
     * Return true if the locale has changed since the creation of this viewmodel
     */
    fun isLocaleChanged() = languagesHelper.t() != locale
}
