package messaging

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import api.MessagingApi
import bus.BusProvider
import bus.Subscribe
import com.google.gson.GsonBuilder
import com.evdedex.api.sdk.LPConversationData
import com.evdedex.api.sdk.PermissionType
import com.evdedex.infra.CampaignInfo
import com.evdedex.infra.PushUnregisterType
import com.evdedex.infra.LPAuthenticationParams
import com.evdedex.messaging.TaskType
import com.evdedex.messaging.model.AgentData
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.core.tools.analytics.AnalyticsManager
import conversation.EvdeDexConversationListener
import app.contract.TokenPair
import listener.InitCallback
import app.evdedex2.EvdeDexSdk
import listener.LogOutCallback
import app.network.HttpClientFactory
import okhttp3.Interceptor
import consumer.profile.ConsumerProfile as LoginParams
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.foreground.BrandRequest
import app.foreground.Callback2
import app.foreground.TokenHolder
import app.session.SessionPreferences
import app.core.resources.AbstractCoreSettings
import com.orange.orangeetmoi.R
import messaging.token.MessagingTokenResponseListener
import app.common3.AppLogger
import app.common3.PreferencesUtils

/**
 * Manager which handle evdedex 2 discussions
 *
 */
class MessagingManager(context: Context) : AbstractManager<MessagingApi>(context, HttpClientFactory(context, AppRequestContext.appErbHelpMeBaseUrl)) {
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    private val tokenListeners: MutableList<TokenListener> = mutableListOf()
    private var conversationListener: EvdeDexConversationListener? = null
    var conversationActive = false
    var conversationId: String? = null
    var initialized = false
    /**
     * Set when initialization starts and cleared by either init callback. While it is true,
     * initialized keeps its previous value.
     */
    var initializing = false
    /**
     * Set from the sub of the last token event. It stays null until a token has been received.
     */
    var installationId: String? = null
        private set
    var unreadCount = 0
    /** Whether the chat screen is in front; MessagingActivity sets it when it resumes. */
    private var inForeground = false
    /**
     * Zero means no token has been requested on expiry yet, so onTokenExpired requests one at
     * once.
     */
    private var lastTokenRequestTime = 0L

    init {
        BusProvider.register(this)
    }

    interface TokenListener {
        fun onTokenReceived(token: String, ise2: String)
    }

    fun addTokenListener(iNewToken: TokenListener) {
        tokenListeners.add(iNewToken)
    }

    override fun getMockInterceptor(): Interceptor? = null

    fun initializeEvdeDex2() {
        initializing = true
        // The callbacks run when the SDK reports the result, which may be after this method
        // returns. The log lines below therefore run regardless of the outcome.
        EvdeDexSdk.initialize(appContext, BrandRequest(
                AbstractCoreSettings.getAccountId(),
                appContext.getString(R.string.mc2_id_sdk_evdedex),
                TokenHolder(AbstractCoreSettings.getAppUuid()),
                object: InitCallback{
                    // The listener is attached before the token is requested. SDK callbacks,
                    // including onTokenExpired, therefore reach this manager once the token is
                    // delivered and the SDK reconnects.
                    override fun onInitSucceed() {
                        AppLogger.verbose("MessagingManager","LP_SDK initializeEvdeDex() onInitSucceed")
                        initializing = false
                        initialized = true
                        startListening()

                        requestToken()
                    }

                    override fun onInitFailed(e: Exception) {
                        AppLogger.debug("MessagingManager","LP_SDK initializeEvdeDex() onInitFailed : " + e.message)
                        // Clearing both flags on failure lets a caller that checks them start
                        // initializeEvdeDex2 again.
                        initializing = false
                        initialized = false
                    }
                }

                ))

        AppLogger.verbose("MessagingManager","LP_SDK new InitEvdeDexProperties() called with ")
        AppLogger.verbose("MessagingManager","LP_SDK AbstractCoreSettings.LIVE_PERSON_BRAND_ID=" + AbstractCoreSettings.getAccountId())
        AppLogger.verbose("MessagingManager","LP_SDK CoreSettings.evdeDexAppId=" + appContext.getString(R.string.mc2_id_sdk_evdedex))
        AppLogger.verbose("MessagingManager","LP_SDK new MonitoringInitParams(" + AbstractCoreSettings.getAppUuid() + ")")
    }

    override fun buildService(builder: Retrofit.Builder): MessagingApi {
        return builder
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .build().create(MessagingApi::class.java)
    }

    private fun createConversationListener() {
        // This runs only once per manager. Repeated successful initializations reuse the same
        // listener, so its state and lastTokenRequestTime carry over between them.
        if (conversationListener != null) {
            return
        }

        conversationListener = object : EvdeDexConversationListener {
            /**
             * Callback triggered when a user taps an external link in the structured content.
             *
             * @param uri external url
             */
            override fun onStructuredContentLinkClicked(uri: String) {
                AppLogger.verbose("MessagingManager","LP_SDK onStructuredContentLinkClicked() called with: uri = [${uri}]")
            }

            /**
             * a callback with the [LPConversationData] of the closed conversation when conversation is set as resolved
             *
             * @param convData conversation data
             */
            override fun onConversationResolved(convData: LPConversationData) {
                AppLogger.verbose("MessagingManager","LP_SDK onConversationResolved() called with: convData = [${convData}]")
                // conversationActive is driven only by the SDK callbacks onConversationStarted and
                // onConversationResolved. It does not change on logout or on a failed
                // initialization.
                conversationActive = false
            }

            /**
             * This callback will be triggered in case an error occurs in the SDK during one of its main actions.
             *
             * @param type The current action during when the error occured
             * @param message the error description
             */
            override fun onError(type: TaskType, message: String) {
                AppLogger.error("MessagingManager","LP_SDK onError() called with: type = [${type}], message = [${message}]")
            }

            /**
             * callback when conversation connection is changed
             * @param isConnected true if it's connected
             */
            override fun onConnectionChanged(isConnected: Boolean) {
                AppLogger.verbose("MessagingManager","LP_SDK onConnectionChanged() called with: isConnected = [${isConnected}]")
            }

            /**
             * a callback when conversation closed and the end-used did not submit a CSAT
             */
            override fun onCsatSkipped() {
                AppLogger.verbose("MessagingManager","LP_SDK onCsatSkipped() called")
            }

            /**
             * On CSAT completion a callback will be triggered
             * @param conversationId Id of conversation for which CSAT is submitted.
             */
            override fun onCsatSubmitted(conversationId: String) {
                AppLogger.verbose("MessagingManager","LP_SDK onCsatSubmitted() called with: conversationId = [${conversationId}]")

                AnalyticsManager.sendSelectContent("Discussions",
                        "Terminer",
                        "Discussions",null,null,null,this@MessagingManager.conversationId,null,null)
            }

            /**
             * when an offline hours changes, a callback with the current state will be triggered
             * @param isOfflineHoursOn true if offline hours are on , otherwise return false
             */
            override fun onOfflineHoursChanges(isOfflineHoursOn: Boolean) {
                AppLogger.verbose("MessagingManager","LP_SDK onOfflineHoursChanges() called with: isOfflineHoursOn = [${isOfflineHoursOn}]")
            }

            /**
             * a callback when conversation fragment is launched and CSAT will be shown
             */
            override fun onCsatLaunched() {
                AppLogger.verbose("MessagingManager","LP_SDK onCsatLaunched() called")
            }

            /**
             * a callback with the current agent (assigned to the conversation)
             * @param agentData current agent data
             */
            override fun onAgentAvatarTapped(agentData: AgentData) {
                AppLogger.verbose("MessagingManager","LP_SDK onAgentAvatarTapped() called with: agentData = [${agentData}]")
            }

            /**
             * a callback with the [LPConversationData] of the created conversation
             * @param convData conversation data
             */
            override fun onConversationStarted(convData: LPConversationData) {
                AppLogger.verbose("MessagingManager","LP_SDK onConversationStarted() called with: convData = [${convData}]")
                conversationActive = true
            }

            /**
             * a callback with the current agent (assigned to the conversation) when changed
             * @param agentData current agent data
             */
            override fun onAgentDetailsChanged(agentData: AgentData) {
                AppLogger.verbose("MessagingManager","LP_SDK onAgentDetailsChanged() called with: agentData = [${agentData}]")
            }

            /**
             * a callback when the user taps Dismiss CSAT screen.
             */
            override fun onCsatDismissed() {
                AppLogger.verbose("MessagingManager","LP_SDK onCsatDismissed() called")
            }

            /**
             * a callback when conversation is set to urgent
             */
            override fun onConversationMarkedAsUrgent() {
                AppLogger.verbose("MessagingManager","LP_SDK onConversationMarkedAsUrgent() called")
            }

            override fun onUserDeniedPermission(permissionType: PermissionType, doNotShowAgainMarked: Boolean) {
                AppLogger.verbose("MessagingManager","LP_SDK onUserDeniedPermission() called with: permissionType = [${permissionType}], doNotShowAgainMarked = [${doNotShowAgainMarked}]")
            }

            override fun onUserActionOnPreventedPermission(permissionType: PermissionType) {
                AppLogger.verbose("MessagingManager","LP_SDK onUserActionOnPreventedPermission() called with: permissionType = [${permissionType}]")
            }

            override fun onAgentTyping(isTyping: Boolean) {
                AppLogger.verbose("MessagingManager","LP_SDK onAgentTyping() called with: isTyping = [${isTyping}]")                
            }

            /**
             * a callback when conversation is set to normal
             */
            override fun onConversationMarkedAsNormal() {
                AppLogger.verbose("MessagingManager","LP_SDK onConversationMarkedAsNormal() called")
            }

            override fun onTokenExpired() {
                // The first expiry requests a token at once and stamps the time; a later expiry
                // requests another only when it arrives more than 7000 ms after the stamp. For
                // example, expiries at t=0 and t=3000 request one token, and one at t=8000
                // requests a token and resets the stamp to 8000.
                // update token only if first call or last call is > 7 secondes
                if (lastTokenRequestTime == 0L || System.currentTimeMillis() - lastTokenRequestTime > 7000) {
                    AppLogger.verbose("MessagingManager", "onTokenExpired: callGetToken()")

                    lastTokenRequestTime = System.currentTimeMillis()
                    requestToken()
                }
            }
        }
    }

    private fun createAuthenticationParams(): LPAuthenticationParams {
        val authParams = LPAuthenticationParams()
        // The auth code is read at call time, so these params reflect the last token stored by
        // onMessagingGetTokenEvent. If the session is null, k receives null.
        authParams.withToken(SessionPreferences.getOrCreate(appContext)?.authCode)
        return authParams
    }

    fun setForeground(foreground: Boolean) {
        inForeground = foreground
    }

    /** The user logged out: the chat session of this user ends. */
    fun onLogout() {
        initialized = false
        initializing = false
        conversationActive = false
        conversationId = null
        installationId = null
        unreadCount = 0
    }

    fun forceLogoutEvdedexIfNecessary() {
        // The flag is written only by a successful forceLogout, so the SDK is logged out once and
        // initialized on every later call. If that logout fails, the flag stays false and the next
        // call tries the logout again instead of initializing.
        if (preferences.getBoolean("HAS_LOGOUT_AFTER_UPDATE", false)) {
            initializeEvdeDex2()
        } else {
            forceLogout()
        }
    }

    fun forceLogout() {
        EvdeDexSdk.logOut(SessionManager.context,
                AbstractCoreSettings.getAccountId(),
                appContext.getString(R.string.mc2_id_sdk_evdedex),
                true,
                PushUnregisterType.ALL,
                object : LogOutCallback {
                    override fun onLogoutSucceed() {
                        // commit() writes synchronously, so the flag is on disk before the logout
                        // is reported. A crash right after the logout therefore cannot bring the
                        // forced logout back on the next launch.
                        preferences.edit().putBoolean("HAS_LOGOUT_AFTER_UPDATE",true).commit()
                        AppLogger.verbose("MessagingManager","LP_SDK FORCE LOGOUT EVDEDEX : onLogoutSucceed")
                    }
                    override fun onLogoutFailed() {
                        AppLogger.debug("MessagingManager","LP_SDK FORCE LOGOUT EVDEDEX : onLogoutFailed")
                    }
                })
    }

    private fun registerPushToken() {
        EvdeDexSdk.registerForPushNotifications(
                AbstractCoreSettings.getAccountId(),
                appContext.getString(R.string.mc2_id_sdk_evdedex),
                PreferencesUtils.getString(appContext, "registrationId"),
                createAuthenticationParams(),
                EvdeDexMobileRegistrationCallback())

        // A null session leaves both names null. The profile is sent again on every token event.
        val loginParams: LoginParams = LoginParams.LoginParamsBuilder()
                .setFirstName(SessionPreferences.getOrCreate(appContext)?.firstName)
                .setLastName(SessionPreferences.getOrCreate(appContext)?.lastName)
                .build()

        EvdeDexSdk.setUserProfile(loginParams)

        AppLogger.verbose("MessagingManager","LP_SDK registration with FCM token done")

    }

    private fun startListening() {
        createConversationListener()

        EvdeDexSdk.setCallbackListener(conversationListener)
    }

    fun removeTokenListener(iNewToken: TokenListener) {
        tokenListeners.remove(iNewToken)
    }

    /**
     * Obtention du token et refresh de la session
     * Puis envoi du token à tous ceux qui ont fait la demande
     */
    @Subscribe
    fun onMessagingGetTokenEvent(event: TokenPair) {
        AppLogger.verbose("MessagingManager","onMessagingGetTokenEvent: LP_SDK token OK")

        val session = SessionPreferences.getOrCreate(appContext)
        session?.authCode = event.token

        // The token is stored in the session before reconnecting. createAuthenticationParams,
        // called by registerPushToken just below, reads it back from there, so reversing these
        // steps would register push with the previous auth code.
        EvdeDexSdk.reconnect(LPAuthenticationParams().withToken(event.token))

        // installationId must be set before the loop, because listeners receive it as their second
        // argument.
        installationId = event.sub

        registerPushToken()

        // Listeners are notified only when both the token and sub of the event are non-null. If
        // either is null, no listener hears about this event. Listeners are kept after
        // notification, so they receive every later token as well.
        for (iNewToken in tokenListeners) {
            val token = event.token
            val currentInstallationId = installationId
            if (token != null && currentInstallationId != null)
                iNewToken.onTokenReceived(token, currentInstallationId)
        }
    }


    fun requestToken() {
        // The response is handled by MessagingTokenResponseListener, not here. A successful token
        // reaches this manager through onMessagingGetTokenEvent, which is registered on the bus in
        // init.
        service!!.getToken()!!.enqueue(MessagingTokenResponseListener())
    }


    internal class EvdeDexMobileRegistrationCallback : Callback2<Void, Exception> {
        override fun onError(exception: Exception) {
            AppLogger.debug("MessagingManager","LP_SDK Registration to Pusher failed ${exception.message}")
        }

        override fun onSuccess(value: Void?) {
            AppLogger.warning("MessagingManager","LP_SDK Registration to Pusher completed successfully")
        }
    }

    companion object {

        @JvmStatic
        public fun getCampaignInfo(context: Context?) : CampaignInfo? {
            try {
                if (context == null)
                    return null

                val engagementId = SessionPreferences.getOrCreate(context)?.engagementId
                if (engagementId !=null) {
                    val campaignId = SessionPreferences.getOrCreate(context)?.campaignId
                    if (campaignId !=null) {
                        val interactionId = SessionPreferences.getOrCreate(context)?.interactionId
                        if (interactionId !=null) {
                            // sessionId and visitorId are optional and may be passed as null.
                            return CampaignInfo(
                                    campaignId.toLong(),
                                    engagementId.toLong(),
                                    interactionId,
                                    SessionPreferences.getOrCreate(context)?.sessionId,
                                    SessionPreferences.getOrCreate(context)?.visitorId
                            )
                        }
                    }
                }
            }
            catch(e:Exception) {
            }
            return null
        }
    }
}
