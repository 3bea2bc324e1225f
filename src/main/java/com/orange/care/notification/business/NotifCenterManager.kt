/*
 * Loads the notification center and the contact-check data through an EditoService built with
 * Retrofit, keeping each result in a field, and posts capping events as JSON arrays.
 * getNotifications and getContactReco hand an API call to createLiveData, whose map callbacks
 * store every fetched result in a field and pass it to manageGetResponse. onCacheReady fills the
 * same fields through getCached once the cache started in init is ready. Capping posts run in
 * fire-and-forget IO coroutines, and some variants report to analytics first. findNotif and
 * hasNotif search only the notifications already held in memory.
 */
package com.orange.care.notification.business

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.google.gson.GsonBuilder
import com.orange.care.account.model.CheckInformationsContact
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.core.tools.NetworkUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.notification.business.parser.NotifFunctionalIconDeserializer
import com.orange.care.notification.model.CappingItem
import com.orange.care.notification.model.Notif
import com.orange.care.notification.model.NotifCenterResponse
import com.orange.care.notification.model.NotifFunctionalIcon
import com.orange.care.reco.model.DashboardReco
import app.network.HttpClientFactory
import app.common3.AppLogger
import app.common3.isNotNullOrEmpty
import app.appointment.state.LoadResult
import edito.EditoService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.Serializable

class NotifCenterManager(context: Context) : AbstractManager<EditoService>(context, HttpClientFactory(context, AppRequestContext.appErbEditoBaseUrl)) {

    /**
     * Kept between calls so callers share one LiveData until it is rebuilt because shouldReload is
     * set.
     */
    private var notificationsLiveData: LiveData<LoadResult<NotifCenterResponse>>? = null
    private var notifications: NotifCenterResponse? = null
    var checkInformationContact: CheckInformationsContact? = null

    // region PUBLIC GETTER
    fun getNotifications(): LiveData<LoadResult<NotifCenterResponse>> {
        if (notificationsLiveData == null || shouldReload) {
            // The fetch lambda always returns the response unchanged. A successful response with
            // an empty body drops the cached entry in the background, clears the in-memory
            // notifications and resets shouldReload, so the next call reuses this LiveData.
            notificationsLiveData = createLiveData(this::notifications, this::notificationsMap, fetchLiveData = {
                val response = api.getNotifications()
                if (response.body() == null && response.isSuccessful) {
                    // Remove cache
                    CoroutineScope(Dispatchers.IO).launch {
                        SessionManager.attributeCacheManager.remove(ID_NOTIFICATIONS)
                    }
                    notifications = null
                    shouldReload = false
                }

                response
            })
        }

        // Not null here, because the branch above assigns it whenever it was null.
        return notificationsLiveData!!
    }

    /** The notification center last loaded (or restored from the cache), if any. */
    fun getCurrentNotifCenter(): NotifCenterResponse? = notifications

    /**
     * Unlike getNotifications, this builds a new LiveData on every call.
     */
    fun getContactReco(): LiveData<LoadResult<CheckInformationsContact>> =
        createLiveData(this::checkInformationContact, this::checkInformationContactMap, fetchLiveData = { api.getContactReco() })
    // endregion PUBLIC GETTER

    // region PUBLIC CAPPING FUNC
    fun findNotif(deeplinkCode: String?, deeplinkCid: String?): Notif? {
        // An empty or null deeplinkCid acts as a wildcard. For example, code "A" with a null cid
        // returns the first notif whose code is "A", whatever its cid. The result is null when no
        // notifications are loaded.
        return notifications?.notifs?.find { notif ->
            notif.notificationCode == deeplinkCode && (TextUtils.isEmpty(deeplinkCid) || notif.cid == deeplinkCid)
        }
    }

    fun hasNotif(deeplinkCode: String?, deeplinkCid: String?): Boolean {
        // An empty or null deeplinkCode gives false at once, and "== true" turns the null from
        // missing notifications into false.
        return !TextUtils.isEmpty(deeplinkCode) && notifications?.notifs?.any { notif ->
            notif.notificationCode == deeplinkCode && (TextUtils.isEmpty(deeplinkCid) || notif.cid == deeplinkCid)
        } == true
    }

    fun postCappingIfTracked(cappingType: String, code: String?, advTracker: String?, cid: String?) {
        // Nothing is sent when advTracker is null or empty. The zid is passed as null, so no
        // analytics event goes out either.
        if (advTracker.isNotNullOrEmpty()) {
            observePostCapping(cappingType, null, code, advTracker, cid)
        }
    }

    /**
     * Posts a capping event of type [cappingType] for [src]; a [DashboardReco] is also reported to analytics.
     */
    fun postCappingItem(cappingType: String, src: Any, position: Int?) =
        observePostCapping(cappingType, src, position)

    /**
     * [imgUrl] is not sent.
     */
    fun postCappingWithImage(cappingType: String, zid: String?, code: String?, imgUrl: String?, advTracker: String?, cid: String? = null) =
        observePostCapping(cappingType, zid, code, advTracker, cid)

    /**
     * Always sends a null cid.
     */
    fun postContactCapping(cappingType: String, code: String?, advTracker: String?, secondaryCode: String?) =
        observePostContactCapping(cappingType, code, advTracker, secondaryCode, null)

    fun postCapping(cappingType: String, code: String?, advTracker: String?) {
        // Sends a null cid and no analytics, and the caller never sees the network result.
        CoroutineScope(Dispatchers.IO).launch {
            getGenericNetworkResponse {
                api.postCapping(NetworkUtils.getInstance().isRoaming(), cappingType, buildCappingBody(code, advTracker, null))
            }
        }
    }

    // endregion PUBLIC CAPPING FUNC

    // region PRIVATE TOOLS
    private fun observePostCapping(cappingType: String, src: Any, position: Int?) {
        if (src is DashboardReco) {
            // Joins both codes with a comma only when they differ, for example "x" and "y" give
            // "x,y", while "x" and "x" give "x".
            val categoryName: String? = if (src.code != src.secondaryCode) "${src.code},${src.secondaryCode}" else src.code
            AnalyticsManager.sendAdvise(cappingType, ANALYTICS_CATEGORY, categoryName, src.getImgResParsed(appContext), src.advTracker)
        }

        CoroutineScope(Dispatchers.IO).launch {
            getGenericNetworkResponse {
                // buildNotifRequestBody expects src to be a NotifCenterResponse or a CappingItem.
                api.postCapping(NetworkUtils.getInstance().isRoaming(), cappingType, buildNotifRequestBody(src))
            }
        }
    }

    private fun observePostCapping(cappingType: String, zid: String?, code: String?, advTracker: String?, cid: String?) {
        // #### ANALYTICS ####
        // Only sent when a zid is given
        zid?.let {
            AnalyticsManager.sendAdvise(cappingType, it, code, null, advTracker)
        }

        // #### API CALL ####
        CoroutineScope(Dispatchers.IO).launch {
            getGenericNetworkResponse {
                api.postCapping(NetworkUtils.getInstance().isRoaming(), cappingType, buildCappingBody(code, advTracker, cid))
            }
        }
    }

    private fun observePostContactCapping(cappingType: String, code: String?, advTracker: String?, secondaryCode: String?, cid: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            getGenericNetworkResponse {
                api.postCapping(NetworkUtils.getInstance().isRoaming(), cappingType, buildCappingBody(code, advTracker, cid, secondaryCode))
            }
        }
    }

    /**
     * Copies the item's capping fields in constructor order: code, advTracker, cid, secondaryCode.
     */
    fun toNotifCapping(notif: CappingItem): NotifCapping {
            return NotifCapping(notif.cappingCode, notif.cappingAdvTracker, notif.cappingCid, notif.cappingSecondaryCode)
        }
    // endregion PRIVATE TOOLS

    // region INIT & CACHE
    init {
        // Starts the cache setup, and onCacheReady later restores both fields from it.
        initManagerCache()
    }

    override suspend fun onCacheReady() {
        // The base class runs first, before the cached values are read.
        super.onCacheReady()
        notifications = getCached(ID_NOTIFICATIONS, NotifCenterResponse::class.java)
        checkInformationContact = getCached(ID_CHECK_INFO_CONTACT, CheckInformationsContact::class.java)
    }

    private fun notificationsMap(notifications: NotifCenterResponse): NotifCenterResponse {
        manageGetResponse(notifications, ID_NOTIFICATIONS)
        // Every successful fetch passes through here, so getCurrentNotifCenter, findNotif and
        // hasNotif see the fresh data.
        this.notifications = notifications
        return notifications
    }

    private fun checkInformationContactMap(checkInformationsContact: CheckInformationsContact): CheckInformationsContact {
        manageGetResponse(checkInformationsContact, ID_CHECK_INFO_CONTACT)
        this.checkInformationContact = checkInformationsContact
        return checkInformationsContact
    }
    // endregion INIT & CACHE

    // region Retrofit utils
    override fun buildService(builder: Retrofit.Builder): EditoService {
        val gsonBuilder = GsonBuilder().apply {
            // NotifFunctionalIcon values are parsed by their own deserializer rather than by
            // reflection.
            registerTypeAdapter(NotifFunctionalIcon::class.java, NotifFunctionalIconDeserializer())
        }

        return builder
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .build().create(EditoService::class.java)
    }

    /**
     * No mock interceptor is supplied, so requests go to the real base URL.
     */
    override fun getMockInterceptor(): Interceptor? = null
    // endregion Retrofit utils

    // region Json serialization
    /**
     * Json as : [{ "code": "code_corbeille", "advTracker": "abc", "cid": "xyz" }]
     */
    private fun buildNotifRequestBody(notifType: Any): RequestBody {
        val builder = GsonBuilder().create()

        // A NotifCenterResponse gives one entry per notif and throws if notifs is null. Any other
        // value is cast to CappingItem, and a different type throws ClassCastException.
        val body: String = when (notifType) {
            is NotifCenterResponse -> builder.toJson(notifType.notifs!!.map { toNotifCapping(it) })
            else -> {
                val single = ArrayList<NotifCapping>()
                single.add(toNotifCapping(notifType as CappingItem))
                builder.toJson(single)
            }
        }

        AppLogger.verbose(TAG, body)
        // Both body builders send the same JSON media type.
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), body)
    }

    /**
     * cta is written into the code field. A plain Gson instance leaves null fields out, so code
     * "c" with tracker "t" gives [{"code":"c","advTracker":"t"}].
     */
    private fun buildCappingBody(cta: String?, advTracker: String?, cid: String? = null, secondaryCode: String? = null): RequestBody {
        val gsonBuilder = GsonBuilder().create()

        val single = ArrayList<NotifCapping>()
        single.add(NotifCapping(cta, advTracker, cid, secondaryCode))
        val body: String = gsonBuilder.toJson(single)

        AppLogger.verbose(TAG, body)
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), body)
    }

    /**
     * Gson serializes these private fields by their property names, which fixes the JSON keys the
     * API receives.
     */
    data class NotifCapping(private val code: String?,
                            private val advTracker: String?,
                            private val cid: String?,
                            private val secondaryCode: String? = null) : Serializable
    // endregion Json serialization

    companion object {
        /**
         * Tag for the verbose log of every request body.
         */
        private const val TAG = "NotificationManager"
        /**
         * Cache keys shared by getCached, manageGetResponse and the cache removal in
         * getNotifications.
         */
        private const val ID_NOTIFICATIONS = "ID_NOTIFICATIONS"
        private const val ID_CHECK_INFO_CONTACT = "ID_CHECK_INFO_CONTACT"
        /**
         * Category sent with the analytics advice for a DashboardReco capping.
         */
        private const val ANALYTICS_CATEGORY = "care-digital_contrats-app_marchand_contrats"
    }
}
