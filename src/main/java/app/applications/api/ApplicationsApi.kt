/*
 * Declares a Retrofit service with two calls: a GET that fetches an ApplicationResponse for an API
 * key and language, and a POST that sends a list of stat records for an API key and device id.
 */
package app.applications.api

import com.orange.care.applications.model.ApplicationResponse
import com.orange.care.applications.model.AppsPlusSendStatData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ApplicationsApi {

    @GET("api.php/get")
    @Headers("Accept: application/json")
    fun getApplications(@Query("apikey") apikey : String, @Query("lang") lang : String) : Call<ApplicationResponse>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("api.php/stats")
    fun postStats(@Query("apikey") apikey: String, @Query("deviceid") deviceId: String,
                  @Body stats: List<AppsPlusSendStatData>): Call<ResponseBody>
}
