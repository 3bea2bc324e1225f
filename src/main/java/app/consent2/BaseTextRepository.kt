/*
 * Exposes translated texts for one selected data-processing item as a ViewModel, resolving each
 * key through languagesHelper on every read; the privacy policy text comes from the configuration
 * instead.
 */
package app.consent2

import androidx.lifecycle.ViewModel
import io.didomi.sdk.Didomi
import io.didomi.sdk.LanguagesHelper
import io.didomi.sdk.DataProcessing

open class BaseTextRepository(
    private val configurationRepository: ConfigurationRepository,
    eventsRepository: EventsRepository,
    var languagesHelper: LanguagesHelper
) : ViewModel() {

    /**
     * Must be assigned before name, description or descriptionLegal is read, or lateinit throws.
     */
    lateinit var selectedItem: DataProcessing
    val logoResourceId = Didomi.getInstance().logoResourceId

    val name: String
        get() = languagesHelper.getTranslation(selectedItem.getNameKey())

    val descriptionLegal: String
        get() = languagesHelper.getTranslation(selectedItem.getLegalDescriptionKey())

    val description: String
        get() = languagesHelper.getTranslation(selectedItem.getDescriptionKey())

    val privacyPolicyText: String
        get() = PrivacyTextResolver.resolveText(configurationRepository, languagesHelper)
}
