/*
 * Supplies an OkHttp client builder and a Retrofit builder.
 */
package app.network.builders

import okhttp3.OkHttpClient
import retrofit2.Retrofit

interface RetrofitBuilders {
    fun createOkHttpBuilder(): OkHttpClient.Builder
    fun builder(): Retrofit.Builder

}
