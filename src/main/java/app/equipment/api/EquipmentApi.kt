/*
 * Retrofit interface for one device of a contract, addressed by the cid and usageCode path
 * segments. It reads the device and its characteristics, posts actions by id, and reads or posts
 * the wifiSerenite action. Every call suspends and returns a Retrofit Response, so HTTP error
 * statuses arrive as a Response and callers must check isSuccessful.
 */
package app.equipment.api

import com.orange.care.equipment.model.ActionStatus
import com.orange.care.equipment.model.Characteristics
import com.orange.care.equipment.model.Equipment
import com.orange.care.equipment.model.wifizen.WifiZen
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface EquipmentApi {

    /**
     * The cid and usageCode arguments fill the matching placeholders in the relative URL.
     */
    @GET("configEquipement/v2.0/users/current/contracts/{cid}/equipments/devices/{usageCode}")
    @Headers("Accept: application/json")
    suspend fun getEquipment(@Path("cid") cid: String,
                     @Path("usageCode") code: String): Response<Equipment>

    /**
     * The query string is written into the path literal, so each call sends the same
     * additional_fields value.
     */
    @GET("configEquipement/v2.0/users/current/contracts/{cid}/equipments/devices/{usageCode}/characteristics?additional_fields=ECORATING,EMPREINTECARBONE")
    @Headers("Accept: application/json")
    suspend fun getCharacteristics(@Path("cid") cid: String,
                           @Path("usageCode") code: String): Response<Characteristics>

    /**
     * The actionId fills the {id} segment. The body is a raw RequestBody, so the caller serializes
     * the JSON payload itself.
     */
    @POST("configEquipement/v2.0/users/current/contracts/{cid}/equipments/devices/{usageCode}/actions/{id}")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun postAction(@Path("cid") cid: String,
                          @Path("usageCode") usageCode: String,
                          @Path("id") actionId: String,
                          @Body requestBody: RequestBody): Response<ActionStatus>

    /**
     * Uses the same path as postWifiSerenite below; only the HTTP method differs.
     */
    @GET("configEquipement/v2.0/users/current/contracts/{cid}/equipments/devices/{usageCode}/actions/wifiSerenite")
    @Headers("Accept: application/json")
    suspend fun getWifiZen(@Path("cid") cid: String, @Path("usageCode") usageCode: String): Response<WifiZen>

    /**
     * Response<Void> means the response body is ignored, so callers can only read the status and
     * headers.
     */
    @POST("configEquipement/v2.0/users/current/contracts/{cid}/equipments/devices/{usageCode}/actions/wifiSerenite")
    @Headers("Accept: application/json")
    suspend fun postWifiSerenite(@Path("cid") cid: String,
                        @Path("usageCode") code: String,
                        @Body requestBody: RequestBody): Response<Void>
}
