/*
 * Retrofit interface with one suspend GET for the current user's contract recommendations, asking
 * for version 1 JSON.
 */
package app.reco.api

import com.orange.care.reco.model.DashboardReco
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

interface RecoApi {

    @Headers(
        "Accept: application/json;version=1"
    )
    @GET("edito/contractsReco/users/current/contracts")
    suspend fun fetchContracts(): Response<List<DashboardReco>>?
}
