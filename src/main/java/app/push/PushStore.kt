package app.push

import android.content.Context
import android.content.SharedPreferences
import com.evdedex.infra.model.PushMessage

/**
 * The chat pushes that carry an outbound campaign, kept until the consumer's conversation request
 * uses them. The messages stay in memory by brand and transaction id; the id of the latest one is
 * kept in the preferences (outbound: until used; fallback: the last one received).
 */
object PushStore {

    private const val PREFS = "evdedex_push_store"
    private const val KEY_OUTBOUND = "outbound_message_id"
    private const val KEY_FALLBACK = "fallback_message_id"

    private val messages = HashMap<String, PushMessage>()
    private var prefs: SharedPreferences? = null

    fun init(context: Context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        }
    }

    /**
     * Keeps a push that has campaign info under its transaction id; other pushes are not kept.
     */
    @Synchronized
    fun handlePushMessage(brandId: String?, pushMessage: PushMessage) {
        val id = pushMessage.transactionId
        if (pushMessage.campaignInfo == null || id.isNullOrEmpty()) return
        messages[key(brandId, id)] = pushMessage
        prefs?.edit()?.putString(KEY_OUTBOUND, id)?.putString(KEY_FALLBACK, id)?.apply()
    }

    fun getOutboundMessageId(): String? = prefs?.getString(KEY_OUTBOUND, null)

    fun getFallbackMessageId(): String? = prefs?.getString(KEY_FALLBACK, null)

    @Synchronized
    fun getPushMessage(messageId: String?, brandId: String?): PushMessage? = messages[key(brandId, messageId)]

    @Synchronized
    fun clearPushMessage(brandId: String?, messageId: String?) {
        messages.remove(key(brandId, messageId))
        if (getOutboundMessageId() == messageId) {
            prefs?.edit()?.remove(KEY_OUTBOUND)?.apply()
        }
    }

    private fun key(brandId: String?, messageId: String?) = "$brandId/$messageId"
}
