package storage

import android.content.Context
import android.content.SharedPreferences
import com.evdedex.infra.LPAuthenticationParams
import com.evdedex.infra.auth.LPAuthenticationType
import consumer.Consumer
import org.json.JSONObject

/**
 * Keeps the signed-in consumer of each brand in the app's preferences (ids, token and the kind of
 * authentication), so a restarted app finds it again.
 */
class ConsumerStore private constructor(context: Context) {

    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("lp_consumers", Context.MODE_PRIVATE)

    fun getConsumer(brandId: String): Consumer? {
        val text = prefs.getString(brandId, null) ?: return null
        val json = JSONObject(text)
        val params = LPAuthenticationParams()
        params.brandId = brandId
        LPAuthenticationType.fromStorageVal(json.optInt("authType", LPAuthenticationType.SIGN_UP.storageVal))?.let {
            params.authType = it
        }
        return Consumer(params, brandId, json.optString("consumerId").ifEmpty { null },
            json.optString("originalConsumerId").ifEmpty { null }, json.optString("lpToken").ifEmpty { null })
    }

    fun setConsumer(brandId: String, consumer: Consumer?) {
        if (consumer == null) {
            prefs.edit().remove(brandId).apply()
            return
        }
        val json = JSONObject()
            .put("consumerId", consumer.consumerId ?: "")
            .put("originalConsumerId", consumer.originalConsumerId ?: "")
            .put("lpToken", consumer.lpToken ?: "")
            .put("authType", (consumer.lpAuthenticationParams?.authType ?: LPAuthenticationType.SIGN_UP).storageVal)
        prefs.edit().putString(brandId, json.toString()).apply()
    }

    fun getAuthenticationType(brandId: String): LPAuthenticationType? = getConsumer(brandId)?.lpAuthenticationParams?.authType

    fun clear() {
        prefs.edit().clear().apply()
    }

    companion object {
        @Volatile
        private var instance: ConsumerStore? = null

        @JvmStatic
        fun getInstance(context: Context): ConsumerStore =
            instance ?: synchronized(this) { instance ?: ConsumerStore(context).also { instance = it } }
    }
}
