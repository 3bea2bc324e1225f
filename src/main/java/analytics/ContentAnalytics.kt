/*
 * Reports conversation and structured-content user actions to the injected AnalyticsService. Each
 * method builds a single AnalyticsEvent from a fixed ConsumerAction event name plus EventParam
 * pairs keyed by the companion constants, then hands it to logUserEvent in one call. The class
 * keeps no state besides the service, so its methods can be called in any order. It never sets the
 * brand id or app context on the service.
 */
package analytics

import com.evdedex.infra.analytics.EventName
import com.evdedex.infra.auth.LPAuthenticationType

import app.analytics2.AnalyticsEvent2 as AnalyticsEvent
import app.analytics2.AnalyticsService
import app.analytics2.EventProperty as EventParam

open class ContentAnalytics(val analyticsService: AnalyticsService) {

    /**
     * These strings are the property keys actually sent, so renaming a constant is harmless but
     * changing a value changes the reported key. AUTH_TYPE, RICH_MESSAGE and ERROR use the same
     * strings as the matching keys in LifecycleAnalytics.
     */
    companion object {
        const val AUTH_TYPE = "auth_type"
        const val TRANSACTION_ID = "transaction_id"
        /**
         * Unlike most keys here, this value is camelCase, as are RICH_MESSAGE and
         * IS_OM_MSG_IN_CONVERSATION, so keep their exact spelling when editing them.
         */
        const val IS_SUCCESS_REQUEST = "isSuccessRequest"
        const val IS_OM_MSG_IN_CONVERSATION = "isOutBoundCampaignConversation"
        const val LANGUAGE = "language"
        const val CONVERSATION_ID = "conversation_id"
        const val RICH_MESSAGE = "richContent"
        const val ON_CLICK_SC_ACTION = "action"
        const val ERROR_MESSAGE = "error_message"
        const val IMAGE_URL = "url"
        const val ERROR = "error"
    }

    /**
     * is_proactive_rich_content is reported under the richContent key and scActionType under
     * action. authType may be null and is passed through unchanged.
     */
    fun sendClickStructuredContent(authType: LPAuthenticationType?,
                                   language: String,
                                   is_proactive_rich_content: Boolean, scActionType: String) {
        analyticsService.logUserEvent(
            AnalyticsEvent(
                EventName.ConsumerAction.CLICK_STRUCTURED_CONTENT,
                EventParam(AUTH_TYPE, authType),
                EventParam(LANGUAGE, language),
                EventParam(RICH_MESSAGE, is_proactive_rich_content),
                EventParam(ON_CLICK_SC_ACTION, scActionType))
        )
    }

    /**
     * imageUrl goes under the url key and the nullable error under error. The error is handed to
     * EventParam as given, with no null or empty check.
     */
    fun sendLoadScImageFailed(authType: LPAuthenticationType?,
                              language: String,
                              imageUrl: String,
                              error: String?) {
        analyticsService.logUserEvent(
            AnalyticsEvent(
                EventName.ConsumerAction.LOAD_SC_IMAGE_FAILED,
                EventParam(AUTH_TYPE, authType),
                EventParam(LANGUAGE, language),
                EventParam(IMAGE_URL, imageUrl),
                EventParam(ERROR, error))
        )
    }

    fun sendRequestConversation(authType: LPAuthenticationType?,
                                language: String,
                                isOutBoundCampaignConversation: Boolean,
                                is_proactive_rich_content: Boolean,
                                transactionId: String?) {
        analyticsService.logUserEvent(
            AnalyticsEvent(
                EventName.ConsumerAction.REQUEST_CONVERSATION,
                EventParam(AUTH_TYPE, authType),
                EventParam(LANGUAGE, language),
                EventParam(IS_OM_MSG_IN_CONVERSATION, isOutBoundCampaignConversation),
                EventParam(RICH_MESSAGE, is_proactive_rich_content),
                EventParam(TRANSACTION_ID, transactionId))
        )
    }

    fun sendShowProactiveMessage(authType: LPAuthenticationType?,
                                 language: String,
                                 is_proactive_rich_content: Boolean,
                                 transactionId: String?) {
        analyticsService.logUserEvent(
            AnalyticsEvent(
                EventName.ConsumerAction.SHOW_PROACTIVE_MESSAGE_IN_CONVERSATION,
                EventParam(AUTH_TYPE, authType),
                EventParam(LANGUAGE, language),
                EventParam(RICH_MESSAGE, is_proactive_rich_content),
                EventParam(TRANSACTION_ID, transactionId))
        )
    }

    /**
     * Success and failure are both reported through this one event. is_success fills
     * isSuccessRequest, and error, which may be null, goes under error_message rather than the
     * shared error key.
     */
    fun sendStartNewConversation(authType: LPAuthenticationType?,
                                 language: String,
                                 is_success: Boolean,
                                 conversationId: String,
                                 transactionId: String?,
                                 error: String?) {
        analyticsService.logUserEvent(
            AnalyticsEvent(
                EventName.ConsumerAction.START_NEW_CONVERSATION,
                EventParam(AUTH_TYPE, authType),
                EventParam(LANGUAGE, language),
                EventParam(IS_SUCCESS_REQUEST, is_success),
                EventParam(CONVERSATION_ID, conversationId),
                EventParam(TRANSACTION_ID, transactionId),
                EventParam(ERROR_MESSAGE, error))
        )
    }

}
