package app.consent2

import androidx.lifecycle.ViewModel
import io.didomi.sdk.Didomi
import io.didomi.sdk.f3_2
import io.didomi.sdk.h1_2

open class BaseTextRepository(
    private val configurationRepository: ConfigurationRepository,
    eventsRepository: EventsRepository,
    var languagesHelper: f3_2
) : ViewModel() {

    /**
     * Must be set before reading name or either description; earlier access throws.
     */
    lateinit var selectedItem: h1_2
    val logoResourceId = Didomi.getInstance().logoResourceId

    /**
     * Resolved on every read, so a replaced languagesHelper affects later results.
     */
    val name: String
        get() = languagesHelper.b(selectedItem.getNameKey())

    val descriptionLegal: String
        get() = languagesHelper.b(selectedItem.getLegalDescriptionKey())

    val description: String
        get() = languagesHelper.b(selectedItem.getDescriptionKey())

    val privacyPolicyText: String
        get() = PrivacyTextResolver.resolveText(configurationRepository, languagesHelper)
}
