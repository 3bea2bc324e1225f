/*
 * Retrofit interface that fetches the codePuk action for one contract device, parsed into the
 * nested PukManager.Puk model.
 */
package app.equipment.api

import com.orange.care.equipment.manager.PukManager
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface PukApi {
    /**
     * The cid and sUsageCode fill the path placeholders.
     */
    @GET("configEquipement/v2.0/users/current/contracts/{cid}/equipments/devices/{usageCode}/actions/codePuk")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun getPuk(@Path("cid") cid: String, @Path("usageCode") sUsageCode: String): Response<PukManager.Puk>

}
