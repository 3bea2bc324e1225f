/*
 * Retrofit API fetching a contract by id as JSON, returning the raw Response wrapping a Pcm.
 */
package app.pcm

import com.orange.care.pcm.ui.Pcm
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface PcmApi {

    @Headers("Accept: application/json")
    @GET("onlinestore/v1.1/newpcm/users/current/contracts/{cid}")
    suspend fun fetchContract(@Path("cid") cid: String): Response<Pcm>
}
