/*
 * Retrofit suspend call that reads consumption tracking for one contract and device; Retrofit
 * leaves a null media out of the query.
 */
package app.consumption.api

import com.orange.care.conso.model.Consumption
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface ConsumptionApi {
    @GET("suiviconso/v1.0/suiviconso/contracts/{cid}")
    @Headers("Accept: application/json")
    suspend fun getConsumption(
            @Path("cid") cid: String,
            @Query("device_name") deviceName: String,
            @Query("media") media: String?): Response<Consumption>
}
