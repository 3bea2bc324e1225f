/*
 * Retrofit interface that posts a JSON stats payload and expects no response body.
 */
package app.stats.api

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface StatProcessApi {

    /**
     * Nothing is sent until the returned Call is executed or enqueued.
     */
    @POST("statbi/api/v2/statProcess")
    @Headers(value = arrayOf("Content-Type: application/json", "Accept: application/json"))
    fun submitStats(@Body statProcessRequest: RequestBody?): Call<Void>
}
