/*
 * Retrofit interface that fetches the networkQuality action result for one contract device as a
 * Response.
 */
package app.equipment.api

import com.orange.care.equipment.model.NetworkQuality
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface NetworkQualityApi {
    /**
     * Kotlin callers that omit code get the default value in the usageCode path segment.
     */
    @GET("configEquipement/v2.0/users/current/contracts/{cid}/equipments/devices/{usageCode}/actions/networkQuality")
    @Headers("Accept: application/json")
    suspend fun getNetworkQuality(@Path("cid") cid: String, @Path("usageCode") code: String = "31001"): Response<NetworkQuality>
}
