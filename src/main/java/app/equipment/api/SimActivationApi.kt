/*
 * Retrofit interface that posts the activateSim action for one contract device and parses the
 * answer into SimActivateManager.ActivateSim.
 */
package app.equipment.api

import com.orange.care.equipment.manager.SimActivateManager
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface SimActivationApi {
    /**
     * The caller builds the JSON RequestBody. The cid and sUsageCode fill the path, and the
     * Response still needs an isSuccessful check.
     */
    @POST("configEquipement/v2.0/users/current/contracts/{cid}/equipments/devices/{usageCode}/actions/activateSim")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun activateSim(@Path("cid") cid: String, @Path("usageCode") sUsageCode: String, @Body requestBody: RequestBody): Response<SimActivateManager.ActivateSim>
}
