/*
 * Wraps the appointment backend API and keeps the last reasons, appointments, single appointment
 * and free slots in memory. Reason and appointment requests are stored as built chains and handed
 * out again until they are missing or `setRefreshing(true)` marks them stale; each stored value
 * also becomes the fallback for the next rebuilt chain. `currentAppointment` is a draft:
 * `fetchCustomer` fills its party, callers set other fields, and `createAppointment` posts it.
 * Edits to an existing appointment go through one PUT call with a small JSON body, and each body
 * carries the nature and phone contact.
 */
package com.orange.care.appointment.business

import android.content.Context

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.orange.care.rdv.model.appointment.AppointmentCustomer
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentNotificationReminder
import com.orange.care.rdv.model.appointment.AppointmentParty
import com.orange.care.rdv.model.appointment.AppointmentPostResponse
import com.orange.care.rdv.model.appointment.AppointmentSlot
import com.orange.care.rdv.model.appointment.FreeSlotResponse
import com.orange.care.rdv.model.appointment.Reason
import com.orange.care.rdv.model.appointment.TimeSlot

import shared.mobile.core.app.AppInfo
import shared.mobile.core.app.util.DateUtils
import app.appointment.api.AppointmentApi
import shared.mobile.core.network.manager.BaseManager
import shared.mobile.core.network.manager.RxTransformers
import shared.mobile.core.network.manager.client.HttpClientConfig
import shared.mobile.core.network.async.AsyncTransformers

import java.io.Serializable

import k.b.k

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The client is built with `retryOnConnectionFailure(false)`, so OkHttp does not silently resend a
 * request after a connection failure. That includes the POST and PUT calls; the error reaches the
 * caller instead.
 */
class AppointmentManager(context: Context) : BaseManager<AppointmentApi>(context, object : HttpClientConfig(context) {
    override fun createClientBuilder() = super.createClientBuilder().apply {
        retryOnConnectionFailure(false)
    }
}) {

    // Cache
    private var reasonsSingle: k<List<Reason>>? = null
    // Holds the last list emitted by `loadReasons`. It is read when a new chain is built, so the
    // fallback is whatever list was stored at rebuild time.
    var reasons: List<Reason>? = null
    // Starts true so the first `loadReasons` call builds a chain. A successful emission clears it;
    // `setRefreshing` sets it either way.
    private var shouldRefreshReasons: Boolean = true
    private var appointmentsSingle: k<List<AppointmentGetResponse>>? = null
    var appointments: List<AppointmentGetResponse>? = null
    var freeSlots: FreeSlotResponse? = null
    // Public, so callers can force the next `loadAppointments` to build a new request without
    // calling `setRefreshing`.
    var shouldRefreshAppointments: Boolean = true
    // Stored by both fetchAppointment variants and cleared by `deleteAppointment`. Because
    // `withFallback` reads it when the call is made, the previously fetched appointment serves as
    // fallback for the next fetch.
    var appointment: AppointmentGetResponse? = null
    private val gson: Gson

    // currently edited appointment
    var currentAppointment = AppointmentGetResponse()
        // Only `resetCurrentAppointment` replaces the object; everything else mutates its fields
        // in place.
        private set

    init {
        // provider built under the cache key; the result is not kept
        reactiveCache.provider<List<AppointmentGetResponse>>()
                .withKey("AppointementCache")
        gson = Gson()
    }

    override fun createInterceptor(): Interceptor? {
        return AppInfo.interceptor
    }

    override fun isCacheEnabled(): Boolean {
        return super.isCacheEnabled()
    }

    // Both stale flags follow this value. `fetchAppointment` calls `setRefreshing(false)`, so
    // after fetching one appointment, the next `loadAppointments` reuses the stored chain even if
    // a refresh was requested earlier.
    override fun setRefreshing(refreshing: Boolean) {
        super.setRefreshing(refreshing)
        shouldRefreshReasons = refreshing
        shouldRefreshAppointments = refreshing
    }

    fun resetCurrentAppointment() {
        currentAppointment = AppointmentGetResponse()
        resetState()
    }

    override fun createApi(builder: Retrofit.Builder): AppointmentApi = builder
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AppointmentApi::class.java)

    // The first call, or any call while the flag is set, builds and stores a new chain; other
    // calls return the stored one. The flag is cleared in the map placed before `cache()`, and the
    // list is stored only after `withFallback`, so `reasons` holds what the chain finally emits.
    // Example: after `setRefreshing(true)` the chain is rebuilt with the previously stored list as
    // fallback.
    fun loadReasons(): k<List<Reason>> {
        if (reasonsSingle == null || shouldRefreshReasons) {
            reasonsSingle = api().fetchReasons()
                    .compose(RxTransformers.applySchedulers())
                    .map { pMotif ->
                        shouldRefreshReasons = false
                        return@map pMotif
                    }
                    .cache()
                    .compose(RxTransformers.withFallback(reasons))
                    .map { pMotifs ->
                        reasons = pMotifs
                        return@map pMotifs
                    }
                    .compose<List<Reason>>(AsyncTransformers.applyObservableAsync())
        }
        // Not null here, because the branch above assigns it whenever it was null.
        return reasonsSingle!!
    }

    // Same caching pattern as `loadReasons`, applied to the appointment list, its flag and the
    // `appointments` field.
    fun loadAppointments(): k<List<AppointmentGetResponse>> {
        if (appointmentsSingle == null || shouldRefreshAppointments) {
            appointmentsSingle = api().appointments
                    .compose(RxTransformers.applySchedulers())
                    .map { pApts ->
                        shouldRefreshAppointments = false
                        return@map pApts
                    }
                    .cache()
                    .compose(RxTransformers.withFallback(appointments))
                    .map { pApts ->
                        appointments = pApts
                        return@map pApts
                    }
                    .compose<List<AppointmentGetResponse>>(AsyncTransformers.applyObservableAsync())
        }
        return appointmentsSingle!!
    }

    // No chain is stored, so every call sends a request. On success the result is stored in
    // `appointment` and both list flags are cleared through `setRefreshing(false)`.
    fun fetchAppointment(id: String, nature: String): k<AppointmentGetResponse> = api().getAppointment(id, nature)
                .compose(RxTransformers.applySchedulers())
                .map { apt ->
                    appointment = apt
                    setRefreshing(false)
                    return@map apt
                }
                .compose(RxTransformers.withFallback(appointment))
                .compose(AsyncTransformers.applyObservableAsync())

    // Same as `fetchAppointment`, but it calls the endpoint variant that also takes the phone
    // number.
    fun fetchAppointmentWithNumber(id: String, nature: String, phone: String): k<AppointmentGetResponse> = api().getAppointmentWithNumber(id, nature, phone)
            .compose(RxTransformers.applySchedulers())
            .map { apt ->
                appointment = apt
                setRefreshing(false)
                return@map apt
            }
            .compose(RxTransformers.withFallback(appointment))
            .compose(AsyncTransformers.applyObservableAsync())



    // Always passes "current" as the first argument. It copies first name, last name and mobile
    // into a new party on the draft, with null turned into an empty string; email is copied as it
    // is. It returns the customer, not the draft.
    fun fetchCustomer(cid: String) = api().getCustomer("current", cid)
            .compose(RxTransformers.applySchedulers())
            .map { appointmentTimeSlotsResponse ->
                val firstName = appointmentTimeSlotsResponse.appointmentCustomer.firstName.orEmpty()
                val lastName = appointmentTimeSlotsResponse.appointmentCustomer.lastName.orEmpty()
                val phone = appointmentTimeSlotsResponse.appointmentCustomer.mobilephoneNumber.orEmpty()
                currentAppointment.appointmentParty = AppointmentParty(firstName, lastName, phone, appointmentTimeSlotsResponse.appointmentCustomer.email)
                return@map appointmentTimeSlotsResponse.appointmentCustomer
            }
            .compose<AppointmentCustomer>(AsyncTransformers.applyObservableAsync())

    // The endpoint is chosen by comparing `nature` with STORE's name. "STORE" uses the store
    // endpoint with `id`; any other value, null included, uses the phone endpoint with `phone`.
    // Both paths wrap the slots in a new `FreeSlotResponse` and keep it in `freeSlots`.
    fun getFreeSlots(startDate: String, days: Int, timeFrame: String?, nature: String?, id: String?, phone: String?): k<FreeSlotResponse?> =
        if (nature == AppointmentNatureType.STORE.name) api().getFreeSlotsStore(startDate, id, days, timeFrame, nature)
                .compose(RxTransformers.applySchedulers())
                .map { slots ->
                    freeSlots = FreeSlotResponse(slots)
                    return@map freeSlots
                }
                .compose<FreeSlotResponse?>(AsyncTransformers.applyObservableAsync())
        else api().getFreeSlotsPhone(startDate, phone, days, timeFrame, nature)
                .compose(RxTransformers.applySchedulers())
                .map { slots ->
                    freeSlots = FreeSlotResponse(slots)
                    return@map freeSlots
                }
                .compose<FreeSlotResponse?>(AsyncTransformers.applyObservableAsync())



    fun updateComment(apt: AppointmentGetResponse): k<AppointmentGetResponse> {
        // Only the first customer note is sent, as a one-element list, or an empty string if there
        // are none. Nature falls back to STORE's name when type or nature is missing.
        val update = CommentUpdate(nat = apt.appointmentType?.nature?.name ?: AppointmentNatureType.STORE.name, cnotes = arrayListOf(apt.customerNotes?.firstOrNull() ?: ""), phone = apt.phoneContact)
        // Throws if `apt.id` is null, so the appointment must already exist on the server.
        return api().putAppointment(apt.id!!, jsonBody(update))
                .compose(RxTransformers.applySchedulers())
                .compose<AppointmentGetResponse>(AsyncTransformers.applyObservableAsync())
    }

    fun updateContact(apt: AppointmentGetResponse): k<AppointmentGetResponse> {
        // Party and reminder are sent exactly as they are on `apt`, and null values are allowed.
        val update = ContactUpdate(party = apt.appointmentParty, notif = apt.notificationReminder, nat = apt.appointmentType?.nature?.name ?: AppointmentNatureType.STORE.name, phone = apt.phoneContact)
        return api().putAppointment(apt.id!!, jsonBody(update))
                .compose(RxTransformers.applySchedulers())
                .compose<AppointmentGetResponse>(AsyncTransformers.applyObservableAsync())
    }

    fun updateSlot(apt: AppointmentGetResponse, date: String, slot: TimeSlot): k<AppointmentGetResponse> {
        // The day and the slot's "HH:mm" time are joined with "T" and parsed, then formatted with
        // `DateUtils.format`. For example, a slot starting at "09:30" is parsed as the date
        // followed by "T09:30".
        val startTime = DateUtils.format(DateUtils.parse(date+"T"+slot.startTime, "yyyy-MM-dd'T'HH:mm"))
        // The end time is left out only for STORE appointments. A null nature does not equal
        // STORE, so in that case the end time is sent even though `nat` defaults to STORE.
        val endTime = if (apt.appointmentType?.nature != AppointmentNatureType.STORE) DateUtils.format(DateUtils.parse(date+"T"+slot.endTime, "yyyy-MM-dd'T'HH:mm")) else null

        val aptSlot = AppointmentSlot(id = slot.id, startTime = startTime, endTime = endTime)
        val update = SlotUpdate(slot = aptSlot, nat = apt.appointmentType?.nature?.name ?: AppointmentNatureType.STORE.name, phone = apt.phoneContact)
        return api().putAppointment(apt.id!!, jsonBody(update))
                .compose(RxTransformers.applySchedulers())
                .compose<AppointmentGetResponse>(AsyncTransformers.applyObservableAsync())
    }

    fun createAppointment(): k<AppointmentPostResponse> {
        // These draft fields are nulled before posting, and they stay null on `currentAppointment`
        // afterwards.
        currentAppointment.appointmentStore?.address = null
        currentAppointment.appointmentStore?.name = null
        currentAppointment.appointmentStore?.locality = null
        currentAppointment.appointmentStore?.postalCode = null
        currentAppointment.relatedReasons = currentAppointment.relatedReasons
        currentAppointment.relatedReasons?.forEachIndexed { _, reason -> reason.description = null }
        currentAppointment.appointmentType?.category?.description = null
        return api().postAppointment(jsonBody(currentAppointment))
                .compose(RxTransformers.applySchedulers())
                .compose<AppointmentPostResponse>(AsyncTransformers.applyObservableAsync<AppointmentPostResponse>())
    }


    // Uses the manager's single `Gson` instance, which applies the `@SerializedName` keys of the
    // update classes, and sends the result as UTF-8 JSON.
    private fun jsonBody(body: Any): RequestBody {
        val json = gson.toJson(body)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        return RequestBody.create(mediaType, json)
    }


    // A null phone selects the plain cancel endpoint; otherwise the phone variant is used. On
    // success `appointment` is cleared, so it no longer serves as a fetch fallback.
    fun deleteAppointment(id: String, nature: String, phone: String? = null): k<Void> = (
            if (phone == null) api().cancelAppointment(id, nature)
            else api().cancelAppointmentWithPhone(id, nature, phone) )
            .compose(RxTransformers.applySchedulers())
            .map{ response ->
                appointment = null
                return@map response
            }
            .compose<Void>(AsyncTransformers.applyObservableAsync<Void>())


    // PUT body for the customer-note edit. The JSON keys come from `@SerializedName`, and `nat`
    // defaults to STORE's name.
    data class CommentUpdate(@SerializedName("noteCustomer") val cnotes: ArrayList<String>? = null,
                             @SerializedName("natureAppointmentType") val nat: String = AppointmentNatureType.STORE.name,
                             @SerializedName("phoneContact") val phone: String? = null) : Serializable

    // PUT body for reminder and party edits, with the same nature and phone keys as the other
    // bodies.
    data class ContactUpdate(@SerializedName("notificationReminder") val notif: AppointmentNotificationReminder? = null,
                             @SerializedName("relatedParty") val party: AppointmentParty? = null,
                             @SerializedName("natureAppointmentType") val nat: String = AppointmentNatureType.STORE.name,
                             @SerializedName("phoneContact") val phone: String? = null) : Serializable

    // PUT body for rescheduling. `endTime` inside the slot is null for STORE appointments.
    data class SlotUpdate(@SerializedName("slot") val slot: AppointmentSlot? = null,
                          @SerializedName("natureAppointmentType") val nat: String = AppointmentNatureType.STORE.name,
                          @SerializedName("phoneContact") val phone: String? = null) : Serializable

}
