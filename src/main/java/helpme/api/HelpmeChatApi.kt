/*
 * Declares a suspending Retrofit call that posts a JSON body for the current user and returns
 * helpme search data.
 */
package helpme.api

import com.orange.care.helpme.model.response.HelpmeSearchData
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface HelpmeChatApi {

    /**
     * Retrofit leaves out a null header, so the space may be omitted.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("helpme/v2/talk/users/current")
    suspend fun postCurrentUser(@Body body: RequestBody, @Header("X-App-HM-Space") space: String?): Response<HelpmeSearchData>

}
