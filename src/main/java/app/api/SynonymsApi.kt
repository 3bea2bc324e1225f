/*
 * Declares one Retrofit call that looks up synonyms of a given type, and a null alias leaves that
 * query parameter out.
 */
package app.api

import com.orange.care.o2.model.o2.globetrotter.O2SynonymResult
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface SynonymsApi {

    @Headers("Accept: application/json")
    @GET("offreoptions/v2.0/synonyms")
    suspend fun getSynonyms(
        @Query("type") type: String,
        @Query("alias") alias: String?
    ): Response<O2SynonymResult>

}
