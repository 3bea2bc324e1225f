package app.consent2

import io.didomi.sdk.f3_2

internal class TextsRepository(
    configurationRepository: ConfigurationRepository,
    eventsRepository: EventsRepository,
    languagesHelper: f3_2
) : BaseTextRepository(configurationRepository, eventsRepository, languagesHelper) {
    /**
     * The text is looked up on each access, so it follows the current language.
     */
    val additionalDataProcessingText: String
        get() = languagesHelper().b("additional_data_processing")
}
