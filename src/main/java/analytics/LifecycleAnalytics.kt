/*
 * Reports SDK lifecycle calls such as initialize, logout, push handling, callback changes and
 * profile updates to the injected AnalyticsService. Most methods first pass the brand id to the
 * service, and sendHandlePush also passes the app context. Each method then builds one
 * AnalyticsEvent with an EvdeDex event name and EventParam pairs keyed by the companion constants,
 * and logs it with logUserEvent. Holder exposes whatever AnalyticsHolder.ServiceBoundTracker
 * refers to, so callers can reach a tracker without constructing one. The class holds no state
 * beyond the service, and a subclass can override its open methods.
 */
package analytics

import android.content.Context

import com.evdedex.infra.PushType
import com.evdedex.infra.PushUnregisterType
import com.evdedex.infra.analytics.EventName
import com.evdedex.infra.analytics.LPAPIVersion
import com.evdedex.infra.auth.LPAuthenticationType

import app.analytics2.AnalyticsEvent2 as AnalyticsEvent
import app.analytics2.AnalyticsHolder
import app.analytics2.AnalyticsService
import app.analytics2.EventProperty as EventParam

open class LifecycleAnalytics(val analyticsService: AnalyticsService) {

    /**
     * These are the key strings sent with each event, so changing a value renames the reported
     * property. AUTH_TYPE, ERROR and RICH_MESSAGE match the same keys in ContentAnalytics, and
     * RICH_MESSAGE is the only camelCase value here.
     */
    companion object {
        const val API_VERSION = "api_version"
        const val AUTH_TYPE = "auth_type"
        const val PUSH_SERVICE_PLATFORM = "push_platform"
        const val HAS_PUSH_TOKEN = "has_notification_token"
        const val HAS_APP_ID = "has_app_id"
        const val IS_CALL_BACK_LISTENER = "is_callback_listener"
        const val ERROR = "error"
        const val FORCE_LOGOUT = "force_logout"
        const val IS_OUTBOUND_CAMPAIGN_PUSH = "is_outbound_campaign_push"
        const val SHOW_NOTIFICATION = "show_notification"
        const val EXECUTION_TIME = "execution_time"
        const val STARTUP_TIME = "startup_time"
        const val PUSH_UNREGISTER_TYPE = "push_unregister_type"
        const val HAS_FIRST_NAME = "has_first_name"
        const val HAS_LAST_NAME = "has_last_name"
        const val HAS_PHONE_NUMBER = "has_phone_number"
        const val HAS_CAMPAIGN_INFO = "has_campaign_info"
        const val BACKEND_SERVICE = "backend_service"
        const val RICH_MESSAGE = "richContent"
        const val SDK_VERSION = "lp_sdk_version"
    }

    /** The one instance, bound to Infra's analytics service (see AnalyticsHolder). */
    object Holder {
        /**
         * This is a custom getter, so AnalyticsHolder.ServiceBoundTracker is read again on every
         * access rather than captured once.
         */
        val instance: LifecycleAnalytics get() = AnalyticsHolder.ServiceBoundTracker
    }

    /**
     * Sends the initialize event with the API version, startup time and error.
     */
    fun sendInitialize(
        version: LPAPIVersion,
        startUpTime: Long,
        error: String?
    ) {
        // Unlike most methods here, it takes no brand id and leaves the service's brand id
        // untouched. The API version is reported by its value property, and the error is passed
        // through even when null.
        analyticsService.logUserEvent(
            AnalyticsEvent(
                EventName.EvdeDex.INITIALIZE,
                EventParam(API_VERSION, version.value),
                EventParam(STARTUP_TIME, startUpTime),
                EventParam(ERROR, error)
            )
        )
    }

    fun sendReconnect(
        version: LPAPIVersion,
        brandId: String?,
        authType: LPAuthenticationType?,
        error: String?
    ) {

        // The brand id reaches the service before the event is logged. Every method that takes a
        // brand id keeps this update-then-log order.
        analyticsService.updateBrandId(brandId)

        analyticsService.logUserEvent(
            AnalyticsEvent(
                EventName.EvdeDex.RECONNECT,
                EventParam(API_VERSION, version.value),
                EventParam(AUTH_TYPE, authType),
                EventParam(ERROR, error)
            )
        )
    }

    fun sendLogout(
        version: LPAPIVersion,
        brandId: String?,
        executionTime: Long,
        hasAppId: Boolean,
        forceLogOut: Boolean,
        type: PushUnregisterType?,
        error: String?
    ) {
        analyticsService.updateBrandId(brandId)

        // The params are built as a list because the push-unregister type and the error are added
        // only when present. The four fixed entries always come first.
        val params = mutableListOf<EventParam>()
        params.add(EventParam(API_VERSION, version.value))
        params.add(EventParam(EXECUTION_TIME, executionTime))
        params.add(EventParam(HAS_APP_ID, hasAppId))
        params.add(EventParam(FORCE_LOGOUT, forceLogOut))
        // type?.name yields null when type is null, so the key is left out in that case. For
        // example, a null type and an empty error give an event with just the four fixed params.
        if (!type?.name.isNullOrEmpty()) {
            params.add(EventParam(PUSH_UNREGISTER_TYPE, type?.name))
        }

        // Unlike the methods that pass the error straight through, this one omits a null or empty
        // error instead of sending it.
        if (!error.isNullOrEmpty()) {
            params.add(EventParam(ERROR, error))
        }

        analyticsService.logUserEvent(
            AnalyticsEvent(
                EventName.EvdeDex.LOGOUT,
                *params.toTypedArray()
            )
        )
    }

    fun sendShowConversation(
        version: LPAPIVersion,
        authType: LPAuthenticationType?,
        hasCampaignInfo: Boolean,
        isUsingFragment: Boolean,
        error: String?
    ) {

        // The event name itself carries the display mode: SHOW_CONVERSATION_HOST_CONTROL when
        // isUsingFragment is true, otherwise SHOW_CONVERSATION_LP_CONTROL. isUsingFragment is not
        // sent as a param.
        var actionEventName = EventName.EvdeDex.SHOW_CONVERSATION_LP_CONTROL
        if (isUsingFragment) {
            actionEventName = EventName.EvdeDex.SHOW_CONVERSATION_HOST_CONTROL
        }

        analyticsService.logUserEvent(
            AnalyticsEvent(
                actionEventName,
                EventParam(API_VERSION, version.value),
                EventParam(AUTH_TYPE, authType),
                EventParam(HAS_CAMPAIGN_INFO, hasCampaignInfo),
                EventParam(ERROR, error)
            )
        )
    }

    fun sendHandlePush(
        version: LPAPIVersion,
        appContext: Context?,
        brandId: String?,
        showNotification: Boolean,
        isOutboundCampaignPush: Boolean,
        backendService: String?,
        error: String?,
        isProactiveRichContent: Boolean
    ) {
        // Both the brand id and the app context reach the service before logging. appContext may
        // be null and is passed as given.
        analyticsService.updateBrandId(brandId)
        analyticsService.updateAppContext(appContext)

        // The outbound-push flag, the API version, the show-notification flag and the rich-content
        // flag are always present. backendService and error are appended only when non-null and
        // non-empty, so a push with neither yields exactly four params.
        val params = mutableListOf<EventParam>()
        params.add(EventParam(IS_OUTBOUND_CAMPAIGN_PUSH, isOutboundCampaignPush))
        params.add(EventParam(API_VERSION, version.value))
        params.add(EventParam(SHOW_NOTIFICATION, showNotification))
        params.add(EventParam(RICH_MESSAGE, isProactiveRichContent))

        if (!backendService.isNullOrEmpty()) {
            params.add(EventParam(BACKEND_SERVICE, backendService))
        }

        if (!error.isNullOrEmpty()) {
            params.add(EventParam(ERROR, error))
        }

        analyticsService.logUserEvent(
            AnalyticsEvent(
                EventName.EvdeDex.HANDLE_PUSH,
                *params.toTypedArray()
            )
        )
    }

    fun sendGetUnreadMessagesCount(
        version: LPAPIVersion,
        brandId: String?,
        hasAppId: Boolean,
        authType: LPAuthenticationType?,
        callBackAvailable: Boolean,
        error: String?
    ) {
        analyticsService.updateBrandId(brandId)

        analyticsService.logUserEvent(
            AnalyticsEvent(
                EventName.EvdeDex.GET_UNREAD_MESSAGES_COUNT,
                EventParam(API_VERSION, version.value),
                EventParam(AUTH_TYPE, authType),
                EventParam(IS_CALL_BACK_LISTENER, callBackAvailable),
                EventParam(HAS_APP_ID, hasAppId),
                EventParam(ERROR, error)
            )
        )
    }

    /**
     * Profile fields are reported only as has_* booleans, so no name or phone value enters the
     * event. The method is open, so a subclass may override it.
     */
    open fun sendSetUserProfile(
        version: LPAPIVersion,
        brandId: String?,
        hasAppId: Boolean,
        hasFirstName: Boolean,
        hasLastName: Boolean,
        hasPhoneNumber: Boolean,
        error: String?
    ) {
        analyticsService.updateBrandId(brandId)

        analyticsService.logUserEvent(
            AnalyticsEvent(
                EventName.EvdeDex.SET_USER_PROFILE,
                EventParam(API_VERSION, version.value),
                EventParam(HAS_APP_ID, hasAppId),
                EventParam(HAS_FIRST_NAME, hasFirstName),
                EventParam(HAS_LAST_NAME, hasLastName),
                EventParam(HAS_PHONE_NUMBER, hasPhoneNumber),
                EventParam(ERROR, error)
            )
        )
    }

    /**
     * Sends only the SDK version string, with no API version or error. A null sdkVersion is passed
     * through.
     */
    open fun sendGetSdkVersion(
        brandId: String?,
        sdkVersion: String?) {
        analyticsService.updateBrandId(brandId)

        analyticsService.logUserEvent(
            AnalyticsEvent(
                EventName.EvdeDex.GET_SDK_VERSION,
                EventParam(SDK_VERSION, sdkVersion)
            )
        )
    }

    /**
     * This method and the two below share one shape: update the brand id, then log an event whose
     * only param is the error, which may be null.
     */
    open fun sendResolveConversation(
        brandId: String?,
        error: String?
    ) {
        analyticsService.updateBrandId(brandId)

        analyticsService.logUserEvent(
            AnalyticsEvent(
                EventName.EvdeDex.RESOLVE_CONVERSATION,
                EventParam(ERROR, error),
            )
        )
    }

    open fun sendUnregisterPusher(
        brandId: String?,
        error: String?
    ) {
        analyticsService.updateBrandId(brandId)

        analyticsService.logUserEvent(
            AnalyticsEvent(
                EventName.EvdeDex.UNREGISTER_PUSHER,
                EventParam(ERROR, error),
            )
        )
    }

    open fun sendCheckActiveConversation(
        brandId: String?,
        error: String?
    ) {
        analyticsService.updateBrandId(brandId)

        analyticsService.logUserEvent(
            AnalyticsEvent(
                EventName.EvdeDex.CHECK_ACTIVE_CONVERSATION,
                EventParam(ERROR, error),
            )
        )
    }

    open fun sendSetCallback(
        brandId: String?,
        isListenerAvailable: Boolean,
        error: String?,
        isSetCallback: Boolean
    ) {
        analyticsService.updateBrandId(brandId)

        // isSetCallback picks the event. When true, it logs SET_CALLBACK with the listener flag
        // and the error; when false, it logs REMOVE_CALLBACK with the error only, so
        // isListenerAvailable is dropped on removal. The brand id is updated in both cases.
        if (isSetCallback)
            analyticsService.logUserEvent(
                AnalyticsEvent(
                    EventName.EvdeDex.SET_CALLBACK,
                    EventParam(IS_CALL_BACK_LISTENER, isListenerAvailable),
                    EventParam(ERROR, error),
                )
            ) else
            analyticsService.logUserEvent(
                AnalyticsEvent(
                    EventName.EvdeDex.REMOVE_CALLBACK,
                    EventParam(ERROR, error),
                )
            )
    }

    /**
     * pushType is non-null and is reported by its name under push_platform. isPushTokenProvided
     * records only whether a token was given.
     */
    fun sendRegisterPusher(
        version: LPAPIVersion,
        brandId: String?,
        pushType: PushType,
        authType: LPAuthenticationType?,
        isPushTokenProvided: Boolean,
        error: String?
    ) {

        analyticsService.updateBrandId(brandId)

        analyticsService.logUserEvent(
            AnalyticsEvent(
                EventName.EvdeDex.REGISTER_PUSHER,
                EventParam(API_VERSION, version.value),
                EventParam(AUTH_TYPE, authType),
                EventParam(PUSH_SERVICE_PLATFORM, pushType.name),
                EventParam(HAS_PUSH_TOKEN, isPushTokenProvided),
                EventParam(ERROR, error)
            )
        )
    }

}
