/*
 * Declares Retrofit suspend endpoints that read and change a box's Wi-Fi, standby, schedules,
 * internet restrictions, services status and energy consumption, each returned as a Response so
 * callers can check the status and the body. Almost every call names the equipment with a cfsid
 * header, which Retrofit leaves out when the value is null. Schedule and internet-restriction
 * endpoints each use one base path with GET, PUT and DELETE, plus a slot sub-path taking POST, and
 * PUT or DELETE on slot/{slotId}. The two schedule DELETE methods hit the same URL and differ only
 * by the day query. Default arguments such as dmOnly=true, type=standard and
 * internetRestrictions=allowed mean callers that pass only cfsid still send those query values.
 */
package mlb.api

import com.orange.care.mlb.model.CapabilitiesValue
import com.orange.care.mlb.model.EnergyConsumption
import com.orange.care.mlb.model.InternetRestrictionDevices
import com.orange.care.mlb.model.InternetRestrictions
import com.orange.care.mlb.model.ScheduleSlot
import com.orange.care.mlb.model.ScheduleValue
import com.orange.care.mlb.model.ServicesStatus
import com.orange.care.mlb.model.StandbyValue
import com.orange.care.mlb.model.WifiParameters
import com.orange.care.mlb.model.WifiState
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * MLB API service interface
 */
interface MlbDeviceApi {

    /** Retrieve list of services */
    @GET("mlb/wt/v1/capabilities")
    @Headers("Accept: application/json")
    suspend fun getCapabilities(
        @Header("cfsid") cfsid: String? = null,
        @Query("DMOnly") dmOnly: Boolean = true
    ): Response<CapabilitiesValue>


    /* -------------------------------------- WiFi services ------------------------------------------------------------------------ */

    /** Read Wi-Fi state */
    @GET("mlb/wt/v1/device/wifi")
    @Headers("Accept: application/json")
    suspend fun getWifi(@Header("cfsid") cfsid: String?): Response<WifiState>

    /** Update Wi-Fi */
    @PUT("mlb/wt/v1/device/wifi")
    @Headers("Accept: application/json")
    suspend fun updateWifi(@Header("cfsid") cfsid: String?, @Body body: StandbyValue): Response<WifiState>

    /** Read Wi-Fi parameters */
    @GET("mlb/wt/v1/device/wifiParameters")
    @Headers("Accept: application/json", "Content-Type: application/json")
    suspend fun getWifiParameters(
        @Header("cfsID") cfsid: String? = null,
        @Query("type") status: String? = "standard"
    ): Response<WifiParameters>


    /* -------------------------------------- standby services --------------------------------------------------------------------- */

    /** Read Equipment Standby state */
    @Headers("Accept: application/json")
    @GET("mlb/wt/v1/device/standby")
    suspend fun getStandby(@Header("cfsid") cfsid: String?): Response<StandbyValue>

    /** Update Equipment Standby state */
    @Headers("Accept: application/json")
    @PUT("mlb/wt/v1/device/standby")
    suspend fun updateStandby(@Header("cfsid") cfsid: String?, @Body body: StandbyValue): Response<StandbyValue>


    /* -------------------------------------- scheduler services ------------------------------------------------------------------- */

    // schedule

    /** Read Current Schedule */
    @Headers("Accept: application/json")
    @GET("mlb/wt/v1/device/schedule")
    suspend fun getSchedule(@Header("cfsid") cfsid: String?): Response<ScheduleValue>

    /** Update Current Schedule */
    @Headers("Accept: application/json")
    @PUT("mlb/wt/v1/device/schedule")
    suspend fun updateSchedule(@Header("cfsid") cfsid: String?, @Body body: ScheduleValue): Response<ScheduleValue>

    /** Delete Schedule for specified Day */
    @Headers("Accept: application/json")
    @DELETE("mlb/wt/v1/device/schedule")
    suspend fun deleteScheduleForDay(@Header("cfsid") cfsid: String?, @Query("day") day: String): Response<ScheduleValue>

    /** Delete all Schedule */
    @Headers("Accept: application/json")
    @DELETE("mlb/wt/v1/device/schedule")
    suspend fun deleteSchedule(@Header("cfsid") cfsid: String?): Response<ScheduleValue>

    // slot

    /** Add a Scheduler Slot */
    @Headers("Accept: application/json")
    @POST("mlb/wt/v1/device/schedule/slot")
    suspend fun addScheduleSlot(@Header("cfsid") cfsid: String?, @Body body: ScheduleSlot): Response<ScheduleValue>

    /** Update a Scheduler Slot */
    @Headers("Accept: application/json")
    @PUT("mlb/wt/v1/device/schedule/slot/{slotId}")
    suspend fun updateScheduleSlot(@Header("cfsid") cfsid: String?, @Path("slotId") slotId: String?, @Body body: ScheduleSlot): Response<ScheduleValue>

    /** Delete a Scheduler Slot */
    @Headers("Accept: application/json")
    @DELETE("mlb/wt/v1/device/schedule/slot/{slotId}")
    suspend fun deleteScheduleSlot(@Header("cfsid") cfsid: String?, @Path("slotId") slotId: String?): Response<ScheduleValue>


    /* -------------------------------------- internet restriction services -------------------------------------------------------- */

    // schedule

    /** Read Current Internet Restrictions schedule */
    @Headers("Accept: application/json")
    @GET("mlb/wt/v1/device/internetRestrictions/schedule")
    suspend fun getInternetRestrictionSchedule(@Header("cfsid") cfsid: String?, @Query("deviceId") deviceId: String?): Response<InternetRestrictions>

    /** Update Current Internet Restrictions schedule */
    @Headers("Accept: application/json")
    @PUT("mlb/wt/v1/device/internetRestrictions/schedule")
    suspend fun updateInternetRestrictionSchedule(@Header("cfsid") cfsid: String?,
                                          @Body internetRestrictions: InternetRestrictions): Response<InternetRestrictions>

    /** Delete all Internet Restrictions corresponding to specified device */
    @Headers("Accept: application/json")
    @DELETE("mlb/wt/v1/device/internetRestrictions/schedule")
    suspend fun deleteInternetRestrictionSchedule(@Header("cfsid") cfsid: String?, @Query("deviceId") deviceId: String?): Response<InternetRestrictions>

    // slot

    /** Add a Internet Restriction Slot */
    @Headers("Accept: application/json")
    @POST("mlb/wt/v1/device/internetRestrictions/schedule/slot")
    suspend fun addInternetRestrictionSlot(@Header("cfsid") cfsid: String?,
                                   @Body body: InternetRestrictions
    ): Response<InternetRestrictions>

    /** Update a Internet Restriction Slot */
    @Headers("Accept: application/json")
    @PUT("mlb/wt/v1/device/internetRestrictions/schedule/slot/{slotId}")
    suspend fun updateInternetRestrictionSlot(@Header("cfsid") cfsid: String?,
                                      @Path("slotId") slotId: String?,
                                      @Body body: InternetRestrictions
    ): Response<InternetRestrictions>

    /** Delete a Internet Restriction Slot */
    @Headers("Accept: application/json")
    @DELETE("mlb/wt/v1/device/internetRestrictions/schedule/slot/{slotId}")
    suspend fun deleteInternetRestrictionSlot(@Header("cfsid") cfsid: String?,
                                      @Path("slotId") slotId: String?,
                                      @Query("deviceId") deviceId: String?): Response<InternetRestrictions>

    // devices

    /** Get Devices and associated Internet Restrictions */
    @Headers("Accept: application/json")
    @GET("mlb/wt/v1/device/devices")
    suspend fun getInternetRestrictionDevices(@Header("cfsid") cfsid: String? = null,
                                      @Query("internetRestrictions") internetRestrictions: String? = "allowed",
                                      @Query("includeInternetRestrictions") includeInternetRestrictions: String? = "true"
    ): Response<List<InternetRestrictionDevices>>


    /* -------------------------------------- servicesStatus services ------------------------------------------------------------- */

    @GET("mlb/wt/v3/servicesStatus")
    @Headers("Accept: application/json")
    suspend fun getServicesStatus(
        @Header("cfsid") cfsid: String?,
        @Query("services") status: String?
    ): Response<ServicesStatus>

    /**
     * Same v3 path as getServicesStatus, but the defaults make a call with no arguments send GET
     * mlb/wt/v3/servicesStatus?services=all&forceRefresh=true with no cfsid header. Passing null
     * for status drops the services query, while forceRefresh is always sent because it cannot be
     * null.
     */
    @GET("mlb/wt/v3/servicesStatus")
    @Headers("Accept: application/json")
    suspend fun getServicesStatusRefresh(
        @Header("cfsid") cfsid: String? = null,
        @Query("services") status: String? = "all",
        @Query("forceRefresh") forceRefresh: Boolean = true
    ): Response<ServicesStatus>

    /**
     * Takes the same parameters and defaults as getServicesStatusRefresh; only the v2 path version
     * differs, so a no-argument call sends services=all&forceRefresh=true to
     * mlb/wt/v2/servicesStatus.
     */
    @GET("mlb/wt/v2/servicesStatus")
    @Headers("Accept: application/json")
    suspend fun getVmServicesStatusRefresh(@Header("cfsid") cfsid: String? = null,
                                          @Query("services") status: String? = "all",
                                          @Query("forceRefresh") forceRefresh: Boolean = true
    ): Response<ServicesStatus>

    /* -------------------------------------- energy consumption services ---------------------------------------------------------- */
    @GET("mes/wt/v1/device/energyConsumption?cpe=elbedex")
    @Headers("Accept: application/json")
    suspend fun getEnergyConsumption(
        @Header("cfsid") cfsid: String?,
        @Query("maxLastMonthHistory") maxLastMonthHistory: Int?
    ): Response<EnergyConsumption>

    @GET("mes/wt/v1/device/energyConsumption?cpe=elbedex&currentValue=")
    @Headers("Accept: application/json")
    suspend fun getEnergyConsumptionCurrent(@Header("cfsid") cfsid: String?): Response<EnergyConsumption>
}
