package pdf

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit interface of the file downloads: the body at [url] is written to a local file by the
 * PDF converter, which hands back its path.
 */
interface PdfApi {

    @Streaming
    @GET
    fun download(@Url url: String?): Call<String>
}
