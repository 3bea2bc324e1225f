/*
 * Retrofit interface for consumption tracking on one contract: it returns a filtered, sorted and
 * paged list of user activities, and the detail of a single transaction.
 */
package app.api2

import com.orange.care.conso.model.detailtransaction.TransactionDetailResponse
import com.orange.care.conso.model.useractivity.UserActivitiesResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface UserActivityApi {
    /**
     * Every filter is nullable, and Retrofit omits a query parameter whose value is null, so page
     * = null leaves page out of the URL.
     */
    @Headers("Accept: application/json")
    @GET("suiviconso/user-activity/contracts/{cid}")
    suspend fun getUserActivities(
            @Path("cid") cid: String?,
            @Query("equipmentType") equipmentType: String?,
            @Query("category") category: String?,
            @Query("usage") usageType: String?,
            @Query("sort") sort: String?,
            @Query("ascend") ascend: Boolean?,
            @Query("page") page: Int?,
            @Query("period") period: String?,
            @Query("startDate") startDate: String?
            ): Response<UserActivitiesResponse>

    /**
     * Here all arguments are non-null, so the three values always appear in the request.
     */
    @Headers("Accept: application/json")
    @GET("suiviconso/transaction-detail/contracts/{cid}")
    suspend fun getTransactionDetail(
            @Path("cid") cid: String,
            @Query("idTransaction") idTransaction: String,
            @Query("usage") usageType: String
    ): Response<TransactionDetailResponse>
}
