package app.evdedex2

import android.content.Context
import androidx.fragment.app.Fragment
import app.foreground.BrandRequest
import app.foreground.Callback2
import com.evdedex.infra.ConversationViewParams
import com.evdedex.infra.LPAuthenticationParams
import com.evdedex.infra.PushType
import com.evdedex.infra.PushUnregisterType
import core.MessagingManager
import core.ServiceLocator
import com.evdedex.api.response.model.UserProfile
import com.evdedex.infra.model.PushMessage
import consumer.profile.ConsumerProfile
import conversation.EvdeDexConversationListener
import handler.BaseRequest
import handler.MessageRepository
import app.request4.NamedRequest
import app.request4.SetUserProfileRequest
import listener.LogOutCallback
import messaging.ui.PushMessageParser
import push.PushMessageHelper
import messaging3.SdkConfig
import messaging3.SdkManager

/**
 * The chat SDK as the app calls it: init and logout go through SdkManager (the messaging UI
 * delegate), the conversation calls to the MessagingManager, for the account given at init.
 */
object EvdeDexSdk {

    private val messaging: MessagingManager
        get() = ServiceLocator.getInstance().messagingManager

    private val accountId: String?
        get() = SdkManager.getInstance().delegate?.accountId

    /**
     * The request names the account (brand id), the app id (target id), the token and the init
     * callback.
     */
    @JvmStatic
    fun initialize(context: Context, request: BrandRequest) {
        SdkManager.getInstance().init(context, SdkConfig(request, request.targetId, null))
    }

    @JvmStatic
    fun logOut(context: Context, accountId: String, appId: String, callback: LogOutCallback) {
        logOut(context, accountId, appId, false, PushUnregisterType.ALL, callback)
    }

    @JvmStatic
    fun logOut(context: Context, accountId: String, appId: String, forceLogout: Boolean,
               unregisterType: PushUnregisterType, callback: LogOutCallback) {
        val config = SdkConfig(BrandRequest(accountId, appId, null), appId, null)
        SdkManager.getInstance().initForLogout(context, config, forceLogout, unregisterType, callback)
    }

    @JvmStatic
    fun registerForPushNotifications(accountId: String, appId: String, token: String?,
                                     authParams: LPAuthenticationParams, callback: Callback2<Void, Exception>) {
        messaging.registerPush(accountId, appId, token, PushType.FCM, authParams, callback)
    }

    /**
     * Hands a chat push to the SDK: its data is kept for the conversation screen's outbound
     * message, it is parsed, and one carrying an outbound campaign is kept for the next
     * conversation request (PushMessageParser stores it and logs its delivery).
     * The SDK shows no notification of its own: the app shows it, so showNotification is false.
     */
    @JvmStatic
    fun handlePushMessage(context: Context, data: Map<String, String>?, brandId: String, showNotification: Boolean): PushMessage? {
        if (data == null) return null
        PushMessageHelper.instance.onPushReceived(data)
        return PushMessageParser.parsePushMessageMap(brandId, context, data)
    }

    /**
     * Sends the consumer's first and last name to the chat server as its profile, over the
     * account's socket.
     */
    @JvmStatic
    fun setUserProfile(profile: ConsumerProfile) {
        val body = SetUserProfileRequest(UserProfile(profile.firstName, profile.lastName, UserProfile.UserType.CONSUMER))
        MessageRepository.getInstance().send(object : NamedRequest<Any, BaseRequest<*, *>>(messaging.brandManager.getConnectionUrl(accountId)) {
            override fun toJson(): String = body.toJsonString(requestId)
            override fun getRequestName(): String = "SetUserProfileRequest"
        })
    }

    /**
     * The listener told of the conversation's changes (agent details and the like).
     */
    @JvmStatic
    fun setCallbackListener(listener: EvdeDexConversationListener?) {
        messaging.setConversationInfo(listener)
    }

    @JvmStatic
    fun reconnect(authParams: LPAuthenticationParams) {
        messaging.reconnect(accountId, authParams)
    }

    /**
     * Closes the consumer's open dialog (or the whole conversation when a dialog can't be closed
     * alone).
     */
    @JvmStatic
    fun resolveConversation() {
        messaging.closeDialog()
    }

    /**
     * Tells whether the account has a conversation stored.
     */
    @JvmStatic
    fun checkOpenConversations(callback: Callback2<Boolean, Exception>) {
        messaging.checkConversationExists(accountId, callback)
    }

    /**
     * The conversation screen of the account; init must have run first.
     */
    @JvmStatic
    fun getConversationFragment(authParams: LPAuthenticationParams, params: ConversationViewParams): Fragment? {
        return SdkManager.getInstance().createFragment(accountId, authParams, params)
    }
}
