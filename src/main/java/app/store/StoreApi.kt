/*
 * Retrofit interface fetching the store list as a JSON Response, so callers can check the status.
 */
package app.store

import com.orange.care.rdv.model.store.StoreList
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface StoreApi {

    /**
     * Retrofit omits a null idReason from the query, and scope=full is always sent.
     */
    @Headers("Accept: application/json;version=2")
    @GET("visiteur/shop/shopsContent?scope=full")
    suspend fun fetchShopsContent(
        @Query("idReason") idReason: String?
    ): Response<StoreList>
}
