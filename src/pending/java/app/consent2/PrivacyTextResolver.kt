package app.consent2

import io.didomi.sdk.f3_2

object PrivacyTextResolver {
    /**
     * Uses the translated preferences text when non-empty, otherwise the app's default text.
     */
    fun resolveText(configurationRepository: ConfigurationRepository, languagesHelper: f3_2): String {
        val defaultText = configurationRepository.getAppConfiguration().getApp().getText()
        val translatedText = languagesHelper.c(configurationRepository.getAppConfiguration().getPreferences().getContent().getTexts())

        // An empty translation counts as missing, so the default text is shown.
        return if (translatedText.isNotEmpty()) translatedText else defaultText
    }
}
