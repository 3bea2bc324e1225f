package app.applications.api

import com.orange.care.applications.model.ApplicationResponse
import com.orange.care.applications.model.AppsPlusSendStatData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface of the applications catalog: the list of the brand's apps in a language, and
 * the usage stats (install, open) of a device.
 */
interface ApplicationApi {

    @GET("applications")
    fun getApplications(@Query("apiKey") apiKey: String, @Query("lang") lang: String): Call<ApplicationResponse>

    @POST("devices/{deviceId}/stats")
    fun postStats(@Query("apiKey") apiKey: String, @Path("deviceId") deviceId: String, @Body stats: List<AppsPlusSendStatData>): Call<Void>
}
