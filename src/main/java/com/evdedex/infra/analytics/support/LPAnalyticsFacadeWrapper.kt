/*
 * Turns SDK API calls into lifecycle analytics events by reducing their arguments to the flags,
 * types and durations the sender takes, then forwarding them to
 * LifecycleAnalytics.Holder.instance. One shared instance is created lazily through the companion
 * and the InstanceHolder object. Every method is open, so a subclass can replace any report. No
 * state is kept between calls, and each method hands its derived values on in a single send call.
 */
package com.evdedex.infra.analytics.support

import android.content.Context
import analytics.LifecycleAnalytics
import com.evdedex.infra.PushType
import com.evdedex.infra.PushUnregisterType
import com.evdedex.infra.analytics.LPAPIVersion
import com.evdedex.infra.LPAuthenticationParams
import com.evdedex.infra.auth.LPAuthenticationType
import com.evdedex.infra.model.PushMessage
import linkpreview.TimeUtils

open class LPAnalyticsFacadeWrapper {

    companion object {
        /**
         * On first access the lazy delegate reads InstanceHolder.instance. Direct use of the
         * holder therefore yields this same object.
         */
        val instance by lazy { InstanceHolder.instance }
    }

    object InstanceHolder {
        val instance = LPAnalyticsFacadeWrapper()
    }

    open fun reportInitialization(version: LPAPIVersion, lpAuthenticationParams: LPAuthenticationParams?, hasCampaignInfo: Boolean, isUsingFragment: Boolean, error: String?) {
        // A null params object gives a null auth type instead of failing.
        val type: LPAuthenticationType? = lpAuthenticationParams?.authType
        // Forwards to sendShowConversation and passes the auth type, not the params object.
        LifecycleAnalytics.Holder.instance.sendShowConversation(version, type, hasCampaignInfo, isUsingFragment, error)
    }

    open fun reportLogin(version: LPAPIVersion, brandId: String?, hasAppId: Boolean,
                            lpAuthenticationParams: LPAuthenticationParams?, callBackAvailable: Boolean, error: String?) {
        val type: LPAuthenticationType? = lpAuthenticationParams?.authType
        // Forwards to sendGetUnreadMessagesCount.
        LifecycleAnalytics.Holder.instance.sendGetUnreadMessagesCount(version, brandId, hasAppId, type, callBackAvailable, error)
    }

    open fun reportPushHandled(version: LPAPIVersion, ctx: Context?, brandId: String?, showNotification: Boolean,
                          pushMessage: PushMessage?, error: String?) {
        val type: String? = pushMessage?.type
        // Only the application context is passed on, and a null ctx gives null.
        val context = ctx?.applicationContext
        // The value is false when the message, its campaign info or its active flag is missing.
        val active = pushMessage?.campaignInfo?.active ?: false
        // This is true only when a message exists and its richMessageContent is non-null.
        val hasRichMessageContent = pushMessage?.richMessageContent != null
        LifecycleAnalytics.Holder.instance.sendHandlePush(version, context, brandId, showNotification, active, type, error, hasRichMessageContent)
    }

    open fun reportReconnect(version: LPAPIVersion, startTime: Long, error: String?) {
        // Sends the time elapsed since startTime, computed by TimeUtils, through sendInitialize,
        // not the raw start time.
        LifecycleAnalytics.Holder.instance.sendInitialize(version, TimeUtils.instance.elapsedSince(startTime), error)
    }

    open fun reportLogout(version: LPAPIVersion, brandId: String?, startTime: Long, hasAppId: Boolean,
                    forceLogOut: Boolean, type: PushUnregisterType?, error: String?) {
        // As with reconnect, the duration comes from TimeUtils. A null unregister type is passed
        // through unchanged.
        LifecycleAnalytics.Holder.instance.sendLogout(version, brandId, TimeUtils.instance.elapsedSince(startTime), hasAppId, forceLogOut, type, error)
    }

    open fun reportUserAuthentication(version: LPAPIVersion, brandId: String?,
                                 lpAuthenticationParams: LPAuthenticationParams?, error: String?) {
        val type: LPAuthenticationType? = lpAuthenticationParams?.authType
        // Forwards to sendReconnect with only the auth type taken from the params.
        LifecycleAnalytics.Holder.instance.sendReconnect(version, brandId, type, error)
    }

    open fun reportPusherRegistration(version: LPAPIVersion, brandId: String, pushType: PushType,
                                 lpAuthenticationParams: LPAuthenticationParams?, isPushTokenProvided: Boolean, error: String?) {
        val type: LPAuthenticationType? = lpAuthenticationParams?.authType
        // Unlike the other auth-based reports, this one takes non-null brandId and pushType.
        LifecycleAnalytics.Holder.instance.sendRegisterPusher(version, brandId, pushType, type, isPushTokenProvided, error)
    }

    /**
     * Events: SET_USER_PROFILE call
     */
    open fun reportSetUserProfile(version: LPAPIVersion, brandId: String?, hasAppId: Boolean,
                                     hasFirstName: Boolean, hasLastName: Boolean, hasPhoneNumber: Boolean, error: String?) {
        LifecycleAnalytics.Holder.instance.sendSetUserProfile(version, brandId, hasAppId, hasFirstName, hasLastName, hasPhoneNumber, error)
    }

    /**
     * Events: SET_CALLBACK call
     */
    open fun reportSetCallback(brandId: String?, isListenerAvailable: Boolean, error: String?, isSetCallback: Boolean) {
        LifecycleAnalytics.Holder.instance.sendSetCallback(brandId, isListenerAvailable, error, isSetCallback)
    }

    /**
     * Events:  CHECK_ACTIVE_CONVERSATION call
     */
    open fun reportError(brandId: String?, error: String?) {
        // Forwards to sendCheckActiveConversation with the brand and error.
        LifecycleAnalytics.Holder.instance.sendCheckActiveConversation(brandId, error)
    }

    /**
     * Events: GET_SDK_VERSION call
     */
    open fun reportSdkVersion(brandId: String?, sdkVersion: String?) {
        LifecycleAnalytics.Holder.instance.sendGetSdkVersion(brandId, sdkVersion)
    }

    /**
     * Events: unregisterPusher call
     */
    open fun reportUnregisterPusher(brandId: String?, error: String?) {
        LifecycleAnalytics.Holder.instance.sendUnregisterPusher(brandId, error)
    }

}
