/*
 * Retrofit definition of two suspend GETs on the same dashboard endpoint that differ only in the
 * Accept header version, 7 or 6.1.
 */
package dashboard.api

import com.orange.care.dashboard.model.Dashboard
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface DashboardApi {
    /**
     * Retrofit omits null query values; display is "mlb" when callers leave it out.
     */
    @Headers("Accept: application/json;version=7")
    @GET("dashboard")
    suspend fun getDashboard(@Query("item_type") type: String?,
               @Query("item_value") itemValue: String?,
               @Query("requestedUniverse") univers: String,
               @Query("display") display: String? = "mlb"
    ): Response<Dashboard>

    @Headers("Accept: application/json;version=6.1")
    @GET("dashboard")
    suspend fun getOldDashboard(@Query("item_type") type: String?,
               @Query("item_value") itemValue: String?,
               @Query("requestedUniverse") univers: String,
               @Query("display") display: String? = "mlb"
    ): Response<Dashboard>

}
