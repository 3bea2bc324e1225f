/*
 * Returns the translation of the preferences content texts when it is non-empty, and otherwise the
 * app configuration's own text.
 */
package app.consent2

import io.didomi.sdk.LanguagesHelper

object PrivacyTextResolver {
    fun resolveText(configurationRepository: ConfigurationRepository, languagesHelper: LanguagesHelper): String {
        val defaultText = configurationRepository.appConfiguration.app.text
        val translatedText = languagesHelper.translate(configurationRepository.appConfiguration.preferences.content.texts)

        return if (translatedText.isNotEmpty()) translatedText else defaultText
    }
}
