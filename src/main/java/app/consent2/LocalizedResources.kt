package app.consent2

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

open class LocalizedResources(private val context: Context) {
    private lateinit var resources: Resources
    private var currentLanguage: String? = null

    init {
        // currentLanguage is still null here, so the first resources come from
        // LocaleHelper.parseLocale(null).
        updateLocale(currentLanguage)
    }

    /**
     * Get a localized string using the provided language
     * @param resourceName the resource name, e.g. "settings_title"
     * @param language a language code, for example "en" or "fr"
     */
    open fun getLocalizedString(resourceName: String, language: String?): String? {
        // Resources are rebuilt only when the language changes, because creating a configuration
        // context costs time.
        if (!LocaleHelper.languageTagsMatch(language, currentLanguage)) {
            updateLocale(language)
        }

        val fullResourceName = String.format("didomi_%s", resourceName)
        // Every lookup is prefixed with "didomi_"; a missing resource returns null instead of
        // throwing.
        val resourceId = resources.getIdentifier(fullResourceName, "string", context.packageName)

        return if (resourceId != 0) {
            resources.getString(resourceId)
        } else null
    }

    private fun updateLocale(language: String?) {
        val config = Configuration(context.resources.configuration)
        config.setLocale(LocaleHelper.parseLocale(language))
        resources = context.createConfigurationContext(config).resources
        // Stores the language tag that was actually applied, which may differ from the requested
        // code, so the next comparison uses the applied value.
        currentLanguage = config.locales.get(0).toLanguageTag()
    }

    open fun getDensity(): Float {
        return resources.displayMetrics.density
    }
}
