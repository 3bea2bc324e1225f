/*
 * Declares a suspend Retrofit GET for the elneTra resource that asks for JSON, with filter=telco
 * fixed and an optional display query.
 */
package preferences

import com.orange.care.compref.model.ElneTra
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface ElneTraApi {
    @Headers("Accept: application/json")
    @GET("account/v2.0/elneTra?filter=telco")
    suspend fun fetchElneTra(
        @Query("display") display: String?
    ): Response<ElneTra>

}
