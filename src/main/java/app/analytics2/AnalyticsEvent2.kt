/*
 * Pairs an event name with its properties, and derives an error message and an API name from them.
 */
package app.analytics2

import com.evdedex.infra.analytics.EventName

class AnalyticsEvent2(
    val eventName: Any,
    vararg val eventProperty: EventProperty
) {
    private var cachedErrorMessage = ""

    val errorMessage: String
        get() {
            for (param in this.eventProperty) {
                // Later matches overwrite earlier ones, so the last non-empty String "error" value
                // wins; with no match the cached value from an earlier call, or "", is returned.
                if (param.propertyName == "error" && param.propertyValue is String && param.propertyValue.isNotEmpty()) {
                    this.cachedErrorMessage = (param.propertyValue.toString())
                }
            }
            return this.cachedErrorMessage
        }

    /**
     * Any name that is not an EvdeDex or ConsumerAction value yields an empty string.
     */
    fun getApiName(): String {
        return when (val event = this.eventName) {
            is EventName.EvdeDex -> event.apiName
            is EventName.ConsumerAction -> event.apiName
            else -> ""
        }
    }
}
