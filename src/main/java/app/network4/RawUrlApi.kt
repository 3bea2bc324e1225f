/*
 * Retrofit GET whose full URL is supplied per call, returning an unexecuted Call.
 */
package app.network4

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface RawUrlApi {

    @GET
    fun fetchRaw(
        @Url path: String?,
    ): Call<String>
}
