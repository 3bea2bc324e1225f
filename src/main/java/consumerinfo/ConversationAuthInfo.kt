/*
 * Resolves per-brand connection values for a conversation: token, auth type, certificate pinning
 * keys, app id and pusher URL. Each getter first asks the messaging manager's per-brand state.
 * When that is null or empty, it falls back to the consumer held by Infra, and only while that
 * consumer is authenticated. The pusher URL falls back to a stored preference instead. A getter
 * returns null when neither source has a value.
 */
package consumerinfo

import com.evdedex.infra.Infra
import core.MessagingManager
import preferences2.PreferenceStore

class ConversationAuthInfo(val brandId: String, val messagingController: MessagingManager) {

    fun getConsumerId(): String? {
        var token = messagingController.brandManager.getToken(brandId)
        if (token.isNullOrEmpty() && Infra.instance.consumerManager.isAuthenticated()) {
            token = Infra.instance.consumerManager.getConsumer()?.lpToken
        }

        return token
    }

    fun getAuthType(): String? {
        return Infra.instance.consumerManager.run {
            // An account's auth params win even when the consumer is authenticated. The consumer's
            // params are read only when the account lookup yields null.
            val authParams = messagingController.brandManager?.getAccount(brandId)?.authParams
                    ?: if (isAuthenticated()) getConsumer()?.lpAuthenticationParams else null

            authParams?.getAuthType()?.name
        }
    }

    fun getPinningKeys(): List<String>? {
        var pinningKeys = messagingController.brandManager.getCertificatePinningKeys(brandId)
        if (pinningKeys.isNullOrEmpty() && Infra.instance.consumerManager.isAuthenticated()) {
            pinningKeys = Infra.instance.consumerManager.getConsumer()?.lpAuthenticationParams?.getCertificatePinningKeys()
        }

        return pinningKeys
    }

    fun getAppId(): String? {
        var appId = messagingController.participantManager.getConsumerId(brandId)
        if (appId.isNullOrEmpty() && Infra.instance.consumerManager.isAuthenticated()) {
            appId = Infra.instance.consumerManager.getConsumer()?.consumerId
        }

        return appId
    }

    fun getPusherUrl(): String? {
        val pusherUrl = messagingController.brandManager.getServiceUrl(brandId, "pusher")
        return if (pusherUrl.isNullOrEmpty())
            PreferenceStore.getInstance().readString("pusher", brandId, null)
        else pusherUrl
    }
}
