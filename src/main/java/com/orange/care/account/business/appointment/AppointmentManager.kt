/*
 * AppointmentManager is the network and cache manager for appointment booking. It builds an
 * AppointmentApi Retrofit service over an HTTP client that does not retry failed connections. It
 * holds the appointment being drafted in currentAppointment and caches the appointment list and
 * the reasons (motifs), each with a stale flag. Read methods hand the API call, the cache property
 * and a map function to the inherited LiveData helpers. The map functions refresh the cache and
 * clear the stale flag, and setting shouldReload marks both caches stale again. Write methods
 * serialize their bodies to JSON with Gson and return a LoadResult from getGenericNetworkResponse.
 */
package com.orange.care.account.business.appointment

import app.appointment.navigation.AppointmentModule
import android.content.Context
import androidx.lifecycle.LiveData
import app.appointment.api.AppointmentApi
import app.appointment.state.LoadResult
import app.common3.CommonUtils
import app.core.resources.AbstractCoreSettings
import app.network.HttpClientFactory
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.rdv.model.appointment.AppointmentCategory
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentNotificationReminder
import com.orange.care.rdv.model.appointment.AppointmentParty
import com.orange.care.rdv.model.appointment.AppointmentSlot
import com.orange.care.rdv.model.appointment.AppointmentType
import com.orange.care.rdv.model.appointment.DaySlot
import com.orange.care.rdv.model.appointment.PostAppointmentIntent
import com.orange.care.rdv.model.appointment.Reason
import com.orange.care.rdv.model.appointment.TimeSlot
import java.io.Serializable
import java.util.ArrayList
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The base URL comes from AppRequestContext.appErbRendezVousBaseUrl, and the anonymous
 * HttpClientFactory only changes the OkHttp builder.
 */
class AppointmentManager(context: Context) : AbstractManager<AppointmentApi>(
    context,
    object : HttpClientFactory(context, AppRequestContext.appErbRendezVousBaseUrl) {
        override fun createOkHttpBuilder(): OkHttpClient.Builder {
            val builder = super.createOkHttpBuilder()
            // With retries off, OkHttp does not resend a request on its own after a connection
            // failure, so a create or update call reaches the server at most once per call from
            // this client.
            builder.retryOnConnectionFailure(false)
            return builder
    }}) {

    companion object {
        /**
         * These keys go to manageGetResponse: this one with single appointments and the next one
         * with the appointment list.
         */
        private const val KEY_ID_APPOINTMENT = "ID_APPOINTMENT"
        private const val KEY_ID_APPOINTMENTS = "ID_APPOINTMENTS"

        /** The manager held by [AppointmentModule]. */
        @JvmStatic
        fun getInstance(): AppointmentManager = AppointmentModule.getAppointmentManager()
    }

    // The draft filled in by the creation flow and posted by createAppointment, which rewrites its
    // appointmentType in place before sending.
    var currentAppointment = AppointmentGetResponse()

    // Written only by checkAppointmentIntent, so it stays null until an intent check has returned
    // a response.
    var responseCode: Int? = null
    var appointment: AppointmentGetResponse? = null
    // Read by createLiveData through the property reference and replaced by appointmentsMap after
    // each successful load.
    var appointmentsCache: List<AppointmentGetResponse>? = null
    var motifsCache: List<Reason>? = null
    // Kept between calls so getMotif and getAppointments can return the same LiveData instead of
    // starting a new load.
    private var motifsLiveData: LiveData<LoadResult<List<Reason>>>? = null
    private var appointmentsLiveData: LiveData<LoadResult<List<AppointmentGetResponse>>>? = null
    // Both stale flags start true, so the first getMotif or getAppointments call always builds a
    // LiveData.
    private var motifsStale: Boolean = true
    // The appointment type the current motifsCache and motifsLiveData belong to.
    private var motifsType: String? = null
    var appointmentsStale: Boolean = true
    var idAppointment: String? = null

    /** False once the flow works on an existing appointment rather than creating one. */
    var creationMode: Boolean = true

    // State of the appointment being moved, kept by the update screens once it is saved.
    private var updatePending = false
    private var appointmentUpdated = false
    private var updatedAppointment: AppointmentGetResponse? = null

    // Set once the new appointment was sent and confirmed.
    private var submitted = false
    private var confirmed = false

    // Cleared by the update screens once their request has answered.
    var isLoading = false

    // Set once the current appointment was deleted or cancelled.
    var deleted = false
    private var cancelled = false

    fun setCancelled(value: Boolean) {
        cancelled = value
    }

    fun setSubmitted(value: Boolean) {
        submitted = value
    }

    fun setConfirmed(value: Boolean) {
        confirmed = value
    }

    fun setUpdatePending(pending: Boolean) {
        updatePending = pending
    }

    fun setAppointmentUpdated(updated: Boolean) {
        appointmentUpdated = updated
    }

    fun setUpdatedAppointment(apt: AppointmentGetResponse?) {
        updatedAppointment = apt
    }
    var phone: String? = null
    var reason: Reason? = null

    // Runs initManagerCache before any request or cache read on this manager.
    init {
        initManagerCache()
    }

    // Map function for single-appointment loads: registers the response under KEY_ID_APPOINTMENT,
    // keeps it in appointment and returns it unchanged.
    fun appointmentMap(response: AppointmentGetResponse) : AppointmentGetResponse {
        manageGetResponse(response, KEY_ID_APPOINTMENT)
        appointment = response
        return response
    }

    // Clears appointmentsStale, so later getAppointments calls reuse the existing LiveData until
    // shouldReload is set to true.
    fun appointmentsMap(response: List<AppointmentGetResponse>) : List<AppointmentGetResponse> {
        manageGetResponse(response, KEY_ID_APPOINTMENTS, false)
        appointmentsStale = false
        appointmentsCache = response
        return response
    }

    // Starts a new empty draft and calls forceReload so the next reads do not serve the old cached
    // data.
    fun resetCurrentAppointment() {
        currentAppointment = AppointmentGetResponse()
        forceReload()
    }

    // The Gson converter turns API responses into the rdv model classes and serializes them.
    override fun buildService(builder: Retrofit.Builder) : AppointmentApi {
        return (builder.addConverterFactory(GsonConverterFactory.create())
            .build().create(AppointmentApi::class.java))
    }

    // The draft is changed in place, so the stripped appointmentType stays in currentAppointment
    // after the call, whether or not the request succeeds.
    suspend fun createAppointment() : LoadResult<AppointmentGetResponse> {
        val type = currentAppointment.appointmentType?.nature
        // If appointmentType is null, nature and context become null and the category falls back
        // to AppointmentCategory(203).
        val category = currentAppointment.appointmentType?.category ?: AppointmentCategory(203)
        val context = currentAppointment.appointmentType?.context
        //set AppointmentType with only type/category/context
        currentAppointment.appointmentType = AppointmentType(nature = type, category = category, context = context)
        //setting category description to null
        currentAppointment.appointmentType?.category?.description = null

        return getGenericNetworkResponse {
            service.postAppointment(toRequestBody(currentAppointment))
        }
    }

    // Posts the given appointment as it is, without the appointmentType stripping that
    // createAppointment does.
    suspend fun createAppointmentSC(data: AppointmentGetResponse) : LoadResult<AppointmentGetResponse> {
        return getGenericNetworkResponse {
            service.postAppointment(toRequestBody(data))
        }
    }

    suspend fun checkAppointmentIntent(data: List<PostAppointmentIntent>) : LoadResult<List<AppointmentGetResponse>> {
        return getGenericNetworkResponse {
            val response = service.createAppointmentIntent(toRequestBody(data))
            // keeps the HTTP status code of the intent check
            responseCode = response.code()
            response
        }
    }

    // A new Gson instance serializes any object, a list or a data class, into a UTF-8 JSON body.
    private fun toRequestBody(src: Any) : RequestBody {
        val json = Gson().toJson(src)
        val contentType = "application/json; charset=utf-8"
        return RequestBody.create(contentType.toMediaTypeOrNull(), json)
    }

    // A non-null phone selects the endpoint that also takes the phone number.
    suspend fun deleteAppointment(id: String, type: String, phone: String?): LoadResult<Void> {
        return if (phone == null) {
            getGenericNetworkResponse {
                service.deleteAppointment(id, type)
            }
        } else {
            getGenericNetworkResponse {
                service.deleteAppointmentWithPhone(id, type, phone)
            }
        }
    }

    // Builds a new LiveData on every call. Both this method and getAppointmentWithPhone write into
    // the shared appointment property.
    fun getAppointment(id: String, type: String) : LiveData<LoadResult<AppointmentGetResponse>> {
        return createLiveData(this::appointment, ::appointmentMap) { service.getAppointment(id, type) }
    }

    fun getAppointmentWithPhone(id: String, type: String, phone: String) : LiveData<LoadResult<AppointmentGetResponse>> {
        return createLiveData(this::appointment, ::appointmentMap) { service.getAppointmentWithPhone(id, type, phone) }
    }

    fun getAppointments() : LiveData<LoadResult<List<AppointmentGetResponse>>> {
        if (appointmentsLiveData == null || appointmentsStale)
            appointmentsLiveData = createLiveData(this::appointmentsCache, ::appointmentsMap) { service.getAppointments() }
        // Not null here, because the condition above assigns it whenever it was null.
        return appointmentsLiveData!!
    }

    // The branch is chosen by the first condition that holds: advCode, then idAppointment, then a
    // new-appointment search. If both advCode and idAppointment are set, the store endpoint is
    // used. Each branch needs its own arguments to be non-null, and the !! operators throw if one
    // is missing.
    suspend fun getFreeSlots(startDate: String, idCategory: Int?,
                             marketSegment: String?,
                             natureAppointmentType: String?,
                             advCode: String?,
                             reasonDuration: String?,
                             reasonId: String?,
                             keyNameExternalId: String?,
                             keyValueExternalId: String?,
                             productClassification: String?,
                             idAppointment: String?) : LiveData<LoadResult<ArrayList<DaySlot>>> {

        return when {
            advCode != null -> performGetOperation {
                // natureAppointmentType falls back to "STORE" here, while reasonId must be
                // present.
                service.getFreeSlotsStore(natureAppointmentType ?: "STORE", marketSegment, advCode, reasonId!!, reasonDuration, startDate = startDate)
            }
            idAppointment != null -> performGetOperation {
                // Slot search for an existing appointment, which needs idCategory.
                service.getFreeSlotsForAppointment(startDate, idAppointment, idCategory!!, marketSegment, natureAppointmentType)
            }
            else -> {
                performGetOperation {
                    // A new-appointment search needs idCategory, the nature, both external id key
                    // fields and the product classification.
                    service.getFreeSlotsNewAppointment(
                        startDate = startDate,
                        idCategory = idCategory!!,
                        natureAppointmentType = natureAppointmentType!!,
                        keyName = keyNameExternalId!!,
                        keyValue = keyValueExternalId!!,
                        productClassification = productClassification!!
                    )
                }
            }

        }


    }

    fun getMotif(type: String) : LiveData<LoadResult<List<Reason>>> {
        // Same reuse rule as getAppointments: a new load starts only when nothing exists yet,
        // motifsStale is set or the appointment type differs from the last one loaded.
        if (motifsLiveData == null || motifsStale || motifsType != type) {
            // When the type changes, the old type's reasons are dropped so they cannot be served
            // for the new type.
            if (motifsType != type) motifsCache = null
            motifsType = type
            motifsLiveData = createLiveData(this::motifsCache, ::motifsMap) { service.getMotif(type) }
        }
        return motifsLiveData!!
    }

    fun getMotifForStore(advCode: String, type: String) : LiveData<LoadResult<List<Reason>>> {
        // With onlyFresh set, the load goes through performGetOperation and does not touch
        // motifsCache or motifsLiveData.
        return performGetOperation(onlyFresh = true) {
            service.getMotif(type, advCode)
        }
    }

    // Map function for getMotif: stores the reasons and clears motifsStale so the LiveData is
    // reused.
    fun motifsMap(response: List<Reason>) : List<Reason> {
        motifsStale = false
        motifsCache = response
        return response
    }

    suspend fun updateComment(apt: AppointmentGetResponse) : LoadResult<AppointmentGetResponse> {
        val commentList = arrayListOf<String>()
        // Only the first customer note is sent; with no notes an empty string is sent.
        val firstComment = apt.customerNotes?.firstOrNull() ?: ""
        commentList.add(firstComment)
        // The nature name is sent as natureAppointmentType. It falls back to "STORE" when the type
        // or its nature is missing, and update methods below do the same.
        val natType = apt.appointmentType?.nature?.name ?: "STORE"
        val phoneContact = apt.phoneContact

        val commentUpdateBody = CommentUpdate(commentList, natType, phoneContact)

        return getGenericNetworkResponse {
            // apt.id must be set, or the !! throws before any request is made.
            service.updateAppointment(apt.id!!, toRequestBody(commentUpdateBody))
        }
    }

    // Sends only the reminder, the related party, the nature and the contact phone, so other
    // fields of apt are not part of this update.
    suspend fun updateContact(apt: AppointmentGetResponse) : LoadResult<AppointmentGetResponse> {
        val reminder = apt.notificationReminder
        val party = apt.appointmentParty
        val natType = apt.appointmentType?.nature?.name ?: "STORE"
        val phoneContact = apt.phoneContact

        val contactUpdateBody = ContactUpdate(reminder, party, natType, phoneContact)

        return getGenericNetworkResponse {
            service.updateAppointment(apt.id!!, toRequestBody(contactUpdateBody))
        }
    }

    suspend fun updateSlot(apt: AppointmentGetResponse, day: String, timeSlot: TimeSlot) : LoadResult<AppointmentGetResponse> {
        val format = "yyyy-MM-dd'T'HH:mm"
        // The day and a slot time are joined with 'T' to match the pattern, for example a
        // yyyy-MM-dd day plus "T" plus an HH:mm start, and then reformatted as ISO 8601.
        val start = CommonUtils.instance.parseDate(day+"T"+timeSlot.startTime, format)
        val startDate = CommonUtils.instance.formatIso8601(start)
        val end = CommonUtils.instance.parseDate(day+"T"+timeSlot.endTime, format)
        val endDate = CommonUtils.instance.formatIso8601(end)
        // STORE appointments keep the free-slot id already stored on the appointment, while other
        // natures take the id of the chosen timeSlot.
        val idFreeSlot: String? =
            if (apt.appointmentType?.nature == AppointmentNatureType.STORE)
                apt.slot?.idFreeSlot
            else
                timeSlot.id
        val appointmentSlot = AppointmentSlot(day, idFreeSlot, startDate, endDate)
        val natType = apt.appointmentType?.nature?.name ?: "STORE"
        val phoneContact = apt.phoneContact

        val slotUpdateBody = SlotUpdate(appointmentSlot, natType, phoneContact)

        return getGenericNetworkResponse {
            service.updateAppointment(apt.id!!, toRequestBody(slotUpdateBody))
        }
    }

    // Setting the flag also sets motifsStale and appointmentsStale, so a reload request makes
    // getMotif and getAppointments build new LiveData.
    override var shouldReload: Boolean
        get() = super.shouldReload
        set(value) {
            super.shouldReload = value
            motifsStale = value
            appointmentsStale = value
        }

    override fun clearCache() {
        super.clearCache()
    }

    // Requests may be answered by the interceptor that AbstractCoreSettings supplies.
    override fun getMockInterceptor(): Interceptor? {
        return AbstractCoreSettings.getMockInterceptor()
    }

    override fun shouldCache(): Boolean {
        return super.shouldCache()
    }

    // The SerializedName values are the JSON field names the update endpoint receives. Kotlin
    // property names never appear in the body.
    data class CommentUpdate(@SerializedName("noteCustomer") val cnotes: ArrayList<String>? = null,
                             @SerializedName("natureAppointmentType") val nat: String = "STORE",
                             @SerializedName("phoneContact") val phone: String? = null) : Serializable

    // Body of the contact update. Null reminder or party fields are left out of the JSON, because
    // Gson skips nulls by default.
    data class ContactUpdate(@SerializedName("notificationReminder") val notif: AppointmentNotificationReminder? = null,
                             @SerializedName("relatedParty") val party: AppointmentParty? = null,
                             @SerializedName("natureAppointmentType") val nat: String = "STORE",
                             @SerializedName("phoneContact") val phone: String? = null) : Serializable

    // Body of the slot move, which carries the rebuilt AppointmentSlot with its ISO 8601 start and
    // end.
    data class SlotUpdate(@SerializedName("slot") val slot: AppointmentSlot? = null,
                          @SerializedName("natureAppointmentType") val nat: String = "STORE",
                          @SerializedName("phoneContact") val phone: String? = null) : Serializable
}
