package com.orange.care.app.business.notification

import android.content.Context
import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.data.notification.CappingItem
import com.orange.care.app.data.notification.Notif
import com.orange.care.app.data.notification.NotifCenterResponse
import com.orange.care.app.data.reco.DashboardReco
import com.orange.care.core.common.utils.NetworkUtils
import com.orange.care.core.retrofit.erable.ErableEmptyBodyException
import com.care.shared.app.data.notification.api.NotifCenterApi
import com.care.shared.core.retrofit.CacheTransformers
import com.care.shared.core.retrofit.RetrofitManager
import com.care.shared.core.retrofit.client.ClientProvider
import com.care.shared.core.rx.RxTransformers
import io.reactivex.internal.functions.Functions
import k.a.j_2
import k.b.k_2
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.Serializable

/**
 * To manage notifications to display (notification-center API)
 */
class NotifCenterManager(context: Context) : RetrofitManager<NotifCenterApi>(context, ClientProvider(context)) {

    data class NotifCapping(val code: String?,
                            val advTracker: String?,
                            val cid: String? = null,
                            val secondaryCode: String? = null) : Serializable

    private var responseObservable: k_2<NotifCenterResponse>? = null
    var response: NotifCenterResponse? = null
    /**
     * Cached responses are stored under the key "NotificationCache"; the empty-body error handler
     * clears this same provider.
     */
    private var cacheProvider: j_2<NotifCenterResponse> = reactiveCache.b().f<NotifCenterResponse>("NotificationCache")

    /**
     * Guards against starting a second forced refresh while one is still running.
     */
    private var refreshing: Boolean = false

    private fun toNotifCapping(item: CappingItem): NotifCapping {
        return NotifCapping(item.cappingCode, item.cappingAdvTracker, item.cappingCid, item.cappingSecondaryCode)
    }

    override fun createInterceptor(): Interceptor? {
        return null
    }

    override fun createApi(builder: Retrofit.Builder): NotifCenterApi {
        return builder
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create<NotifCenterApi>(NotifCenterApi::class.java)
    }

    /**
     * Convert notifications into body, expecting List<NotifCapping>
     * @param param NotifCenterResponse (all its notifications) or a single CappingItem
     * @return RequestBody
     */
    private fun toRequestBody(param: Any?): RequestBody {
        var content: String
        val gson = GsonBuilder().create()

        // list of notification
        if (param is NotifCenterResponse) {
            // Throws if the response has no notification list; callers must pass a response with
            // notifs set.
            val cappingList = param.notifs!!.map {
                toNotifCapping(it)
            }
            content = gson.toJson(cappingList)
        } else {
            // or single notification
            val cappingList: MutableList<NotifCapping> = ArrayList()
            // Any argument that is not a NotifCenterResponse must be a CappingItem, otherwise the
            // cast throws.
            cappingList.add(toNotifCapping(param as CappingItem))
            content = gson.toJson(cappingList)
        }
        // The API always receives a JSON array, even for a single item, e.g.
        // [{"code":"X","advTracker":"T"}].
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), content)
    }

    private fun buildRequestBody(code: String?, adv: String?, cid: String? = null, secondaryCode: String? = null): RequestBody {
        val gson = GsonBuilder().create()
        val cappingList: MutableList<NotifCapping> = mutableListOf()
        // secondaryCode is accepted but not passed on, so it is never part of the body.
        cappingList.add(NotifCapping(code, adv, cid))
        val content = gson.toJson(cappingList)
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), content)
    }

    /**
     * To find notification by given notificationCode
     * @param notificationCode code of notif to find
     * @param cid can be null
     * @return notification
     */
    fun findNotif(notificationCode: String?, cid: String?): Notif {
        // Throws if there is no response, no list, or no matching notif; call hasNotif first.
        return response?.notifs!!.first {
            // An empty or null cid matches any cid, so the first notif with the code wins.
            it.notificationCode.equals(notificationCode) && (TextUtils.isEmpty(cid) || it.cid.equals(cid))
        }
    }

    /**
     * To check notification by given notificationCode exists
     * @param notificationCode
     * @return true if exists
     */
    fun hasNotif(notificationCode: String?, cid: String?): Boolean {
        // An empty code never matches, even if a notif has an empty code.
        return if (TextUtils.isEmpty(notificationCode)) false
        else (response != null
                && response?.notifs != null
                && response?.notifs!!.any {
            it.notificationCode.equals(notificationCode) && (TextUtils.isEmpty(cid) || it.cid.equals(cid))
        })
    }

    /**
     * To fetch notifications from remote service, will hit network only on first call or when a refresh is forced
     * @return observable on notification center response
     */
    fun fetchNotifications(): k_2<NotifCenterResponse> {
        // A new request is built only on the first call or when a forced refresh is asked and none
        // is in flight; otherwise the same cached observable is replayed to every subscriber.
        if (responseObservable == null || forceRefresh && !refreshing) {
            refreshing = true
            // Order matters: the network result is cached, then a stored copy is read and the
            // in-memory response is emitted first, so subscribers get old data quickly before the
            // fresh one.
            responseObservable = api.getNotifications()
                    .compose<NotifCenterResponse>(CacheTransformers.schedule<NotifCenterResponse>())
                    .cache()
                    // 1st source
                    .compose(CacheTransformers.readCache<NotifCenterResponse>(cacheProvider))
                    .compose(CacheTransformers.startWith<NotifCenterResponse>(response))
                    // 2nd source
                    .map { myNotifications: NotifCenterResponse ->
                        response = myNotifications
                        // Clearing the flag after a successful emission stops later calls from
                        // hitting the network again.
                        forceRefresh = false
                        myNotifications
                    }
                    .cache()
                    .compose<NotifCenterResponse>(RxTransformers.schedule<NotifCenterResponse>())
                    .compose(CacheTransformers.writeCache(cacheProvider))
                    .doOnError { error: Throwable? ->
                        // reset response for empty body
                        if (error is ErableEmptyBodyException) {
                            // An empty body means no notifications: the stored copy and the
                            // in-memory response are dropped so stale items are not shown again.
                            cacheProvider.a().h()
                            response = null
                            forceRefresh = false
                        }
                    }
                    .doFinally { refreshing = false }
        }
        return responseObservable!!
    }

    private fun postRecoCapping(action: String, contrat: Any, index: Int?): k_2<Void> {
        // send stats
        if (contrat is DashboardReco) {
            // The dashboard position is appended to the campaign name, e.g. index 2 gives
            // "..._contrats_2"; a null index gives "..._null".
            val cmp = "care-digital_contrats-app_marchand_contrats_" + index
            AnalyticsManager.sendAdvise(action, cmp, contrat.code, contrat.getImgResParsed(Values.DEFAULT_IMG_RES), contrat.advTracker)
        }
        // Only DashboardReco gets stats, but any argument reaches toRequestBody, which accepts
        // only a response or a CappingItem.
        val observable = api.postCapping(NetworkUtils.isRoaming(), action, toRequestBody(contrat))
        return observable
                .compose<Void>(CacheTransformers.schedule<Void>())
                .compose<Void>(RxTransformers.schedule<Void>())
    }

    private fun postCapping(action: String,
                            advise: String?,
                            code: String?,
                            adv: String?,
                            cid: String?): k_2<Void> {
        // send stats
        if (advise != null) {
            // Stats are sent only when an advise label is given; the capping call happens either
            // way.
            AnalyticsManager.sendAdvise(action, advise, code, null, adv)
        }
        val observable = api.postCapping(NetworkUtils.isRoaming(), action, buildRequestBody(code, adv, cid))
        return observable
                .compose<Void>(CacheTransformers.schedule<Void>())
                .compose<Void>(RxTransformers.schedule<Void>())
    }

    private fun postNotifCapping(action: String,
                                 code: String?,
                                 adv: String?,
                                 secondaryCode: String?,
                                 cid: String?): k_2<Void> {
        val observable = api.postCapping(NetworkUtils.isRoaming(), action, buildRequestBody(code, adv, cid, secondaryCode))
        return observable
                .compose<Void>(CacheTransformers.schedule<Void>())
                .compose<Void>(RxTransformers.schedule<Void>())
    }

    /**
     * To send capping for reco/contract
     * @param action capping type
     * @param contrat contract or reco
     * @param index used for stats in dashboard
     */
    fun sendRecoCapping(action: String, contrat: Any, index: Int?) {
        // Fire-and-forget: results and errors are ignored, so a failed capping is not retried or
        // reported.
        postRecoCapping(action, contrat, index).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
    }

    /**
     * To send capping for banner => use advisecode, tracker, cid
     * @param action capping type
     * @param advise for stat
     * @param code advise code
     * @param secondaryCode unused
     * @param adv advertracker
     * @param cid cid
     */
    fun sendCapping(action: String, advise: String?, code: String?, secondaryCode: String?, adv: String?, cid: String?) {
        // secondaryCode is not passed on and has no effect.
        postCapping(action, advise, code, adv, cid).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
    }

    /**
     * To send capping for notification => only with code, tracker
     * @param action capping type
     * @param notificationCode notifCode
     * @param adv notifTracker
     * @param secondaryCode not sent
     */
    fun sendNotifCapping(action: String, notificationCode: String?, adv: String?, secondaryCode: String?) {
        // The cid is always null for notification capping, so only code and tracker identify it.
        postNotifCapping(action, notificationCode, adv, secondaryCode, null).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
    }
}
