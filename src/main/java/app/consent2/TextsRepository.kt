/*
 * Adds one computed property to the base text repository, which looks up the
 * additional_data_processing translation on every access.
 */
package app.consent2

import io.didomi.sdk.LanguagesHelper

internal class TextsRepository(
    configurationRepository: ConfigurationRepository,
    eventsRepository: EventsRepository,
    languagesHelper: LanguagesHelper
) : BaseTextRepository(configurationRepository, eventsRepository, languagesHelper) {
    val additionalDataProcessingText: String
        get() = languagesHelper.getTranslation("additional_data_processing")
}
