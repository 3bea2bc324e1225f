package pushnotif

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.common3.AppLogger
import app.common3.PreferencesUtils
import app.common3.ThrowableFormatter
import app.contract.PushStateChangedEvent
import app.core.resources.StringIds
import app.network.HttpClientFactory
import bus.BusProvider
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.core.context.service.RegistrationIntentService
import com.orange.care.pushnotif.model.NewDeviceIdPayload
import com.orange.care.pushnotif.model.SubscriptionPayload
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import push.PushSubscriptionApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Manages the push notification subscription of the device.
 */
class PushNotifManager(context: Context?) : AbstractManager<PushSubscriptionApi>(context!!, HttpClientFactory(context, AppRequestContext.appErbPushNotifBaseUrl)) {

    /**
     * With a stored registration id, the subscription is removed and the state event is posted
     * once the request ends; without one, the event is posted at once.
     */
    fun onAccountChanged(context: Context?) {
        val deviceId = PreferencesUtils.getString(context!!, PROP_REGISTRATION_ID)
        AppLogger.verbose(TAG, "Push change account with deviceId : $deviceId")
        if (deviceId != null && !deviceId.isEmpty()) {
            unsubscribePush(deviceId)
        } else {
            BusProvider.post(PushStateChangedEvent())
        }
    }

    /**
     * This is the key of the last subscription, written as deviceId followed by userId.
     */
    val notifHash: String?
        get() = PreferencesUtils.getString(appContext, PROP_NOTIF_HASH)

    override fun buildService(builder: Retrofit.Builder): PushSubscriptionApi {
        // The lenient Gson lets the converter accept slightly malformed JSON replies.
        return builder
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                .build()
                .create(PushSubscriptionApi::class.java)
    }

    fun hasRegistrationId(context: Context?): Boolean {
        val registrationId = PreferencesUtils.getString(context!!, PROP_REGISTRATION_ID)
        return registrationId != null && !registrationId.isEmpty()
    }

    /**
     * Subscribes the device, updates its subscription or refreshes it, depending on the stored
     * notif hash. The stored hash is replaced by the new key once the request is done.
     *
     * @return always true
     */
    fun subscribePush(deviceId: String?, userId: String?, callback: SubscribeCallback?): Boolean {
        // The key is deviceId followed by userId, so "abc" and "42" give "abc42"; a null id is
        // written as "null".
        val key = combineIds(deviceId, userId)
        AppLogger.verbose(TAG, "subscribePush deviceId=$deviceId identity=$userId")
        if (deviceId == null || deviceId.isEmpty()) {
            AppLogger.verbose(TAG, "UseCase deviceId empty, not sending request, but trying to register FCM again")
            // With no device id there is nothing to send, so FCM registration is asked for again
            // and callback is never called.
            RegistrationIntentService.start(appContext)
        } else if (notifHash.isNullOrEmpty()) { // jamais fait de subscription
            if (!isPushSuppressed(appContext)) {
                val payload = SubscriptionPayload(deviceId, AppRemoteConfig.isPushNotifFrequentUser())
                val gsonPayload = Gson().toJson(payload)
                service!!.subscribe(gsonPayload.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
                        .enqueue(object : Callback<Void?> {
                            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                                AppLogger.verbose(TAG, "onRequestSuccess")
                                // Save key to have only one subscription with current hash
                                setNotifHash(key)
                                callback?.onComplete()
                            }

                            override fun onFailure(call: Call<Void?>, t: Throwable) {
                                // Do not care about the response, most cases will be some Throwable
                                AppLogger.debug(TAG, "onFailure: " + ThrowableFormatter.format(t))
                                setNotifHash(key)
                            }
                        })
            } else {
                if (callback != null) {
                    callback.onComplete()
                }
            }
        } else {
            // The hash differs when the device or user changed, so the old subscription is updated
            // under the new device id.
            if (notifHash != key) {
                if (!isPushSuppressed(appContext)) {
                    // The old instance is the stored hash with the length of the current userId
                    // cut from its end. For example "abc42" with userId "42" gives "abc"; this
                    // only matches the old device id when the userId length has not changed.
                    val oldInstance = notifHash?.subSequence(
                            0,
                            lengthDifference(notifHash, userId)
                    ).toString()
                    val gsonPayload = Gson().toJson(NewDeviceIdPayload(deviceId))
                    service!!.updateSubscription(
                            oldInstance,
                            gsonPayload.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                    )
                            .enqueue(PushSubscribeHandler(callback, this, key))
                } else {
                    if (callback != null) {
                        callback.onComplete()
                    }
                }
            } else {
                // The hash equals the key, so the same subscription is only refreshed.
                if (!isPushSuppressed(appContext)) {
                    val payload = SubscriptionPayload(deviceId, AppRemoteConfig.isPushNotifFrequentUser())
                    val gsonPayload = Gson().toJson(payload)
                    service!!.refreshSubscriptions(gsonPayload.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
                            .enqueue(PushResubscribeHandler(callback, this, key))
                } else {
                    if (callback != null) {
                        callback.onComplete()
                    }
                }
            }
        }
        // The return value carries no outcome, since requests finish asynchronously.
        return true
    }

    /**
     * Cancels the registration of a device
     *
     * @param deviceId the ID of the unsuscribed device
     */
    fun unsubscribePush(deviceId: String) {
        AppLogger.verbose(TAG, "UnsubscribePush deviceId=$deviceId")
        // The hash is cleared before the request, so the next subscribePush treats the device as
        // new even if unsubscribe fails.
        setNotifHash("") // clear stored push hash
        if (!isPushSuppressed(appContext)) {
            service!!.unsubscribe(deviceId).enqueue(PushUnsubscribeHandler())
        } else {
            BusProvider.post(PushStateChangedEvent())
        }
    }

    interface SubscribeCallback {
        fun onComplete()
    }

    /**
     * Callback after a subscription update request.
     */
    private class PushSubscribeHandler(private val successCallback: SubscribeCallback?, private val pushNotifManager: PushNotifManager, private val notifHash: String) : Callback<Void?> {
        override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
            AppLogger.verbose(TAG, "onRequestSuccess")
            if (response.isSuccessful) {
                // Save key to have only one subscription with current hash
                pushNotifManager.setNotifHash(notifHash)
            }
            successCallback?.onComplete()
        }

        override fun onFailure(call: Call<Void?>, t: Throwable) {
            // Do not care about the response, most cases will be some Throwable
            AppLogger.debug(TAG, "onFailure: " + ThrowableFormatter.format(t))
        }

    }

    /**
     * Callback after a resubscribe request.
     */
    private class PushResubscribeHandler(private val successCallback: SubscribeCallback?, private val pushNotifManager: PushNotifManager, private val notifHash: String) : Callback<Void?> {
        override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
            AppLogger.verbose(TAG, "onRequestSuccess")
            if (response.isSuccessful) {
                // Save key to have only one subscription with current hash
                pushNotifManager.setNotifHash(notifHash)
            }
            successCallback?.onComplete()
        }

        override fun onFailure(call: Call<Void?>, t: Throwable) {
            // Do not care about the response, most cases will be some Throwable
            AppLogger.debug(TAG, "onFailure: " + ThrowableFormatter.format(t))
        }

    }

    /**
     * Push unsubscribe callback
     */
    private class PushUnsubscribeHandler : Callback<Void?> {
        override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
            AppLogger.verbose(TAG, "Unsubscribe Push success")
            BusProvider.post(PushStateChangedEvent())
        }

        override fun onFailure(call: Call<Void?>, t: Throwable) {
            AppLogger.verbose(TAG, "Unsubscribe Push failure")
            // Do not care about the response, most cases will be some Throwable
            AppLogger.debug(TAG, "onFailure: " + ThrowableFormatter.format(t))
            BusProvider.post(PushStateChangedEvent())
        }

    }

    fun isNotificationsEnabled(): Boolean {
        // Notifications default to enabled when nothing is stored.
        return PreferencesUtils.getBoolean(appContext, PROP_NOTIFICATIONS, true)
    }

    /** True once a subscription was sent for this device (its key is stored). */
    fun isPushRegistered(): Boolean = !isNotifHashEmpty

    /** The system lets the app post notifications (asked at run time from Android 13). */
    fun hasNotifPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

    /** Notifications of the app and the channel of the push messages are not blocked. */
    fun isNotifChannelAllowed(): Boolean {
        val manager = NotificationManagerCompat.from(appContext)
        if (!manager.areNotificationsEnabled()) return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
        val channelId = appContext.getString(StringIds.notification_channel_id)
        val channel = (appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotificationChannel(channelId)
        return channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    /** Asks FCM for the device token; the service then sends it for the current contract. */
    fun requestNotifRegistration() {
        RegistrationIntentService.start(appContext)
    }

    fun isNotificationPanelEnabled(): Boolean {
        return PreferencesUtils.getBoolean(appContext, PROP_NOTIFICATION_PANEL, false)
    }

    private val isNotifHashEmpty: Boolean
        get() {
            val notifHash = this.notifHash
            return notifHash == null || notifHash.isEmpty()
        }

    /**
     * Tells whether push requests should be skipped for this device; currently never.
     *
     * @param context the current context
     * @return always false
     */
    fun isPushSuppressed(context: Context): Boolean {
        return false
    }

    /**
     * Subscribes again only when a session identity exists and notifications are enabled, going
     * through the SessionManager instance of the manager.
     */
    fun resubscribe() {
        if (AuthentManager.peekInstance().hasSessionIdentity()) {
            val contract = SessionManager
            if (contract.pushNotifManager.isNotificationsEnabled()) {
                val registrationId = PreferencesUtils.getString(appContext, PROP_REGISTRATION_ID)
                contract.pushNotifManager.subscribePush(registrationId, contract.contractsManager.getIdTracking(), null)
            }
        }
    }

    fun setNotifHash(hash: String?) {
        PreferencesUtils.putString(appContext, PROP_NOTIF_HASH, hash)
    }

    fun setNotificationPanelEnabled(status: Boolean) {
        PreferencesUtils.setBoolean(appContext, PROP_NOTIFICATION_PANEL, status)
    }

    fun setNotificationsEnabled(status: Boolean) {
        PreferencesUtils.setBoolean(appContext, PROP_NOTIFICATIONS, status)
    }

    /**
     * Returns how much longer the first string is than the second one, or 0 if it is not longer.
     *
     * @param string1 the first input string
     * @param string2 the second input string
     * @return the length difference, never negative
     */
    fun lengthDifference(string1: String?, string2: String?): Int {
        val length1 = string1?.length ?: 0
        val length2 = string2?.length ?: 0
        return if (length1 >= length2) length1 - length2 else 0
    }

    companion object {
        private const val TAG = "PushNotifManager"
        private const val PROP_REGISTRATION_ID = "registrationId"
        private const val PROP_NOTIF_HASH = "notif_hash"
        private const val PROP_NOTIFICATIONS = "notifications"
        private const val PROP_NOTIFICATION_PANEL = "notification_panel"

        private fun combineIds(deviceId: String?, userId: String?): String {
            return deviceId + userId
        }
    }

    override fun getMockInterceptor(): Interceptor? {

        // pas de mock
        return null

    }


}
