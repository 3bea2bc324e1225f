/*
 * Retrofit interface for the unsimlock action of one contract device. A POST sends the unlock
 * request, and a GET on the same path returns the mail response, each wrapped in a Response.
 */
package app.equipment.api

import com.orange.care.equipment.model.SimUnlockMailResponse
import com.orange.care.equipment.model.SimUnlockResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface SimUnlockApi {
    /**
     * Retrofit matches parameters by annotation, so placing the body first does not change the
     * request.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("configEquipement/v2.0/users/current/contracts/{cid}/equipments/devices/{usageCode}/actions/unsimlock")
    suspend fun postSimUnlock(@Body requestBody: RequestBody,
                              @Path("cid") cid: String,
                              @Path("usageCode") sUsageCode: String): Response<SimUnlockResponse>

    /**
     * Shares its path with postSimUnlock and differs only in using GET with no body.
     */
    @GET("configEquipement/v2.0/users/current/contracts/{cid}/equipments/devices/{usageCode}/actions/unsimlock")
    @Headers("Accept: application/json")
    suspend fun getSimUnlockMail(@Path("cid") cid: String, @Path("usageCode") sUsageCode: String): Response<SimUnlockMailResponse>
}
