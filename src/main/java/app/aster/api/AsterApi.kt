/*
 * Declares Retrofit suspend calls that post and read usage-control data for one contract; each
 * returns the raw Response, leaving status checks to callers.
 */
package app.aster.api

import com.orange.care.aster.model.Aster
import com.orange.care.aster.model.AsterPostResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AsterApi {
    /**
     * Both calls ask for response version 3 and default user_type to "oidval" and user to
     * "current".
     */
    @Headers(
            "Content-Type: application/json",
            "Accept: application/json;version=3"
    )
    @POST("usages/usagesControl/contracts/{cid}")
    suspend fun postAster(
            @Path("cid") cid: String,
            @Body body: RequestBody,
            @Query("user_type") user_type: String? = "oidval",
            @Query("user") user: String? = "current"
    ): Response<AsterPostResponse>

    /**
     * Same path as the POST, read without a body.
     */
    @GET("usages/usagesControl/contracts/{cid}")
    @Headers("Accept: application/json;version=3")
    suspend fun getAster(
            @Path("cid") cid: String,
            @Query("user_type") user_type: String? = "oidval",
            @Query("user") user: String? = "current"
    ): Response<Aster>
}
