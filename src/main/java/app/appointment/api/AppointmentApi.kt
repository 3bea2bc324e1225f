/*
 * Declares Retrofit suspend endpoints for the appointment flow: listing reasons, fetching free day
 * slots under several sets of filters, and creating, reading, updating and deleting appointments.
 * Every call returns a Retrofit Response, so callers check the status code and body themselves
 * instead of catching HTTP errors. Bodies are raw OkHttp RequestBody values, so JSON is built
 * before the call. The phone variants differ from their plain twins only by the added phoneContact
 * query.
 */
package app.appointment.api

import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.DaySlot
import com.orange.care.rdv.model.appointment.Reason
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface AppointmentApi {
    /**
     * Defaults send natureAppointmentType=STORE and channel=OMOI; a null advCode is left out of
     * the URL by Retrofit.
     */
    @GET("visiteur/reasons")
    @Headers("Accept: application/json")
    suspend fun getMotif(
        @Query("natureAppointmentType") natureAppointmentType: String = "STORE",
        @Query("advCode") advCode: String? = null,
        @Query("channel") channel: String? = "OMOI"
    ) : Response<List<Reason>>

    /**
     * advCode, reasonId, reasonDuration and startDate have no defaults, so callers that keep the
     * leading defaults must pass them by name; any null value is dropped from the query.
     */
    @GET("visiteur/freeSlots")
    @Headers("Accept: application/json")
    suspend fun getFreeSlotsStore(
        @Query("natureAppointmentType") natureAppointmentType: String? = "STORE",
        @Query("marketSegment") marketSegment: String? = "R",
        @Query("advCode") advCode: String?,
        @Query("reasonId") reasonId: String?,
        @Query("reasonDuration") reasonDuration: String?,
        @Query("channel") channel: String? = "OMOI",
        @Query("startDate") startDate: String,
    ): Response<ArrayList<DaySlot>>

    /**
     * A null idCategory is omitted, while the external key pair is always sent as
     * keyNameExternalId and keyValueExternalId.
     */
    @GET("visiteur/freeSlots")
    @Headers("Accept: application/json")
    suspend fun getFreeSlotsNewAppointment(
        @Query("startDate") startDate: String,
        @Query("idCategory") idCategory: Int?,
        @Query("marketSegment") marketSegment: String? = "R",
        @Query("natureAppointmentType") natureAppointmentType: String,
        @Query("productClassification") productClassification: String,
        @Query("keyNameExternalId") keyName: String,
        @Query("keyValueExternalId") keyValue: String,
    ): Response<ArrayList<DaySlot>>

    /**
     * Unlike postAppointment, the response is parsed as a list.
     */
    @POST("appointmentIntent")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun createAppointmentIntent(
        @Body appointmentSummary: RequestBody
    ): Response<List<AppointmentGetResponse>>

    @POST("appointments")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun postAppointment(
        @Body appointmentSummary: RequestBody,
        @Query("channel") channel: String? = "OMOI"
        ) : Response<AppointmentGetResponse>

    /**
     * This asks for the vnd.mason+json media type, while POST and DELETE ask for plain JSON.
     */
    @GET("appointments/{id}")
    @Headers("Content-Type: application/json", "Accept: application/vnd.mason+json")
    suspend fun getAppointment(
        @Path("id") id: String,
        @Query("natureAppointmentType") natureAppointmentType: String
    ): Response<AppointmentGetResponse>

    @GET("appointments/{id}")
    @Headers("Content-Type: application/json", "Accept: application/vnd.mason+json")
    suspend fun getAppointmentWithPhone(
        @Path("id") id: String,
        @Query("natureAppointmentType") natureAppointmentType: String,
        @Query("phoneContact") phoneContact: String
    ): Response<AppointmentGetResponse>

    /**
     * With Response<Void> the body is always null, so only the status code tells the caller the
     * outcome.
     */
    @DELETE("appointments/{id}")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun deleteAppointment(
        @Path("id") id: String,
        @Query("natureAppointmentType") natureAppointmentType: String = "STORE"
    ): Response<Void>

    @GET("appointments")
    @Headers("Content-Type: application/json", "Accept: application/vnd.mason+json")
    suspend fun getAppointments(): Response<List<AppointmentGetResponse>>

    @PUT("appointments/{id}")
    @Headers("Content-Type: application/json", "Accept: application/vnd.mason+json")
    suspend fun updateAppointment(
        @Path("id") id: String,
        @Body appointment: RequestBody
    ): Response<AppointmentGetResponse>

    /**
     * idCategory is a non-null Int and is always sent; the other nullable filters have no defaults
     * and are omitted when null.
     */
    @GET("visiteur/freeSlots")
    @Headers("Accept: application/json")
    suspend fun getFreeSlotsForAppointment(
        @Query("startDate") startDate: String,
        @Query("idAppointment") idAppointment: String?,
        @Query("idCategory") idCategory: Int,
        @Query("marketSegment") marketSegment: String?,
        @Query("natureAppointmentType") nature: String?
    ): Response<ArrayList<DaySlot>>

    /**
     * Because the defaulted nature comes before phoneContact, callers must name phoneContact to
     * keep the STORE default.
     */
    @DELETE("appointments/{id}")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun deleteAppointmentWithPhone(
        @Path("id") id: String,
        @Query("natureAppointmentType") natureAppointmentType: String = "STORE",
        @Query("phoneContact") phoneContact: String
    ): Response<Void>

}
